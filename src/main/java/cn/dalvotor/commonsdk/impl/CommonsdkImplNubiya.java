package cn.dalvotor.commonsdk.impl;

/**
 * Nubiya channel (id 124): runs the SDK's own platform and only reports its own channel name.
 */
public class CommonsdkImplNubiya extends CommomsdkImplgowan {

	/**
	 * Only the channel name differs from the parent; all other behaviour is inherited unchanged.
	 */
	@Override
	public String getChannelID() {
		return "nubiya";
	}
}
