package cn.dalvotor.commonsdk.impl;

/**
 * MZYW channel (id 84): runs the SDK's own platform and only reports its own channel name.
 */
public class CommonsdkImplMZYW extends CommomsdkImplgowan {

	/**
	 * Only the channel name differs from the parent; all other behaviour is inherited unchanged.
	 */
	@Override
	public String getChannelID() {
		return "mzyw";
	}
}
