/*
 * Adapts the YTSDKManager SDK to CommonInterface. init takes the manager singleton, sets the
 * orientation and reports success at once; it must run before the other calls, which use
 * sdkmanager without a check. Login and payment results from SDK listeners go to ImplCallback,
 * while the init result goes to CommonSdkCallBack. reLogin simply runs login again, and
 * controlFlow shows or hides the SDK floating view as the game moves between foreground and
 * background.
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
import cn.dalvotor.commonsdk.util.Utils;

import com.game.sdk.YTSDKManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplAiYueWan implements CommonInterface {
	private Activity activity;
	public YTSDKManager sdkmanager;
	ImplCallback callback;
	private CommonSdkCallBack sdkCallBack;
	/**
	 * Username from the last successful login; it serves as both user id and display name.
	 */
	private String username;
	@Override
	public void init(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack sdkCallBack,ImplCallback callback) {
		this.activity = activity;
		this.sdkCallBack = sdkCallBack;
		this.callback = callback;
		sdkmanager = YTSDKManager.getInstance(this.activity);
		// setIsPortrait receives 2 for landscape and 1 for portrait.
		if(info.isLandScape()) {
			sdkmanager.setIsPortrait(2);
		}else{
			sdkmanager.setIsPortrait(1);
		}
		// Success is reported synchronously with code 0, without waiting for any SDK callback.
		this.sdkCallBack.initOnFinish("初始化成功",0);
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
		this.activity = activity;
		sdkmanager.showLogin(this.activity, true,new OnLoginListener() {
			
			@Override
			public void loginSuccess(LogincallBack back) {
				// The JSON carries username, login time and sign; onLoginSuccess gets the username
				// as both id and name.
				username = back.username;
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("username", username);
					jsonObject.put("logintime", back.logintime);
					jsonObject.put("sign", back.sign);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.onLoginSuccess(username, username, jsonObject, null, null);
			}
			
			@Override
			public void loginError(LoginErrorMsg msg) {
				// Every login error maps to -1; the message is not inspected.
				callback.onLoginFail(-1);
			}
		});
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo info) {
		this.activity = activity;
		String pname = info.getProductName();
		String remark=Utils.describeProduct(info);
		// Integer division, then text: 650 becomes "6", and any amount below 100 becomes "0".
		String amount=(info.getAmount()/100)+"";
		sdkmanager.showPay(activity,info.getRoleId(), amount, info.getServerId(), info.getProductName(), remark,info.getCallBackInfo(),new OnPaymentListener(){

			@Override
			public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
				// Success maps to 0 and every payment error to -2.
				callback.onPayFinish(0);
			}

			@Override
			public void paymentError(PaymentErrorMsg msg) {
				callback.onPayFinish(-2);
			}
			
		});
	}
	
	@Override
	public boolean hasExitView() {
		// No exit prompt is offered here, so showExitView only records the activity.
		return false;
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean debug) {

	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isForeground) {
		this.activity = activity;
		// The floating view is shown in the foreground and removed in the background.
		if (isForeground) {
			sdkmanager.showFloatView();
		} else {
			sdkmanager.removeFloatView();
		}
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
		return null;
	}

	@Override
	public void DoRelease(Activity activity) {
		this.activity = activity;
		// Releases the SDK manager; sdkmanager keeps its reference afterwards.
		sdkmanager.recycle();
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo info) {
		this.activity = activity;
		login(activity,info);
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "2.8";
	}

	@Override
	public String getChannelID() {
		return "yuewan";
	}

}
