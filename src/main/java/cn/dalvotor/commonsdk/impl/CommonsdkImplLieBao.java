/*
 * Adapts LBSDK to CommonInterface, ActivityCycle and IRoleDataAnaly. init registers one
 * ILBSDKListener that receives every SDK result — login, pay, logout and exit. The listener
 * translates each result into a call on either the game-side ImplCallback or the framework
 * CommonSdkCallBack, so login, charge, logout and showExitView only start an action and return.
 * The username from a successful login is kept as sdkUid and attached to later role data reports.
 * Activity lifecycle events and activity results are forwarded to the LBSDK singleton.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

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
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.Response;
import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.listener.ILBSDKListener;
import com.lb.sdk.plugin.LBData;
import com.lb.sdk.plugin.LBPay;
import com.lb.sdk.plugin.LBUser;
import com.lb.sdk.plugin.LBVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplLieBao implements ActivityCycle, CommonInterface, IRoleDataAnaly {

	private CommonSdkCallBack sdkCallback;
	protected ImplCallback callback;
	private Activity activity;
	/**
	 * Starts as an empty string and holds the username after a successful login; submitRoleData
	 * sends whatever value it holds at that moment.
	 */
	public String sdkUid = "";// 这里记录登陆后返回的sdkUid。登录类信息。
	private String userName;

	@Override
	public void init(Activity e, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallback, final ImplCallback callback) {
		activity = e;
		this.sdkCallback = sdkCallback;
		this.callback = callback;

		// 调用 Sdk 初始化
		LBSDK.getInstance().init(e);
		// The SDK is initialised before onCreate and before the listener is registered. The
		// listener must be in place before login, pay or exit, since their results arrive only
		// through it.
		LBSDK.getInstance().onCreate();

		LBSDK.getInstance().setSDKListener(new ILBSDKListener() {

			@Override
			public void onResult(Response response) {// 普通回调
				Logger.d("普通回调 " + response.getCode());
			}

			@Override
			public void onPayResult(Response response) {// 支付结果回调。
				// SDK code 1 means success and maps to 0; any other code maps to -2.
				if (response.getCode() == 1) {
					callback.onPayFinish(0);
				} else {
					callback.onPayFinish(-2);
				}
			}

			@Override
			public void onLogout(Response response) {// 注销回调。返回注销结果
				Logger.d("注销回调 " + response.getCode());
				// Any logout callback, including one started by logout(), is reported to the
				// framework as an account switch with code 0.
				CommonsdkImplLieBao.this.sdkCallback.ReloginOnFinish("用户切换账号", 0);
			}

			@Override
			public void onLoginResult(LoginResult res) {// 登录回调。
				Logger.d("登录回调 " + res.getCode());
				if (res.getCode() == 1) {
					// The username serves as both sdkUid and user name. If building the JSON
					// throws, onLoginSuccess is never called and the game receives neither success
					// nor failure.
					sdkUid = res.getUsername();
					userName = res.getUsername();
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("username", userName);
						jsonObject.put("logintime", res.getLogintime());
						jsonObject.put("sign", res.getSign());
						callback.onLoginSuccess(sdkUid, userName, jsonObject, null, null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					callback.onLoginFail(-1);
				}
			}

			@Override
			public void onExit(Response response) {
				// Code 1 reports exit with code 0; any other code reports that play continues,
				// with -1.
				if (response.getCode() == 1) {
					CommonsdkImplLieBao.this.sdkCallback.exitViewOnFinish("游戏退出", 0);
				} else {
					CommonsdkImplLieBao.this.sdkCallback.exitViewOnFinish("继续游戏", -1);
				}
			}
		});

		// The version check starts after the listener is set, and init success is reported
		// immediately without waiting for it.
		LBVersion.getInstance().checkVersion();

		this.sdkCallback.initOnFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity e, CommonSdkLoginInfo loginInfo) {
		activity = e;
		Logger.d("登陆开始--");
		LBUser.getInstance().login();
	}

	@Override
	public void charge(Activity e, CommonSdkChargeInfo chargeInfo) {
		activity = e;
		String productName = chargeInfo.getProductName();
		String productDesc = productName;
		// The description falls back to the product name when getDes is null.
		if (chargeInfo.getDes() != null) {
			productDesc = chargeInfo.getDes();
		}
		PayParams payParams = new PayParams();
		payParams.setRoleId(chargeInfo.getRoleId());
		payParams.setRoleName(chargeInfo.getRoleName());
		payParams.setRoleLevel(chargeInfo.getRoleLevel());
		payParams.setServerId(chargeInfo.getServerId());
		payParams.setServerName(chargeInfo.getServerName());
		payParams.setProductId(chargeInfo.getProductId());
		payParams.setProductName(chargeInfo.getProductName());
		payParams.setProductDesc(productDesc);
		// The amount is divided by 100 and converted to text for the price.
		payParams.setPrice(chargeInfo.getAmount() / 100 + "");
		// Joins the game id and order id with "||"; for example, game id 7 and order A1 give
		// "7||A1".
		payParams.setAttach(AppMetaData.getCyGameId(activity)+"||"+chargeInfo.getOrderId());
		LBPay.getInstance().pay(payParams);
	}

	@Override
	public boolean showExitView(Activity e) {
		activity = e;
		boolean isSupport = false;
		// When the SDK lacks exit support, this returns false and shows nothing; otherwise the
		// outcome of exit() arrives later in onExit.
		if (LBUser.getInstance().isSupport("exit")) {
			LBUser.getInstance().exit();
			isSupport = true;
		}
		return isSupport;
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
		// Identical to login; the SDK decides how to handle an existing session.
		login(e, loginInfo);
	}

	@Override
	public boolean showPersonView(Activity e) {
		activity = e;
		return false;
	}

	@Override
	public void controlFlow(Activity e, boolean isResume) {
		// Only records the activity; lifecycle events reach the SDK through the ActivityCycle
		// methods instead.
		activity = e;
	}

	@Override
	public void DoRelease(Activity e) {
		activity = e;
		LBSDK.getInstance().onDestroy();
	}

	@Override
	public void submitExtendData(Activity e, CommonSdkExtendData extendData) {
	}

	private void submitRoleData(int dataType, CommonSdkExtendData extendData) {
		UserExtraData data = new UserExtraData();
		// A money string that is not an integer leaves balance at 0; Integer.parseInt also throws
		// NumberFormatException on null, which is handled the same way.
		int balance = 0;
		try {
			balance = Integer.parseInt(extendData.getUserMoney());
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		data.setDataType(dataType);
		data.setRoleID(extendData.getRoleId());
		data.setRoleName(extendData.getRoleName());
		data.setRoleLevel(extendData.getRoleLevel());
		data.setServerID(extendData.getServceId());
		data.setServerName(extendData.getServceName());
		data.setMoneyNum(balance);
		data.setUid(sdkUid);// 登录时获取的sdkUid
		data.setAttach("none");
		LBData.getInstance().submitUserData(data);
	}

	public boolean logout(Activity e) {
		activity = e;
		// The result arrives through the listener's onLogout, which reports ReloginOnFinish.
		LBUser.getInstance().logout();
		return true;
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity e) {
		return null;
	}

	@Override
	public void onStart(Activity e) {
		LBSDK.getInstance().onStart();
	}

	@Override
	public void onRestart(Activity e) {
		LBSDK.getInstance().onRestart();
	}

	@Override
	public void onResume(Activity e) {
		LBSDK.getInstance().onResume();
	}

	@Override
	public void onPause(Activity e) {
		LBSDK.getInstance().onPause();
	}

	@Override
	public void onStop(Activity e) {
		LBSDK.getInstance().onStop();
	}

	@Override
	public void onActivityResult(Activity e, int requestCode, int resultCode, Intent data) {
		LBSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Static, so it can be called without an instance; it goes straight to the SDK singleton.
	 */
	public static void onConfigurationChanged(Configuration newConfig) {
		LBSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public static void onBackPressed() {
		LBSDK.getInstance().onBackPressed();
	}

	@Override
	public void onNewIntent(Activity e, Intent intent) {
		LBSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void roleCreate(Activity activity, CommonSdkExtendData extendData) {
		// The type code is passed unchanged to UserExtraData, as is 5 in roleLevelUpdate.
		submitRoleData(4, extendData);
	}

	@Override
	public void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
		submitRoleData(5, extendData);
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "5.1.6(4)";
	}

	@Override
	public String getChannelID() {
		return "lb";
	}

	@Override
	public boolean hasExitView() {
		// Uses the same support check as showExitView, so the two always agree.
		return LBUser.getInstance().isSupport("exit");
	}
}
