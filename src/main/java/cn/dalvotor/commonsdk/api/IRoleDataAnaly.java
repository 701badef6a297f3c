package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

/**
 * 角色创建/升级数据上报
 */
public interface IRoleDataAnaly {

	/**
	 * Both reports take the same CommonSdkExtendData that holds the role fields.
	 */
	void roleCreate(Activity activity, CommonSdkExtendData extendData);

	void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData);
}
