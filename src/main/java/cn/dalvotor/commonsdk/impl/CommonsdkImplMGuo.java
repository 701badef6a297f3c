/*
 * Adapts HunanTVSDK to CommonInterface. init reads the app id and key from metadata and starts the
 * SDK. login, charge and logout pass anonymous callbacks that turn SDK outcomes into ImplCallback
 * or CommonSdkCallBack calls. A successful login stores the account name, nickname and uuid in
 * fields that charge copies into the PaymentInfo along with the app id and key, so charge expects
 * init and a login to have happened first.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;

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

import com.hunantv.imgo.activity.sdk.HunanTVSDK;
import com.hunantv.imgo.activity.sdk.bean.OrderInfo;
import com.hunantv.imgo.activity.sdk.bean.PaymentInfo;
import com.hunantv.imgo.activity.sdk.bean.UserInfo;
import com.hunantv.imgo.activity.sdk.interfac.LoginCallBack;
import com.hunantv.imgo.activity.sdk.interfac.LogoutCallBack;
import com.hunantv.imgo.activity.sdk.interfac.PayCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplMGuo implements CommonInterface {

	private CommonSdkCallBack sdkCallback;
	protected ImplCallback callback;

	private Activity activity;
	private HunanTVSDK hunanSdk;
	/**
	 * Both stay empty until init fills them from the metadata; charge sends them with every
	 * payment.
	 */
	private String appId = "";// 本游戏ID
	private String appKey = "";// 本游戏秘钥
	/**
	 * These stay empty, and userId stays null, until a login succeeds; charge sends the values as
	 * they are at that moment.
	 */
	private String loginAccount = "";
	private String nickname = "";
	private String userId;

	@Override
	public void init(Activity e, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallback, final ImplCallback gameSdkCallback) {
		activity = e;
		this.sdkCallback = sdkCallback;
		this.callback = gameSdkCallback;
		
		appId = AppMetaData.getAppIdText(e);// 本游戏ID
		appKey = AppMetaData.getAppKey(e);// 本游戏秘钥
		// 初始化 Sdk
		hunanSdk = HunanTVSDK.getInstance();
		// The SDK's init gives no result, so success is reported once it has been called.
		hunanSdk.init(e, appId, appKey);
		sdkCallback.initOnFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity e, CommonSdkLoginInfo loginInfo) {
		activity = e;
		// 调用登录接口
		hunanSdk.login(activity, new LoginCallBack() {
			@Override
			public void loginSuccess(UserInfo userInfo) {
				handleLoginSuccess(userInfo);
			}

			// Failure and cancellation both reach the game as -1, so they cannot be told apart.
			@Override
			public void loginFailed(int statuscode, String msg) {
				// 登录失败
				callback.onLoginFail(-1);
			}

			@Override
			public void loginCancel() {
				// 登录被取消
				callback.onLoginFail(-1);
			}

		});
	}
	
	/**
	 * The uuid is used as both user id and user name. If a JSON put throws, onLoginSuccess is
	 * skipped and the game hears no login result.
	 */
	private void handleLoginSuccess(UserInfo userInfo){
		// 登录成功，保存账户信息
		loginAccount = userInfo.getLoginaccount();
		nickname = userInfo.getNickname();

		userId = userInfo.getUuid();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uuid", userInfo.getUuid());
			jsonObject.put("ticket", userInfo.getTicket());
			callback.onLoginSuccess(userId, userId, jsonObject, null, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void charge(Activity e, CommonSdkChargeInfo chargeInfo) {
		activity = e;
		PaymentInfo info = new PaymentInfo();
		// The amount is passed without conversion, as text.
		info.setMoney(String.valueOf(chargeInfo.getAmount()));// 单位为分
		info.setProductName(chargeInfo.getProductName());
		info.setProductId(chargeInfo.getProductId());
		info.setUserId(userId);
		info.setAppId(appId);// 游戏id
		info.setAppKey(appKey);
		info.setExt(chargeInfo.getCallBackInfo());// 游戏透传参数
		info.setZoneName(chargeInfo.getServerName());
		info.setZone_id(chargeInfo.getServerId());
		info.setLoginAccount(loginAccount);
		info.setNickname(nickname);

		// 调用SDK提供的支付接口
		hunanSdk.pay(activity, info, new PayCallBack() {
			@Override
			public void paySuccess(OrderInfo order) {
				// 支付成功
				callback.onPayFinish(0);
			}

			@Override
			public void payFailed(int statuscode, String msg) {
				// 支付失败
				callback.onPayFinish(-2);
			}

			@Override
			public void cancel() {
				// 支付取消
				callback.onPayFinish(-2);
			}
		});
	}

	@Override
	public boolean showExitView(Activity e) {
		// Returns true without calling the SDK, while hasExitView reports false.
		activity = e;
		return true;
	}

	@Override
	public boolean getAdult(Activity e) {
		activity = e;
		return false;
	}

	@Override
	public void setDebug(boolean istrue) {

	}

	@Override
	public void reLogin(Activity e, CommonSdkLoginInfo loginInfo) {
		activity = e;
		// No callback is passed, so this adapter reports nothing for the account switch.
		hunanSdk.switchAccount(activity);
	}

	@Override
	public boolean showPersonView(Activity e) {
		activity = e;
		return false;
	}

	@Override
	public void controlFlow(Activity e, boolean isResume) {
		activity = e;
		if (isResume) {
			hunanSdk.onResume(activity);
		} else {
			hunanSdk.onPause(activity);
		}
	}

	@Override
	public void DoRelease(Activity e) {
		// Uses the activity passed in rather than the stored one.
		hunanSdk.onDestory(e);
	}

	@Override
	public void submitExtendData(Activity e, CommonSdkExtendData extendData) {
	}

	public boolean logout(Activity e) {
		activity = e;
		// Only success is reported, as ReloginOnFinish with code 0; a failure is ignored, and the
		// method returns true before either outcome arrives.
		hunanSdk.logout(activity, new LogoutCallBack() {
			@Override
			public void logoutSuccess() {
				sdkCallback.ReloginOnFinish("注销账号",0);
			}

			@Override
			public void logoutFailed(int statuscode, String msg) {
			}
		});
		return true;
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity e) {
		return null;
	}

	@Override
	public String getUserId() {
		// Reads the shared CommonBackLoginInfo singleton, not the userId field set at login.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "1.2.0";
	}

	@Override
	public String getChannelID() {
		return "mango";
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

}
