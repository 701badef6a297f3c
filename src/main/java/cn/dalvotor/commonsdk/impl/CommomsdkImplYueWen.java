/*
 * Adapts the common SDK interfaces to the static YWGameSDK bridge. init passes the app id from
 * AppMetaData together with initCallback, and the login, logout and charge callbacks held in
 * fields forward their results to implCallback. initSuccess follows the latest init result; until
 * it is true, login and reLogin only re-run init instead of logging in. Of the lifecycle hooks,
 * only onResume, onPause, onConfigurationChanged and DoRelease reach the bridge; the rest are
 * empty.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IChannelInterface;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.sdk.SdkCenterManger;
import cn.dalvotor.sdk.api.AnimationCallBack;

import com.yw.game.bridge.IInitCallback;
import com.yw.game.bridge.YWGameLoginCallback;
import com.yw.game.bridge.YWGameLogoutCallback;
import com.yw.game.bridge.YWGameOnlineChargeCallback;
import com.yw.game.bridge.YWGameSDK;
import com.yw.game.plugin.Helper;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplYueWen implements ActivityCycle, CommonInterface,
		IApplication, IChannelInterface {
	/**
	 *         上下文对象
	 */
	protected Activity activity;

	protected CommonSdkCallBack callBack;
	protected ImplCallback implCallback;

	public String sdkUid = "";

	/**
	 * Mirrors the last init result, so it can turn false again if a retried init fails.
	 */
	private boolean initSuccess = false;
	
	private CommonSdkChargeInfo chargeInfo;

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo,CommonSdkCallBack callBack,ImplCallback implCallback) {
		this.activity = activity;
		this.callBack = callBack;
		this.implCallback = implCallback;
		Logger.d("appid: " + AppMetaData.getAppId(activity));
		YWGameSDK.initSDK(activity,AppMetaData.getAppId(activity),initCallback);
	}
	
	public static void initSplash(Activity activity, AnimationCallBack callBack) {
		SdkCenterManger.getInstance().animation(activity, callBack);
	}

	public static boolean isRealName() {
		return SdkCenterManger.getInstance().isRealName();
	}

	private IInitCallback initCallback = new IInitCallback() {

		@Override
		public void initCompleted(boolean result) {//初始化完成
			// Every init attempt, including the retries from login and reLogin, lands here and
			// overwrites the flag before callBack hears 0 or -1.
			initSuccess = result;
            if (result) {
            	callBack.initOnFinish("初始化成功",0);
            	
            }else{
            	callBack.initOnFinish("初始化失败,获取参数失败",-1);
            }

		}
	};

	/**
	 * All three outcomes are ignored, so neither reLogin nor logout waits for or reports a logout
	 * result.
	 */
	YWGameLogoutCallback logoutCallback = new YWGameLogoutCallback(){

		@Override
		public void logoutSuccessed() {//注销

		}

		@Override
		public void logoutError(String msg) {//注销

		}

		@Override
		public void logoutCanceled() {//注销

		}
	};

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		Logger.d("登陆");
		// Without a successful init this only retries init and starts no login; the caller must
		// call login again after callBack reports success.
		if(initSuccess){
			YWGameSDK.login(loginCallback);
		}else{
			Logger.d("初始化失败，重新初始化中");
			YWGameSDK.initSDK(activity,AppMetaData.getAppId(activity),initCallback);
		}
		
	}

	private YWGameLoginCallback loginCallback = new YWGameLoginCallback() {

		@Override
		public void loginResultCallBack(String account_id) {
			// A null or empty account id counts as failure or cancel and reports -1. Otherwise the
			// id fills both id arguments, with appid and uid in the JSON; a JSON error reports
			// nothing.
			if (!TextUtils.isEmpty(account_id)) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("appid", AppMetaData.getAppId(activity));
					obj.put("uid", account_id);
					implCallback.onLoginSuccess(account_id, account_id, obj,
							null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				loginFail();
				Logger.d("TTTT 登录失败或取消登录");
			}
		}

		void loginFail() {
			implCallback.onLoginFail(-1);
		}

		
	};

	@Override
	public void charge(final Activity activity,final CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		this.chargeInfo = chargeInfo;
		Logger.d("ywgame pay");
		// The first argument is fixed at "1". The price uses integer division, so an amount of 650
		// becomes 6, and the order id is turned into text with String.valueOf.
		YWGameSDK.charge("1", chargeInfo.getAmount()/100, chargeInfo.getProductId(), this.chargeInfo.getProductName(), String.valueOf(chargeInfo.getOrderId()), rechargeCallback);
		
	}

	 private YWGameOnlineChargeCallback rechargeCallback = new YWGameOnlineChargeCallback() {

		@Override
		public void rechargeCallBack(int status) {
			// Success reports 0, failure (-1) and cancel (0) both report -2, and any other status
			// reports nothing.
			switch (status) {
			case 1:
				Logger.d("YueWen 充值成功");
				implCallback.onPayFinish(0);
				break;
			case -1:
				Logger.d("YueWen 充值失败");
				implCallback.onPayFinish(-2);
				break;
			case 0:
				Logger.d("YueWen 充值取消");
				implCallback.onPayFinish(-2);
				break;

			default:
				break;
			}

		}
	};
	

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean arg0) {
	}

	@Override
	public void reLogin(Activity activity,CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// Logout is requested and login starts at once, without waiting for the logout callback.
		YWGameSDK.logout(logoutCallback);
		 if(initSuccess){
			 YWGameSDK.login(loginCallback);
		 }else{
	    		Logger.d("初始化失败，重新初始化中");
	    		YWGameSDK.initSDK(activity,AppMetaData.getAppId(activity),initCallback);
	     }
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean arg1) {
	}

	@Override
	public void DoRelease(Activity activity) {
		YWGameSDK.onDestroy();
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		// Ignores extendData and sends a fixed server id "1" with the user id from the shared
		// login info.
		YWGameSDK.setServerId("1",CommonBackLoginInfo.getInstance().userId);
	}

	public boolean logout(Activity activity) {
		YWGameSDK.logout(logoutCallback);

		// Returns true as soon as logout is requested; its outcome is never reported.
		return true;
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo,
			Activity activity) {
		return null;
	}

	public static int getUserAge() {
		return SdkCenterManger.getInstance().getUserAge();
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void onResume(Activity activity) {
		YWGameSDK.onResume();
		Log.d("commonsdk","YWGame onResume");
	}

	@Override
	public void onPause(Activity activity) {
		YWGameSDK.onPause();
		Log.d("commonsdk","YWGame onPause");
	}

	@Override
	public String getVersionName() {
		return "2.6.9";
	}

	@Override
	public String getChannelID() {
		return "yuewen";
	}

	@Override
	public boolean hasExitView() {
		// false, matching showExitView, which shows nothing and returns false.
		return false;
	}

	@Override
	public void initGamesApi(Application application) {
        
	}

	@Override
	public void initPluginInAppcation(Application application, Context context) {
		
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent data) {
	}

	@Override
	public void postGiftCode(String code) {

	}

	@Override
	public void showReLoginBefore(Activity activity) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Helper.onConfigurationChanged();
	}

	@Override
	public void onWindowFocusChanged() {

	}

	@Override
	public void updateApk(Context context, boolean isAvailable, Handler mHandler) {
		// Passes the activity stored by an earlier call rather than the context, so it depends on
		// init or another entry point having run first.
		YWGameSDK.getUpdateUrl(this.activity, AppMetaData.getAppId(context), new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String result) {
				// the returned update url is checked but not acted upon
				if (!TextUtils.isEmpty(result)&&result.endsWith(".apk")){
				}
			}
		});
	}

}
