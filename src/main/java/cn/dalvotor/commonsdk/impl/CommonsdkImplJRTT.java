/*
 * Adapts the common SDK interface to SsGameApi for init, login, payment, logout and activity
 * lifecycle forwarding. init loads three text values from app metadata and initialises SsGameApi
 * only when all three are non-empty. login returns the user ID and access token as JSON through
 * ImplCallback, and charge passes the order to tryPay and reports 0 or -2. logout and reLogin
 * share the loggedOut flag: a completed logout sets it, and reLogin then logs in directly and
 * clears it; otherwise reLogin logs out first and logs in from the logout callback.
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

import com.ss.android.game.sdk.SsGameApi;
import com.ss.android.login.sdk.LogoutCallback;
import com.ss.android.login.sdk.StatusCallback;
import com.ss.android.sdk.pay.PayRequestData;
import com.ss.android.sdk.pay.SSPayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplJRTT implements CommonInterface,ActivityCycle{
	
	private CommonSdkCallBack callBack;
	/**
	 * These three are read from metadata in init, and an empty value in any of them stops init.
	 */
	private String clientKey = "";
	private String appId = "";
	private String appSecret = "";
	private Activity activity;
	ImplCallback callback;
	private String uid;
	private String playerId;
	
	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo,
			CommonSdkCallBack callBack, ImplCallback callback) {
		this.activity = activity;
		this.callBack = callBack;
		this.callback = callback;
		this.clientKey = AppMetaData.getAppIdText(activity);
		this.appId = AppMetaData.getGamePublicKey(activity);
		this.appSecret = AppMetaData.getPrivateKey(activity);
		// If any value is empty, failure is reported with code -1 and SsGameApi is not
		// initialised.
		if (TextUtils.isEmpty(clientKey) || TextUtils.isEmpty(appId)
				|| TextUtils.isEmpty(appSecret)) {
			callBack.initOnFinish("初始化失败,获取参数失败", -1);
			return;
		}
		SsGameApi.init(this.activity, clientKey, appId, appSecret);
		// Success is reported as soon as SsGameApi.init returns, without waiting for any callback.
		callBack.initOnFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo info) {
		this.activity = activity;
		SsGameApi.tryLogin(this.activity, 2, new StatusCallback() {
			
			@Override
			public void onSuccess(String access_token, long uid) {
				//uid是User的唯一标识
				CommonsdkImplJRTT.this.uid = uid+"";
				// The same numeric uid, as text, serves as both uid and playerId: 123 gives "123"
				// for each.
				CommonsdkImplJRTT.this.playerId = uid+"";
				JSONObject json = new JSONObject();
				try {
					json.put("client_key", clientKey);
					json.put("uid", CommonsdkImplJRTT.this.uid);
					json.put("access_token", access_token);
					// A JSONException drops the success callback without reporting a failure.
					callback.onLoginSuccess(CommonsdkImplJRTT.this.uid, CommonsdkImplJRTT.this.playerId , json,null,null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onException(Exception e) {
				// Any exception from the login flow is reported as failure code -1.
				callback.onLoginFail(-1);
			}
		});
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		String orderID = chargeInfo.getOrderId();
		int totalPrice = chargeInfo.getAmount();
		String productName = chargeInfo.getProductName();
		// The int from getAmount goes to PayRequestData unchanged, together with the order ID and
		// product name.
		PayRequestData pd = new PayRequestData(orderID, productName, totalPrice);
		SsGameApi.tryPay(activity, pd, new SSPayCallback() {
			@Override
            public void onPayResult(int resultCode, String result) {
                // Only result code 0 counts as paid; every other code reports -2.
                if (resultCode == 0) {
                	//支付成功！
                	callback.onPayFinish(0);
                } else {
                	//支付失败！
                	callback.onPayFinish(-2);
                }
            }
        });
	}
	
	@Override
	public boolean showExitView(Activity activity) {
		return false;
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
	public void reLogin(Activity activity, CommonSdkLoginInfo info) {
		this.activity = activity;
		// loggedOut is true only after a logout callback has succeeded. Using it avoids a second
		// logout, and it is cleared after the login request is made.
		if (loggedOut) {
			login(this.activity, info);
			loggedOut = false;
		} else {
			logoutThenLogin(this.activity, info);
		}

	}

	private void logoutThenLogin(final Activity activity, 
			final CommonSdkLoginInfo loginInfo) {
		
		// login runs only from the logout success callback, so if that callback does not fire, no
		// login starts.
		SsGameApi.tryLogout(new LogoutCallback() {
			 
            public void onSuccess(boolean update_session_key) {
            	login(activity, loginInfo);
            }
        }, true);
		
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {
		this.activity = activity;
	}

	@Override
	public void DoRelease(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData dataInfo) {
	}

	/**
	 * Set by logout's callback, then read and cleared by reLogin.
	 */
	boolean loggedOut = false;

	/**
	 * Returns false at once. loggedOut changes later, when the logout callback reports success, so
	 * a reLogin before then still takes the logout-then-login path.
	 */
	public boolean logout(Activity activity) {
		this.activity = activity;
		SsGameApi.tryLogout(new LogoutCallback() {
			 
            public void onSuccess(boolean update_session_key) {
            	loggedOut = true;
            }
        }, true);

		return false;
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
		return null;
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
		// Resume and pause are forwarded to SsGameApi; start, restart, stop and new intents are
		// not.
		SsGameApi.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		SsGameApi.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Request code, result code and data are forwarded to SsGameApi; the activity argument is
		// not used.
		SsGameApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent data) {
		
	}

	@Override
	public String getUserId() {
		// Reads the shared login singleton, not the uid or playerId fields set at login.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "3.0.6";
	}

	@Override
	public String getChannelID() {
		return "jrtt";
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

}
