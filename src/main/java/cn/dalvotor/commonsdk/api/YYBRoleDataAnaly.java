package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

/**
 * 应用宝角色数据上报
 */
public interface YYBRoleDataAnaly {

	/**
	 * Each report takes CommonSdkExtendData, whose task_ and honor_ fields have only getters.
	 */
	void roleMsg(Activity activity, CommonSdkExtendData extendData);

	void roleTask(Activity activity, CommonSdkExtendData extendData);

	void roleHonor(Activity activity, CommonSdkExtendData extendData);

	void openImmersive();
}
