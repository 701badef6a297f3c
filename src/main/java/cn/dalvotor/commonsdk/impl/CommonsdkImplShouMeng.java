/*
 * Adapts the common SDK interface to the ShouMeng SDK. init registers one listener, sdkListener,
 * which receives the results of init, login, payment, logout and exit and turns their result codes
 * into callBack and implCallback calls. A successful login stores the user id, and controlFlow
 * checks it before toggling the floating button. The class also handles the application-level init
 * hook and role creation reports. init must run first, because it sets sdkManager and both
 * callbacks.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.GameRoleInfo;
import com.sdklm.entity.SDKInitInfo;
import com.sdklm.entity.SDKLoginInfo;
import com.sdklm.entity.SDKPaymentInfo;
import com.sdklm.listener.OnSDKListener;
import com.sdklm.shoumeng.sdk.app.GameApplication;
import com.sdklm.shoumeng.sdk.game.ShouMengSDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplShouMeng implements CommonInterface, IApplication, IRoleDataAnaly {
	/**
	 * Set in init. controlFlow and DoRelease use this field, while the other calls fetch the
	 * manager with getInstance(activity).
	 */
	private ShouMengSDKManager sdkManager;
	private Activity activity;
	private CommonSdkCallBack callBack;
	private ImplCallback implCallback;
	/**
	 * Null until the first successful login. controlFlow toggles the floating button only when it
	 * is set, and sessionUserId holds the same value.
	 */
	private String userId;
	private String sessionUserId;

	@Override
	public void init(Activity activity, CommonSdkInitInfo ssdkInitInfo, CommonSdkCallBack sdkCallBack,
			ImplCallback implCallback) {
		this.activity = activity;
		this.callBack = sdkCallBack;
		this.implCallback = implCallback;
		sdkManager = ShouMengSDKManager.getInstance(this.activity);
		SDKInitInfo initInfo = new SDKInitInfo();
		initInfo.setContext(this.activity);
		initInfo.setDebug(false);
		// Every asynchronous result from the SDK comes back through this listener.
		initInfo.setSdkListener(sdkListener);
		JSONObject ext = new JSONObject();
		try {
			// The orientation is passed as a boolean under the key sdkIslandspace in the extension
			// JSON.
			if (ssdkInitInfo.isLandScape()) {// 横屏游戏
				ext.put("sdkIslandspace", true);
			} else {// 竖屏游戏
				ext.put("sdkIslandspace", false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initInfo.setExtStr(ext.toString());
		// initOnFinish is called later from onInit, not here.
		sdkManager.sdkInit(initInfo);

	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		SDKLoginInfo loginInfo = new SDKLoginInfo();
		loginInfo.setActivity(activity);
		ShouMengSDKManager.getInstance(activity).sdkLogin(loginInfo);
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		SDKPaymentInfo paymentInfo = new SDKPaymentInfo();
		paymentInfo.setCpOrderId(chargeInfo.getOrderId());
		paymentInfo.setGameGold(chargeInfo.getProductName());
		paymentInfo.setMoney(chargeInfo.getAmount() / 100);
		paymentInfo.setRate(chargeInfo.getRate());
		// An amount of zero selects pay type 0, and any other amount selects 1.
		if (chargeInfo.getAmount() == 0) {
			paymentInfo.setPayType(0);
		} else {
			paymentInfo.setPayType(1);
		}
		paymentInfo.setProductName(chargeInfo.getProductName());
		paymentInfo.setRoleId(chargeInfo.getRoleId());
		paymentInfo.setRoleName(chargeInfo.getRoleName());
		JSONObject ext = new JSONObject();
		try {
			// The server id is passed in the extension JSON; if put throws, the exception is
			// ignored and the JSON is sent without it.
			ext.put("serverId",chargeInfo.getServerId());
		} catch (JSONException e) {
			
		}
		paymentInfo.setExtStr(ext.toString());
		ShouMengSDKManager.getInstance(activity).sdkPay(paymentInfo);
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// The exit result arrives in onExit; this method returns true right away.
		ShouMengSDKManager.getInstance(activity).exit();
		return true;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean isLog) {
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		login(activity, loginInfo);

	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean showControlView) {
		this.activity = activity;
		// The floating button is toggled only after a login, but resume and pause are forwarded to
		// the SDK in every case.
		if (userId != null) {
			if (showControlView) {
				ShouMengSDKManager.getInstance(activity).sdkFloat(true);
			} else {
				ShouMengSDKManager.getInstance(activity).sdkFloat(false);
			}
		}
		if (showControlView) {
			sdkManager.onSdkResume(activity);
		} else {
			sdkManager.onSdkPause(activity);
		}
	}

	@Override
	public void DoRelease(Activity activity) {
		sdkManager.sdkDestroy();
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData data) {
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	@Override
	public String getVersionName() {
		return "2.7.5";
	}

	@Override
	public String getChannelID() {
		return "shoumeng";
	}

	/**
	 * Translates SDK result codes into callbacks; codes with no matching branch produce no
	 * callback.
	 */
	private OnSDKListener sdkListener = new OnSDKListener() {
		@Override
		public void onPay(int resultCode) {
			// Success reports 0. Cancel (402) and any other failure both report -2, so the caller
			// cannot tell them apart.
			if (resultCode == 0) {// 支付成功
				implCallback.onPayFinish(0);
			} else if (402 == resultCode) {// 取消支付
				implCallback.onPayFinish(-2);
			} else {// 支付失败
				implCallback.onPayFinish(-2);
			}
		}

		@Override
		public void onLogout(int resultCode) {
			// Only code 0 relays a logout as an account switch through ReloginOnFinish.
			if (resultCode == 0) { // 登出成功
				callBack.ReloginOnFinish("用户切换账号",0);
				Logger.d("onLogout success");
			}
		}

		@Override
		public void onLogin(CallbackInfo info, int resultCode) {
			if (resultCode == 0) {// 登录成功
				// The SDK user id is passed as both user id and session user id, and the token
				// goes in session_id.
				userId = info.getUserId();// 用户id
				sessionUserId = userId;
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("user_id", info.getUserId());
					jsonObject.put("login_account", info.getUserAccount());
					jsonObject.put("session_id", info.getTokenInfo());
					jsonObject.put("platform_api_version", 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				implCallback.onLoginSuccess(userId, sessionUserId, jsonObject, null, null);
				ShouMengSDKManager.getInstance(activity).sdkFloat(true);// 显示浮动按钮
			} else if (201 == resultCode) {// 登录失败
				implCallback.onLoginFail(-1);
			} else if (203 == resultCode) {// 登录取消
				implCallback.onLoginFail(-1);
			}
		}

		@Override
		public void onInit(int resultCode) {
			// Init success or failure is reported here, after sdkInit has finished.
			if (resultCode == 0) {// 获取参数成功
				callBack.initOnFinish("初始化成功",0);
			} else {// 获取参数失败
				callBack.initOnFinish("初始化失败,获取参数失败",-1);
			}
		}

		@Override
		public void onExit(int resultCode) {
			// Code 0 reports an exit with 0 and code 201 reports continue with -1; any other code
			// reports nothing.
			if (resultCode == 0) {// 退出游戏
				callBack.exitViewOnFinish("游戏退出",0);
			} else if (201 == resultCode) {
				callBack.exitViewOnFinish("继续游戏",-1);
			}
		}
	};

	/**
	 * The result comes back through onLogout.
	 */
	public boolean logout(Activity activity) {
		ShouMengSDKManager.getInstance(activity).sdkLogout();
		return true;
	}

	@Override
	public void initPluginInAppcation(Application application, Context base) {
	}

	@Override
	public void initGamesApi(Application application) {
		GameApplication.init(application);
	}

	@Override
	public void roleCreate(Activity activity, CommonSdkExtendData data) {
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setCreationTime(data.getRoleCTime());
		gameRoleInfo.setRoleName(data.getRoleName());
		gameRoleInfo.setServerId(data.getServceId());
		// Uses the activity stored by the last call to a method that saves it, not the activity
		// passed in here.
		ShouMengSDKManager.getInstance(this.activity).sdkRoleInfo(gameRoleInfo);
	}

	@Override
	public void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
	}
}
