/*
 * Reuses CommonSdkImplUc unchanged except for the channel ID, the version string and an exit view
 * flag that is always true.
 */
package cn.dalvotor.commonsdk.impl;

/*
 * 豌豆荚的通用实现
 */ 
public class CommonSdkImplWdj extends CommonSdkImplUc {
	
	@Override
	public String getChannelID() {
		return "wandou";
	}
	@Override
	public String getVersionName() {
		return "6.0.6";
	}
	@Override
	public boolean hasExitView() {
		return true;
	}
}
