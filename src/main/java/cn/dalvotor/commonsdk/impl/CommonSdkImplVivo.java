/*
 * Adapts the common game SDK interface to the vivo union SDK for login, payment, the exit dialog
 * and role reporting. initGamesApi starts the vivo SDK with the app id from metadata, and init
 * only checks that a cp id is present. Login registers an account callback that keeps the vivo
 * openId and passes the auth token to the ImplCallback. getOderId gets an order from ImplCallback
 * and stores its signature, order number and amount in fields, which startPay later reads together
 * with the stored openId.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppMetaData;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplVivo implements CommonInterface, IApplication {

	public Activity mActivity; // 将Activity存起来
	protected ImplCallback implCallback;
	private CommonSdkCallBack sdkCallBack;

	private MyVivoAccountCallback accountCallback;
	private MyVivoPayCallback payCallback;

	/* vivo 用户id */
	private String vivoUserId;
	/**
	 * Only getOderId sets this from the ext object. It starts empty while the other order fields
	 * start null, and each keeps its value until a later order response replaces it.
	 */
	private String vivoSignature = ""; // 获取订单后返回
	private String appId = null;
	private String vivoOrder = null;
	private String orderAmount = null;

	@Override
	public void init(Activity activity, CommonSdkInitInfo initinfo, CommonSdkCallBack sdkCallBack, ImplCallback implCallback) {
		this.mActivity = activity;
		this.sdkCallBack = sdkCallBack;
		this.implCallback = implCallback;

		String cpid = AppMetaData.getCpIdText(activity);
		Logger.d("cpid = " + cpid);
		// A null or empty cp id ends init with code -1 and skips the success report, which uses
		// code 0.
		if (TextUtils.isEmpty(cpid)) {
			sdkCallBack.initOnFinish("参数为空", -1);
			return;
		}
		sdkCallBack.initOnFinish("初始化成功", 0);
	}

	@Override
	public void login(final Activity activity, final CommonSdkLoginInfo logininfo) {
		this.mActivity = activity;

		VivoUnionSDK.login(activity);

		// The callback is registered only once per callback object, so repeated login or reLogin
		// calls reuse it; after DoRelease clears the field, the next login registers a new one.
		if (accountCallback == null) {
			accountCallback = new MyVivoAccountCallback();
			VivoUnionSDK.registerAccountCallback(activity, accountCallback);
		}
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo sdkLoginInfo) {
		this.mActivity = activity;
		login(activity, sdkLoginInfo);
	}

	@Override
	public void charge(final Activity activity, final CommonSdkChargeInfo chargeInfo) {
		this.mActivity = activity;
		startPay(activity, chargeInfo);
	}

	protected void startPay(final Activity activity, final CommonSdkChargeInfo chargeInfo) {
		if (payCallback == null) {
			payCallback = new MyVivoPayCallback();
		}
		// The product name is the first VivoPayInfo argument and is also used as the description
		// when getDes is empty.
		String cpOrder = chargeInfo.getProductName();
		String des = chargeInfo.getDes();
		if (TextUtils.isEmpty(des))
			des = chargeInfo.getProductName();

		// Amount, signature and vivo order come from the latest getOderId response, the app id
		// from initGamesApi and the user id from the last login. Skipping any of these steps
		// leaves null or empty values here.
		VivoPayInfo payInfo = new VivoPayInfo(cpOrder, des, orderAmount, vivoSignature, appId, vivoOrder, vivoUserId);
		VivoUnionSDK.pay(activity, payInfo, payCallback);
	}

	@Override
	public boolean showExitView(Activity activity) {
		// 游戏退出SDK接入
		VivoExitCallback exitCallback = new VivoExitCallback() {
			// 游戏退出界面关闭确定按钮
			public void onExitConfirm() {
				// Confirm reports 0 and cancel reports -1. showExitView returns true no matter
				// which button is pressed.
				sdkCallBack.exitViewOnFinish("游戏退出", 0);

			}

			// 游戏退出界面关闭取消按钮
			public void onExitCancel() {
				sdkCallBack.exitViewOnFinish("继续游戏", -1);
			}
		};
		VivoUnionSDK.exit(activity, exitCallback);
		return true;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.mActivity = activity;
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.mActivity = activity;
		return false;
	}

	@Override
	public void controlFlow(final Activity activity, boolean isShow) {

	}

	@Override
	public void setDebug(boolean isDebug) {

	}

	@Override
	public void initGamesApi(Application application) {
		Logger.d("vivo init sdk");
		// Appending an empty string turns the metadata value into a String, so a null value
		// becomes the text null.
		appId = AppMetaData.getAppIdText(application) + "";
		VivoUnionSDK.initSdk(application, appId, false);
	}

	@Override
	public void initPluginInAppcation(Application application, Context context) {

	}

	@Override
	public void DoRelease(Activity activity) {
		// The next login then registers a fresh account callback, and the next payment creates a
		// fresh pay callback.
		accountCallback = null;
		payCallback = null;
	}

	@Override
	public void submitExtendData(final Activity activity, final CommonSdkExtendData extendData) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker thread gets its own Looper, so the report runs on a thread with a
				// message queue. loop() then serves the messages already due and returns.
				Looper.prepare();
				Logger.d("submitExtendData");
				reportRole(activity, extendData);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	@Override
	public String getUserId() {

		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "2.2.4";
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		ResultInfo resultInfo = null;
		try {
			JSONObject json = new JSONObject();
			// 按版本号选择 cpId 或 storeId 字段
			if (isNewVivoVersion(getVersionName())) {
				json.put("cpId", AppMetaData.getCpIdText(activity) + "");
			} else {
				json.put("storeId", AppMetaData.getCpIdText(activity) + "");
			}
			json.put("appId", AppMetaData.getAppIdText(activity));

			json.put("orderTitle", chargeInfo.getProductName());
			// The amount is divided by 100 before it is multiplied by the rate. For an amount of
			// 600 and a rate of 10, the text starts with 60, followed by the product name.
			json.put("orderDesc", (chargeInfo.getAmount() / 100) * chargeInfo.getRate() + chargeInfo.getProductName());

			// The data of the returned response is parsed as JSON. If parsing fails, the exception
			// is caught, the order state is left unset and the response is returned unchanged.
			resultInfo = implCallback.getOrderId(json, chargeInfo);

			JSONObject obj = new JSONObject(resultInfo.data);

			// Without ext the order is marked failed, and the stored signature, order and amount
			// keep their previous values.
			if (obj.has("ext")) {
				chargeInfo.setState(true);
				JSONObject extJson = obj.getJSONObject("ext");

				if (extJson.has("vivoSignature")) {
					vivoSignature = extJson.getString("vivoSignature");
				}

				if (extJson.has("vivoOrder")) {
					vivoOrder = extJson.getString("vivoOrder");
					chargeInfo.setOrderId(vivoOrder);
				}

				if (extJson.has("orderAmount")) {
					// An ext orderAmount of 6 is stored as 600.
					orderAmount = String.valueOf(extJson.getInt("orderAmount") * 100);
				}
			} else {
				chargeInfo.setState(false);
			}
			chargeInfo.setMsg(resultInfo.msg);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultInfo;
	}

	void notifyLoginFail(int failcode) {
		implCallback.onLoginFail(failcode);
	}

	private static void reportRole(final Activity activity, CommonSdkExtendData extendData) {
		VivoRoleInfo roleInfo = new VivoRoleInfo(extendData.getRoleId(), extendData.getRoleLevel(), extendData.getRoleName(), extendData.getServceId(), "无");
		VivoUnionSDK.reportRoleInfo(roleInfo);
	}

	class MyVivoAccountCallback implements VivoAccountCallback {
		@Override
		public void onVivoAccountLogin(String userName, String openId, String authToken) {
			// The openId is kept for later payments and is also passed as the user id to
			// onLoginSuccess. A failed put is ignored, so login still reports success.
			vivoUserId = openId;

			JSONObject accessToken = new JSONObject();
			try {
				accessToken.put("authtoken", authToken);
				accessToken.put("platform_api_version", 1);
			} catch (Exception e) {
			}

			implCallback.onLoginSuccess(openId, userName, accessToken, null, null);

		}

		@Override
		public void onVivoAccountLoginCancel() {
			notifyLoginFail(2);
		}

		@Override
		public void onVivoAccountLogout(int code) {
			// Clears both the shared login record and the openId used by payments, then reports a
			// relogin with code 0.
			CommonBackLoginInfo.getInstance().userId = "";
			vivoUserId = "";
			sdkCallBack.ReloginOnFinish("切换成功", 0);
		}

	}

	class MyVivoPayCallback implements VivoPayCallback {

		@Override
		public void onVivoPayResult(String transNo, boolean success, String resultCode) {
			// Only resultCode decides the outcome: 0 gives pay code 0 and anything else gives -2.
			// transNo and success are not read.
			if (resultCode.equals("0")) {
				implCallback.onPayFinish(0);
			} else {
				implCallback.onPayFinish(-2);
			}

		}
	}

	public boolean isNewVivoVersion(String newVivoVersion) {
		boolean flag = false;
		int firstNum = 0;

		System.out.println("vivo version = " + newVivoVersion);
		if (!TextUtils.isEmpty(newVivoVersion)) {
			// Only the part before the first dot counts, and a non-numeric part makes parseInt
			// throw NumberFormatException. A null or empty version returns false.
			String[] versions = newVivoVersion.split("\\.");
			if (versions != null && versions.length > 0) {
				firstNum = Integer.parseInt(versions[0]);
				System.out.println("vivo firstNum = " + firstNum);
				if (firstNum >= 3) {
					flag = true;
				}
			}
		}
		return flag;
	}

	@Override
	public String getChannelID() {

		return "vivo";
	}

}
