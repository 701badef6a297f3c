package cn.dalvotor.commonsdk.impl;

/**
 * UC channel (id 13): runs the SDK's own platform and only reports its own channel name.
 */
public class CommonSdkImplUc extends CommomsdkImplgowan {

	@Override
	public String getChannelID() {
		// Only the channel name differs from CommomsdkImplgowan; everything else is inherited.
		return "uc";
	}
}
