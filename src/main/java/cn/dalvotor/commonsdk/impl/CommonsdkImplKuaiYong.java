/*
 * Adapts the common SDK interfaces to the AnGuo SDK. AnGuoManager handles init, login, logout, pay
 * and the floating bubble, and AGPlatFormManager handles exit, role data and lifecycle forwarding.
 * Results map to codes: 0 for success, -1 for init or login failure or cancel, and -2 for pay
 * failure or cancel. The static roleData keeps the last role sent by createRole or roleUpdate, and
 * the exit flow re-sends it with type 17 before reporting exit. Most lifecycle hooks pass the
 * stored activity field rather than their argument, so an earlier call must have set it.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;

import com.anguotech.sdk.bean.PayInfo;
import com.anguotech.sdk.bean.UserInfoLogin;
import com.anguotech.sdk.interfaces.InitCallBack;
import com.anguotech.sdk.interfaces.LoginCallBack;
import com.anguotech.sdk.interfaces.PayCallBack;
import com.anguotech.sdk.manager.AnGuoManager;
import com.anguotech.xsdk.AGPlatFormManager;
import com.anguotech.xsdk.bean.AGRolerInfo;
import com.anguotech.xsdk.listener.AGExitListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplKuaiYong implements ActivityCycle, CommonInterface {

	/**
	 * Receives the init, logout and exit results; it is null until init runs.
	 */
	private CommonSdkCallBack sdkCallBack = null;
	private String userId, userName;
	private Activity activity;

	/**
	 * Receives the login and pay results; it is set only in init.
	 */
	ImplCallback callback;

	@Override
	public void init(Activity activity, CommonSdkInitInfo commonSdkInitInfo,
			CommonSdkCallBack sdkCallBack, ImplCallback callback) {
		this.activity = activity;
		this.sdkCallBack = sdkCallBack;
		this.callback = callback;
		AnGuoManager.Instance().Init(this.activity,
				AppMetaData.getAppKey(activity), new InitCallBack() {
					@Override
					public void onSuccess(String initInfo) {
						Logger.d("Init.onSuccess");
						CommonsdkImplKuaiYong.this.sdkCallBack.initOnFinish("初始化成功", 0);
					}

					@Override
					public void onFailed(String initInfo) {
						Logger.d("Init.onFailed");
						CommonsdkImplKuaiYong.this.sdkCallBack.initOnFinish("初始化失败,获取参数失败", -1);
					}

					@Override
					public void onCancel() {
						Logger.d("Init.onCancel");
						CommonsdkImplKuaiYong.this.sdkCallBack.initOnFinish("初始化失败,获取参数失败", -1);
					}

				});
	}

	@Override
	public void login(final Activity activity,
			CommonSdkLoginInfo commonSdkLoginInfo) {
		this.activity = activity;
		Logger.d("登陆开始--");
		// This listener also receives logout results, so a logout is handled only after login has
		// registered it.
		AnGuoManager.Instance().Login(new LoginCallBack() {

			@Override
			public void onLoginSuccess(UserInfoLogin mUserInfoLogin) {
				Logger.d("onLoginSuccess");
				userId = mUserInfoLogin.getUid();
				userName = mUserInfoLogin.getUsername();
				// The token goes into a JSON object under "tokenKey". If put throws, only a stack
				// trace is printed and onLoginSuccess is never called.
				JSONObject obj = new JSONObject();
				try {
					obj.put("tokenKey", mUserInfoLogin.getToken_key());
					callback.onLoginSuccess(userId, userName, obj, null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoginFailed(String mLoginResultInfo) {
				Logger.d("onLoginFailed");
				callback.onLoginFail(-1);
			}

			@Override
			public void onLoginCancel() {
				callback.onLoginFail(-1);
			}

			@Override
			public void onLogoutSuccess(String arg0) {
				// Clearing userId makes controlFlow ignore bubble requests until the next login.
				userId = null;
				sdkCallBack.logoutOnFinish("注销成功", 0);
			}

			@Override
			public void onLogoutFailed(String arg0) {

			}

			@Override
			public void onLogoutCancel() {

			}

		});
	}

	@Override
	public void charge(Activity activity,
			CommonSdkChargeInfo commonSdkChargeInfo) {
		this.activity = activity;
		PayInfo mPayInfo = new PayInfo();
		// The app id is turned into a string by concatenation.
		mPayInfo.setGame(AppMetaData.getAppId(activity) + "");
		mPayInfo.setDealSeq(commonSdkChargeInfo.getOrderId()); // 交易流水号
		// The amount is divided by 100 before the float cast, so 600 becomes 6.0.
		mPayInfo.setFee((float) (commonSdkChargeInfo.getAmount() / 100)); // 单位：元
		mPayInfo.setSubject(commonSdkChargeInfo.getProductName()); // 商品标题
		mPayInfo.setGameUserServer(commonSdkChargeInfo.getServerName());
		AnGuoManager.Instance().Pay(mPayInfo, new PayCallBack() {

			@Override
			public void onSuccess(Object arg0) {
				callback.onPayFinish(0);
			}

			@Override
			public void onFail(Object arg0) {
				callback.onPayFinish(-2);
			}

			@Override
			public void onCancel() {
				callback.onPayFinish(-2);
			}
		});
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// 显示退出提示界面
		AGPlatFormManager.getInstance().Exit(activity, new AGExitListener() {

			@Override
			public void onThirdExiterProvide() {

			}

			@Override
			public void onExit() {
				// 角色数据上传
				if (roleData != null) {
					// Re-sends the cached role with the level-update type before exit is reported.
					sendRoleData(CommonsdkImplKuaiYong.this.activity, roleData, 17);
				}
				sdkCallBack.exitViewOnFinish("游戏退出", 0);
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
	public void reLogin(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
		this.activity = activity;
		// Re-login simply opens the login flow again; it does not log out first.
		login(activity, commonSdkLoginInfo);
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {
		this.activity = activity;
		// Bubble changes are skipped until a login has set userId.
		if (TextUtils.isEmpty(userId))
			return;
		if (isShow) {
			AnGuoManager.Instance().isShowBobble(this.activity, true);
		} else
			AnGuoManager.Instance().isShowBobble(this.activity, false);
	}

	@Override
	public void DoRelease(Activity activity) {
		this.activity = activity;
		AGPlatFormManager.getInstance().OnDestory(this.activity);
	}

	@Override
	public void submitExtendData(Activity activity,
			CommonSdkExtendData commonSdkExtendData) {

	}

	/**
	 * Static, so all instances share it. It stays null until sendRoleData first runs.
	 */
	static CommonSdkExtendData roleData;

	private static void sendRoleData(Activity activity,
			CommonSdkExtendData cData, int level) {
		// The role is cached before upload so that the exit flow can send it again.
		CommonsdkImplKuaiYong.roleData = cData;
		AGRolerInfo mAgRolerInfo = new AGRolerInfo();
		mAgRolerInfo.setRole_Id(cData.getRoleId());
		mAgRolerInfo.setRole_Name(cData.getRoleName());
		mAgRolerInfo.setRole_Grade(cData.getRoleLevel());
		mAgRolerInfo.setRole_Balance(cData.getUserMoney());
		mAgRolerInfo.setRole_Vip(cData.getVipLevel());
		// The party field always gets a fixed placeholder. The other fields are copied from the
		// game data.
		mAgRolerInfo.setRole_UserParty("无");
		mAgRolerInfo.setServer_Name(cData.getServceName());
		mAgRolerInfo.setServer_Id(cData.getServceId());
		AGPlatFormManager.getInstance().SetRoleData(activity, level,
				mAgRolerInfo);
	}

	public boolean logout(Activity activity) {
		this.activity = activity;
		// The result comes back through the logout methods of the listener given in login; the
		// true return does not depend on it.
		AnGuoManager.Instance().Logout();
		return true;
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
		// The order id is not fetched through this path; the method always returns null.
		return null;
	}

	// role data type 18: role created
	public static void createRole(Activity activity,
			CommonSdkExtendData commonSdkExtendData) {
		sendRoleData(activity, commonSdkExtendData, 18);
	}

	// role data type 17: level update
	public static void roleUpdate(Activity activity,
			CommonSdkExtendData commonSdkExtendData) {
		sendRoleData(activity, commonSdkExtendData, 17);
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
		// Uses the stored activity field, not the argument.
		AGPlatFormManager.getInstance().OnReStart(this.activity);
	}

	@Override
	public void onResume(Activity activity) {
		AGPlatFormManager.getInstance().OnResume(this.activity);
	}

	@Override
	public void onPause(Activity activity) {
		AGPlatFormManager.getInstance().OnPause(this.activity);
	}

	@Override
	public void onStop(Activity activity) {
		AGPlatFormManager.getInstance().OnStop(this.activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		AGPlatFormManager.getInstance().OnActivityResult(this.activity,
				requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		// Only the intent is forwarded; the activity argument is ignored.
		AGPlatFormManager.getInstance().OnNewIntent(intent);
	}

	@Override
	public String getUserId() {

		// Reads the shared login info, not the userId field that tracks the SDK session.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "2.2.1";
	}

	@Override
	public String getChannelID() {
		return "kuaiyong1";
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

}
