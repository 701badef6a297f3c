/*
 * Adapts the common SDK interface to the Xiaomi game center SDK so that init, login, payment, exit
 * and the personal-centre entry all go through MiCommplatform. Login and payment results arrive in
 * Mi listeners, which turn each result code into a message code for the shared handler. The
 * handler then reports to the ImplCallback or CommonSdkCallBack that init stored. initGamesApi
 * must have filled appInfo before a login succeeds, because the handler reads the app id from it
 * when it builds the login session JSON.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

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
import cn.dalvotor.commonsdk.util.ToastUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplMi implements CommonInterface ,IApplication
{

	/**
	 * Set only in init; the init, logout and exit results are reported through it.
	 */
	private CommonSdkCallBack sdkCallBack;
	/**
	 * Set only in init; it receives login results and payment results.
	 */
	protected ImplCallback callback;
	/**
	 * Last activity passed to any entry point; the exit toast uses this field rather than the
	 * activity passed to showExitView.
	 */
	private Activity activity;
	private MiAppInfo appInfo;
	/**
	 * Filled by the login listener on code 0 and read by the handler to build the login result.
	 */
	private MiAccountInfo accountInfo;

	@Override
	public void init(Activity activity, CommonSdkInitInfo info,CommonSdkCallBack sdkCallBack, ImplCallback callback)
	{
		this.activity = activity;
		this.sdkCallBack = sdkCallBack;
		this.callback = callback;
		Logger.d(Build.BRAND);
		// Reports success at once: the Mi SDK itself is initialised separately in initGamesApi.
		sdkCallBack.initOnFinish("初始化成功",0);
	}

	@Override
	public void DoRelease(Activity activity) {
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {

		return null;
	}

	@Override
	public String getUserId() {
		// Reads the user id from the shared CommonBackLoginInfo singleton, not from accountInfo.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "4.6.11";
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public String getChannelID() {
		return "mi";
	}

	@Override
	public void controlFlow(Activity activity, boolean b) {

	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		MiBuyInfoOnline info = new MiBuyInfoOnline();
		info.setCpOrderId(chargeInfo.getOrderId());
		// The online order gets the placeholder "cpUserInfo" when the caller gave no callback
		// info, while the MiBuyInfo below gets the raw value.
		if (TextUtils.isEmpty(chargeInfo.getCallBackInfo())) {
			info.setCpUserInfo("cpUserInfo");
		} else {
			info.setCpUserInfo(chargeInfo.getCallBackInfo());
		}
		info.setMiBi(chargeInfo.getAmount() / 100);
		MiBuyInfo cpInfo = new MiBuyInfo();

		cpInfo.setPurchaseName(chargeInfo.getProductName());
		cpInfo.setCpOrderId(chargeInfo.getOrderId());
		cpInfo.setCpUserInfo(chargeInfo.getCallBackInfo());
		// The amount is divided by 100 before it goes to Mi, so 600 becomes 6.
		cpInfo.setAmount(chargeInfo.getAmount() / 100);
		
		Bundle mBundle = buildExtraBundle(chargeInfo);
		cpInfo.setExtraInfo(mBundle);
		try {
			// The result comes back in payListener; an exception here is only printed, and then no
			// pay callback is made.
			MiCommplatform.getInstance().miUniPay(this.activity, cpInfo,payListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Bundle buildExtraBundle(CommonSdkChargeInfo info)
	{
		// Carries the role and server details from the charge info as Mi extra info under fixed
		// keys.
		Bundle bundle = new Bundle();
		bundle.putString("balance", info.getLastMoney());
		bundle.putString("vip", info.getVipLevel());
		bundle.putString("lv", info.getRoleLevel());
		bundle.putString("partyName", info.getSociaty());
		bundle.putString("roleName", info.getRoleName());
		bundle.putString("roleId", info.getRoleId());
		bundle.putString("serverName", info.getServerName());
		return bundle;
	}
	
	@Override
	public boolean hasExitView() {
		return true;
	}

	/**
	 * Time of the last back press on non-Xiaomi devices; starting at 0 means the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime = 0;

	@Override
	public boolean showExitView(Activity activity) {
	    MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {  
	  
	        @Override  
	        public void onExit(int code) {  
	            // On Xiaomi devices, exit code 10001 ends the game at once, and any other code
	            // does nothing.
	            if(Build.BRAND.equals("Xiaomi")){//小米平台
	            	if(code==10001){
	            		sdkCallBack.exitViewOnFinish("游戏退出", 0);
	            	}
	            }else{
	            	// Elsewhere a double press is needed: a press at t shows the toast and stores
	            	// t, and a press at t+1500 with code 10001 reports exit, while one at t+2500
	            	// shows the toast again.
	            	if((System.currentTimeMillis()-lastBackPressTime)>2000){  //连续按两次退出游戏
						ToastUtils.showToast(CommonSdkImplMi.this.activity, "再按一次后退键退出程序");
						lastBackPressTime=System.currentTimeMillis();
					}else{
						if(code==10001){
							sdkCallBack.exitViewOnFinish("游戏退出", 0);
						}
					}
	            }
	        }  
	  
	    });  
		// Always returns true, whatever the exit dialog later reports.
		return true;
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		// 先判断入口是否可用
		if (MiCommplatform.getInstance().canOpenEntrancePage()) {
			// 显示入口
			Intent window = new Intent();
			// Opens the Mi floating window page by intent action, and only when the SDK reports
			// its entrance is usable.
			window.setAction("com.xiaomi.sdk.window.SHOW_ACTIVITY");
			activity.startActivity(window);
		} else {
			Toast.makeText(activity, "入口不可用,请升级小米游戏安全插件到最新版本", Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		Logger.d("登陆");
		 MiCommplatform.getInstance().miLogin(activity, loginListener);

	}

	/**
	 * 登陆回调
	 */
	OnLoginProcessListener loginListener = new OnLoginProcessListener() {

		@Override
		public void finishLoginProcess(int code, MiAccountInfo info) {
			// Code -102 and code 0 go through the handler; every other code reports failure
			// directly on the listener's thread.
			Logger.d(code);
			switch (code) {
			// 登陆失败
			case -102:
				handler.sendEmptyMessage(20000);
				break;
			// 登陆成功
			case 0:
				accountInfo = info;
				handler.sendEmptyMessage(10000);
				break;
			default:
				notifyLoginFailed();
				break;
			}
		}
	};

	void notifyLoginFailed() {
		callback.onLoginFail(-1);
	}

	/**
	 * 支付结果回调
	 */
	OnPayProcessListener payListener = new OnPayProcessListener() {
		
		@Override
		public void finishPayProcess(int code) {
			// Codes -18006 and 0 both end as pay code 0, -18004 and -18003 both end as -2, and any
			// other code is dropped with no callback.
			switch (code) {
			case -18006:
				handler.sendEmptyMessage(90000);
				break;
			// 支付取消
			case -18004:
				handler.sendEmptyMessage(70000);
				break;
			// 支付失败
			case -18003:
				handler.sendEmptyMessage(80000);
				break;
			// 支付成功
			case 0:
				handler.sendEmptyMessage(60000);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Created with the looper of the thread that builds this object, so each callback from it runs
	 * on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 10000:

				// A success message with no stored account is reported as a login failure.
				if (accountInfo != null) {
					JSONObject jo = new JSONObject();
					try {

						// Needs appInfo from initGamesApi; the JSON holds the app id, the session
						// id and the uid.
						jo.put("appid", appInfo.getAppId());
						jo.put("session", accountInfo.getSessionId());//sessionId
						jo.put("uid", accountInfo.getUid());//uid
						String nickName = accountInfo.getNikename();
						if (TextUtils.isEmpty(nickName)) {
							// A missing nickname is passed on as an empty string.
							nickName = "";
						}
						callback.onLoginSuccess("" + accountInfo.getUid(),
								nickName, jo, null, null);
					} catch (JSONException e) {
						e.printStackTrace();

					}

				} else {
					notifyLoginFailed();
				}
				break;
			case 20000:
				notifyLoginFailed();
				break;
			case 30000:
				sdkCallBack.logoutOnFinish("注销成功", 0);
				break;
			case 40000:
				sdkCallBack.logoutOnFinish("注销失败", -1);
				break;
			case 60000:
				callback.onPayFinish(0);
				break;
			case 70000:
				callback.onPayFinish(-2);
				break;
			case 80000:
				callback.onPayFinish(-2);
				break;
			case 90000:
				callback.onPayFinish(0);
				break;
			}

		}

	};

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// Re-login is a plain login with the new activity stored first.
		login(activity, loginInfo);
	}

	@Override
	public void setDebug(boolean debug) {

		
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData data) {

	}



	// 初始化SDK
	@Override
	public void initGamesApi(Application application) {
		appInfo = new MiAppInfo();
		// The credentials array gives the app id at index 0 and the app key at index 1.
		String[] metaDatas = AppMetaData.getMiAppCredentials(application);
		if(metaDatas == null){
			// When no credentials are found, Mi is never initialised and failure code -1 is sent
			// through sdkCallBack.
			sdkCallBack.initOnFinish("初始化失败", -1);
		}else{
			appInfo.setAppId(metaDatas[0]);
			appInfo.setAppKey(metaDatas[1]);
			MiCommplatform.Init(application, appInfo);
		}
	}

	@Override
	public void initPluginInAppcation(Application application, Context context) {
		
	}

}
