/*
 * Adapts LeGameSDK to the shared CommonInterface. init wires two callbacks: the game-side
 * ImplCallback for login and pay results, and the framework CommonSdkCallBack for init and exit
 * results. login, charge and showExitView hand work to the SDK along with three callback objects
 * that translate SDK outcomes into those two callbacks. A successful login stores the user id and
 * access token in static fields that charge later copies into the LePayInfo, so charge relies on a
 * prior login in the same process. Lifecycle events go through controlFlow, and initGamesApi
 * performs the application-level LeGameSDK.init.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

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
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;

import com.le.accountoauth.utils.LeUserInfo;
import com.le.legamesdk.LeGameSDK;
import com.le.legamesdk.LeGameSDK.ActionCallBack;
import com.le.legamesdk.LeGameSDK.ExitCallback;
import com.le.legamesdk.LeGameSDK.LoginCallback;
import com.le.legamesdk.LeGameSDK.PayCallback;
import com.letv.lepaysdk.smart.LePayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplLeShi implements CommonInterface, IApplication {

	/**
	 * Receives init and exit results; login and pay results go to callback instead.
	 */
	private CommonSdkCallBack sdkCallback;
	protected ImplCallback callback;
	private Activity activity;
	private LeGameSDK gameSdk;
	private String appId;// 本游戏ID

	// 保存登录用户所需变量
	private String userName;
	private String userId;
	/**
	 * Static, so every instance sees the last successful login; both stay null until
	 * onLoginSuccess runs, and charge copies them into the payment request.
	 */
	private static String staticUserId = null;
	private static String staticAccessToken = null;

	// 登录回调
	private LoginCallback loginCallback = new LoginCallback() {
		@Override
		public void onLoginSuccess(LeUserInfo userInfo) {
			// A null user info is treated as a failure and reported as -1, the same code used for
			// SDK failure and cancel.
			if (userInfo != null) {
				// 登录成功
				userId = userInfo.getUserId();
				staticUserId = userInfo.getUserId();
				staticAccessToken = userInfo.getAccessToken();
				// If put throws, the exception is only printed and onLoginSuccess is still called
				// with whatever fields were already added.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("platform_api_version", 2);
					jsonObject.put("access_token", userInfo.getAccessToken());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.onLoginSuccess(userId, userName, jsonObject, null, null);
			} else {
				// 登录返回值异常
				callback.onLoginFail(-1);
			}
		}

		@Override
		public void onLoginFailure(int statuscode, String msg) {
			// 登录失败
			callback.onLoginFail(-1);
		}

		@Override
		public void onLoginCancel() {
			// 登录被取消
			callback.onLoginFail(-1);
		}
	};

	// 支付回调
	private PayCallback payCallback = new PayCallback() {
		@Override
		public void onPayResult(String result, String msg) {
			// Only "SUCCESS" maps to 0; every other status, including unrecognised ones, reaches
			// the game as -2, so they cannot be told apart. result must not be null because equals
			// is called on it.
			if (result.equals("SUCCESS")) {
				callback.onPayFinish(0);
			} else if (result.equals("FAILT")) {
				callback.onPayFinish(-2);
			} else if (result.equals("PAYED")) {
				// 订单已支付
				callback.onPayFinish(-2);
			} else if (result.equals("WAITTING")) {
				// 订单等待支付
				callback.onPayFinish(-2);
			} else if (result.equals("NONETWORK")) {
				// 网络错误
				callback.onPayFinish(-2);
			} else if (result.equals("NONE")) {
				// 未收到支付结果
				callback.onPayFinish(-2);
			} else if (result.equals("CANCEL")) {
				callback.onPayFinish(-2);
			} else if (result.equals("COINLOCKUSER")) {
				callback.onPayFinish(-2);
			} else {
				callback.onPayFinish(-2);
			}
		}
	};

	// 退出回调
	private ExitCallback exitCallback = new ExitCallback() {
		@Override
		public void onSdkExitConfirmed() {
			// Confirmation is reported with code 0 and cancellation with -1, both through the
			// framework callback rather than the game callback.
			sdkCallback.exitViewOnFinish("退出成功", 0);
		}

		@Override
		public void onSdkExitCanceled() {
			sdkCallback.exitViewOnFinish("退出失败", -1);
		}
	};

	@Override
	public void init(Activity e, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallback, ImplCallback gameSdkCallback) {
		activity = e;
		this.sdkCallback = sdkCallback;
		callback = gameSdkCallback;
		// Read from the application metadata; here it is only logged.
		appId = AppMetaData.getAppIdText(e);
		Logger.d("appId = " + appId);
		// 初始化 Sdk
		gameSdk = LeGameSDK.getInstance();
		// onCreate must run before doLogin, doPay and onExit use gameSdk; the action callback
		// passed here does nothing.
		gameSdk.onCreate(e, new ActionCallBack() {
			@Override
			public void onExitApplication() {
				// 无需处理
			}
		});
		// Success is reported as soon as onCreate returns; no SDK result is awaited.
		sdkCallback.initOnFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity e, CommonSdkLoginInfo loginInfo) {
		// The login result arrives later through loginCallback; the false flag is what separates
		// this from the repeat login in reLogin.
		activity = e;
		// 调用登录接口
		gameSdk.doLogin(activity, loginCallback, false);
	}

	@Override
	public void charge(Activity e, CommonSdkChargeInfo chargeInfo) {
		activity = e;
		// Most fields come from chargeInfo, while description, expiry, currency and image are
		// fixed values. The price is the amount divided by 100, and getCallBackInfo travels as
		// extra info.
		final LePayInfo payInfo = new LePayInfo();

		// Both values come from the static fields set at login; before any successful login they
		// are null.
		Logger.d("userId = " + staticUserId);

		// 设置乐视用户的access_token
		payInfo.setLetv_user_access_token(staticAccessToken);
		// 设置乐视用户的userId，与登录时返回的userId一致
		payInfo.setLetv_user_id(staticUserId);

		// 设置回调的url
		payInfo.setNotify_url("http://pay-notify.example/mz_notify.php");

		// 设置自己的订单号
		payInfo.setCooperator_order_no(chargeInfo.getOrderId());
		// 设置价格(单位：元)
		payInfo.setPrice(chargeInfo.getAmount() / 100+"");
		// 设置商品ID
		payInfo.setProduct_id(chargeInfo.getProductId()+"");
		// 设置商品名
		payInfo.setProduct_name(chargeInfo.getProductName());
		// 拼出的描述未被使用
		String productDesc = chargeInfo.getAmount() / 100 * chargeInfo.getRate() + chargeInfo.getProductName();
		// 设置商品描述
		payInfo.setProduct_desc("des");
		// 设置支付超时时间（秒）
		payInfo.setPay_expire("21600");
		// 设置支付币种
		payInfo.setCurrency("RMB");

		// 商品图片地址
		payInfo.setProduct_urls("NONE");

		// 设置商品额外说明
		payInfo.setExtro_info(chargeInfo.getCallBackInfo());

		// 调用支付接口
		gameSdk.doPay(activity, payInfo, payCallback);
	}

	@Override
	public boolean showExitView(Activity e) {
		activity = e;
		// Returns true at once; the player's choice arrives later through exitCallback.
		gameSdk.onExit(activity, exitCallback);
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
		// userId is set only by a successful login in this instance, so a first call falls back to
		// login(), while later calls ask the SDK again with the true flag.
		if (userId != null) {
			Logger.d("reLogin = 456");
			gameSdk.doLogin(activity, loginCallback, true);
		} else {
			Logger.d("Login = 123");
			login(activity, loginInfo);
		}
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
			gameSdk.onResume(activity);
		} else {
			gameSdk.onPause(activity);
		}
	}

	@Override
	public void DoRelease(Activity e) {
		// gameSdk is cleared after onDestory, so init must run again before any method that calls
		// through it.
		gameSdk.onDestory(activity);
		gameSdk = null;
	}

	@Override
	public void submitExtendData(Activity e, CommonSdkExtendData extendData) {

	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity e) {
		return null;
	}

	@Override
	public String getUserId() {
		// Reads the shared CommonBackLoginInfo singleton, not the userId field set in
		// loginCallback.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "2.3.1";
	}

	@Override
	public String getChannelID() {
		return "letv";
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public void initGamesApi(Application app) {
		// Application-level SDK setup, separate from the per-activity onCreate done in init.
		LeGameSDK.init(app);
	}

	@Override
	public void initPluginInAppcation(Application app, Context applicationContext) {

	}

}
