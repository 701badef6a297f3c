/*
 * Handles the reply to the init request. It parses the reply into the shared
 * DalvotorService.config and, when the code is 0, marks the SDK initialized, runs the service's
 * setup steps and caches the raw reply; otherwise it reports failure. The game callback and the
 * toasts fire only when showMessage is set.
 */
package cn.dalvotor.sdk;

import android.app.Activity;

import cn.dalvotor.sdk.api.ApiCallback2;
import cn.dalvotor.sdk.api.InitCallBack;
import cn.dalvotor.sdk.entry.ChargeInfo;
import cn.dalvotor.sdk.util.SdCardFiles;
import cn.dalvotor.sdk.util.ToastUitl;

class DalvotorInitListener implements ApiCallback2 {

	private final boolean showMessage;
	private final Activity activity;
	private final InitCallBack initCallBack;

	DalvotorInitListener(boolean showMessage, Activity activity, InitCallBack initCallBack) {
		this.showMessage = showMessage;
		this.activity = activity;
		this.initCallBack = initCallBack;
	}

	@Override
	public void onFinish(String result) {
		DalvotorService.config = ChargeInfo.parse(result);

		// An unparseable reply (null config) and a nonzero code both take the failure branch; the
		// toast text tells the two apart.
		if (DalvotorService.config != null && DalvotorService.config.getCode() == 0) {
			DalvotorService.initialized = true;
			if (showMessage) {
				initCallBack.callback(0, "初始化成功");
			}
			DalvotorService.onInitSuccess(activity);
			DalvotorService.handleConfig(activity, DalvotorService.config.getConfigData());
			DalvotorService.restoreSession(activity);

			// Saved after the setup calls, as the raw string rather than the parsed object.
			SdCardFiles.saveInitData(activity, result);
		} else {
			if (showMessage) {
				ToastUitl.ToastMessage(activity, DalvotorService.config == null ? "网络异常, 初始化失败" : "初始化失败, " + DalvotorService.config.getMsg());
				initCallBack.callback(1, "初始化失败");
			}
		}
	}

}
