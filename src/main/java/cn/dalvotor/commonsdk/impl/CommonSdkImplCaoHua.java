/*
 * Adapts the CHSdk channel SDK to the common SDK interfaces. init stores the activity and the
 * caller's two callbacks, and every later channel result is passed on through them. login and
 * reLogin turn a channel login into a JSON payload for ImplCallback.onLoginSuccess, charge maps
 * pay results to 0 or -2, and the exit callbacks go to CommonSdkCallBack.exitViewOnFinish. init
 * must run before any other call, because the callbacks stay null until then. Role data is sent
 * only after a login has set userId, and enterGame retries a limited number of times.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;

import com.chsdk.api.CHSdk;
import com.chsdk.api.EnterGameCallBack;
import com.chsdk.api.ExitCallBack;
import com.chsdk.api.InitCallBack;
import com.chsdk.api.LoginCallBack;
import com.chsdk.api.PayCallBack;
import com.chsdk.api.SwitchAccountCallBack;
import com.chsdk.api.UpdateRoleCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplCaoHua implements ActivityCycle, CommonInterface, IRoleDataAnaly {
	private String userId;
	private CommonSdkCallBack sdkCallBack;
	private Activity activity;
	private boolean active = true;
	/**
	 * Counts enterGame attempts; enterGame stops at 5, and a successful entry sets the count back
	 * to 1.
	 */
	int enterGameCount = 0;
	/**
	 * Set by init; receives the login and pay results from every channel callback.
	 */
	ImplCallback callback;

	@Override
	public void reLogin(final Activity activity, CommonSdkLoginInfo info) {
		CHSdk.switchAccount(activity, new SwitchAccountCallBack() {

			@Override
			public void finish() {
				CHSdk.login(activity, new LoginCallBack() {

					@Override
					public void success(String userName, String userId, String token) {
						// Appending "" makes the channel id a String; a null id would become
						// "null".
						CommonSdkImplCaoHua.this.userId = userId + "";
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("userid", CommonSdkImplCaoHua.this.userId);
							jsonObject.put("token", token);
							// times is the current epoch time in milliseconds, sent as a string.
							jsonObject.put("times", System.currentTimeMillis() + "");
							jsonObject.put("platform_api_version", 2);
							callback.onLoginSuccess(CommonSdkImplCaoHua.this.userId, CommonSdkImplCaoHua.this.userId, jsonObject, null, null);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failed(String msg) {
						// The failure message is dropped, and every failure is reported as -1.
						callback.onLoginFail(-1);
					}

					@Override
					public void exit() {
						sdkCallBack.exitViewOnFinish("退出游戏", 0);
					}

				}, false);
			}
		});

	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback callback) {
		this.activity = activity;
		this.sdkCallBack = callBack;
		this.callback = callback;

		// The init result is not awaited: initFinished is empty, and success is reported right
		// after this call returns. The exit callback ends the whole process.
		CHSdk.init(activity, 1, new InitCallBack() {

			@Override
			public void initFinished(boolean code) {
			}

			@Override
			public void updateDialogClosed() {
			}

			@Override
			public void exit() {
				System.exit(0);
			}
		});
		callBack.initOnFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		Logger.d("登陆开始--");
		CHSdk.login(activity, new LoginCallBack() {

			@Override
			public void success(String userName, String userId, String token) {

				CommonSdkImplCaoHua.this.userId = userId + "";
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("userid", CommonSdkImplCaoHua.this.userId);
					jsonObject.put("token", token);
					jsonObject.put("times", System.currentTimeMillis() + "");
					jsonObject.put("platform_api_version", 2);
					// The token is stored only on this path; reLogin leaves the previous token in
					// place.
					CommonBackLoginInfo.getInstance().channelToken = token;
					callback.onLoginSuccess(CommonSdkImplCaoHua.this.userId, CommonSdkImplCaoHua.this.userId, jsonObject, null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failed(String msg) {

				callback.onLoginFail(-1);
			}

			@Override
			public void exit() {
				sdkCallBack.exitViewOnFinish("退出游戏", 0);
			}

		}, true);
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		Logger.d("ChargeInfo.getOrderId() = " + chargeInfo.getOrderId());
		// Integer division drops any remainder, so an amount of 650 is passed as 6.
		CHSdk.onlinePay(activity, chargeInfo.getOrderId(), chargeInfo.getAmount() / 100, chargeInfo.getChargeMount(), chargeInfo.getProductName(),
				chargeInfo.getCallBackInfo(), new PayCallBack() {

					@Override
					public void success(String msg) {
						// A successful payment reports 0, and failed reports -2.
						callback.onPayFinish(0);
					}

					@Override
					public void failed(String msg) {
						callback.onPayFinish(-2);
					}
				});
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// Returns true at once; the exit decision arrives later through exitViewOnFinish.
		CHSdk.handleBackAction(activity, new ExitCallBack() {
			@Override
			public void exit() {
				sdkCallBack.exitViewOnFinish("退出游戏", 0);
			}

		});

		return true;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean isDebug) {

	}

	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean switcher) {
		this.activity = activity;

	}

	@Override
	public void DoRelease(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData eData) {
		// Role data is sent only after a login or reLogin success has filled userId.
		if (!TextUtils.isEmpty(userId)) {
			enterGame(eData);
		}
	}

	/**
	 * Calls CHSdk.enterGame and retries from the exit callback. Starting from 0, at most five
	 * calls run before the count reaches 5; after that, calls are only logged. A success sets the
	 * count to 1, which leaves four more attempts. A non-integer role level throws inside the try,
	 * so it is caught and printed after the count was already raised.
	 */
	private void enterGame(final CommonSdkExtendData data) {
		try {
			if (enterGameCount == 5) {
				Log.e("commonsdk", "enterGame count is 5, cancel enterGame");
			} else {
				enterGameCount++;

				CHSdk.enterGame(activity, data.getServceId(), data.getServceName(), data.getRoleId(), data.getRoleName(), Integer.parseInt(data.getRoleLevel()), new EnterGameCallBack() {

					@Override
					public void success() {
						enterGameCount = 1;
					}

					@Override
					public void exit() {
						Log.e("commonsdk", "enterGame.failed");
						enterGame(data);
					}

				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	@Override
	public void roleCreate(Activity activity, CommonSdkExtendData eData) {

	}

	@Override
	public void roleLevelUpdate(Activity activity, CommonSdkExtendData eData) {
		// Integer.parseInt is not inside a try here, so a non-numeric level throws to the caller.
		// Both results are only logged.
		CHSdk.updateLevel(eData.getRoleName(), Integer.parseInt(eData.getRoleLevel()), new UpdateRoleCallBack() {

			@Override
			public void success() {
				Logger.d("updateLevel success");
			}

			@Override
			public void failed(String msg) {
				Logger.d("updateLevel failed");
			}
		});
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		// Passes the activity stored by the last call, not the one given here.
		CHSdk.handleCHPayStatus(this.activity, intent, requestCode, resultCode);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public String getUserId() {
		// Reads the shared CommonBackLoginInfo singleton, not the userId field set at login.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "2.6.4";
	}

	@Override
	public String getChannelID() {
		return "ch";
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

}
