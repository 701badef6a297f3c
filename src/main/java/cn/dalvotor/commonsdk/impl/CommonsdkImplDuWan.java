/*
 * Connects the DWNetPlatform SDK to the shared CommonInterface contract. init reads the app id
 * from metadata and starts the SDK with a callback that reports init success when flag is 1. It
 * also creates a floating button that the first successful login shows and DoRelease removes.
 * login parses the SDK's JSON result into an account id and token and passes them, with the app
 * id, to ImplCallback. charge builds an Order from the charge info, and most other methods only
 * record the activity or return fixed values.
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
import cn.dalvotor.commonsdk.util.Logger;

import com.duwan.sdk.DWNetPlatform;
import com.duwan.sdk.Order;
import com.duwan.sdk.callback.DWCallback;
import com.duwan.sdk.floatmanage.FloatViewMangaer;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplDuWan implements CommonInterface {

	/**
	 * Created in init and used by login and DoRelease, so both of those depend on init having run.
	 */
	FloatViewMangaer floatViewManager = null;
	ImplCallback implCallback;
	private CommonSdkCallBack callBack;
	private Activity activity;
	
	private String appId;
	/**
	 * Account id from the last successful login; it is also passed as the user name.
	 */
	private String accountId;
	
	/**
	 * Stops the float button from being shown again on later logins or relogins.
	 */
	private boolean floatButtonShown;
	
	@Override
	public void init(final Activity act, CommonSdkInitInfo info, final CommonSdkCallBack sdkCallBack, ImplCallback callback) {
		activity = act;
		callBack = sdkCallBack;
		implCallback = callback;
		
		appId = AppMetaData.getSdkAppId(act);
		
		Logger.d("appId = " + appId);
		
		DWNetPlatform.getInstance().init(act, new DWCallback() {
			
			@Override
			public void onResult(int flag, String message) {
				// Any flag other than 1 is reported as init failure with code -1.
				if(flag == 1){
					callBack.initOnFinish("初始化成功", 0);
				}else{
					callBack.initOnFinish("初始化失败,获取参数失败", -1);
				}
			}
		});
		
		DWNetPlatform.getInstance().setDebug(false);
		
		//创建悬浮窗
		floatViewManager = new FloatViewMangaer(activity);
		floatViewManager.createFloatButton();
	}

	@Override
	public void login(final Activity act, CommonSdkLoginInfo info) {
		activity = act;
		
		Logger.d("登陆开始--");
		
		DWNetPlatform.getInstance().login(activity, new DWCallback() {
			
			@Override
			public void onResult(int stateCode, String content) {
				
				// State 5 is the only success code; every other state reports onLoginFail(-1).
				if(stateCode == 5){
					//登陆成功
					
					try {
						// If content is not JSON or has no account_id, the exception is only
						// printed and neither login callback reaches implCallback.
						JSONObject jo = new JSONObject(content);
						accountId = jo.getString("account_id");
						
						JSONObject param = new JSONObject();
						// A missing token only leaves that key out of param; success is still
						// reported with account_id and app_id set.
						try {
							param.put("account_id", accountId);
							param.put("app_id", appId);
							param.put("token", jo.getString("token"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						implCallback.onLoginSuccess(accountId, accountId, param,
								null, null);
						
						if(!floatButtonShown){
							floatButtonShown = true;
							// Shown at position 0, 50 once per instance, after the first success.
							floatViewManager.showFloatButton(0, 50);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					
				}else{
					//登陆失败
					implCallback.onLoginFail(-1);
				}
				
			}
		});
	}

	@Override
	public void charge(final Activity act, CommonSdkChargeInfo info) {
		activity = act;
		
		Order order = new Order();
		
		order.setTitle(info.getProductName());
		order.setCpOrderId(info.getOrderId());
		// Money is amount / 100, so an amount of 600 is sent as 6.
		order.setMoney(info.getAmount() / 100);
		order.setCpInfo(info.getCallBackInfo());
		
		Logger.d("充值");
		
		DWNetPlatform.getInstance().pay(activity, order, new DWCallback() {
			
			@Override
			public void onResult(int code, String result) {
				
			}
		});
		
	}

	@Override
	public void setDebug(boolean debug) {
	}

	@Override
	public void reLogin(Activity act, CommonSdkLoginInfo info) {
		activity = act;
		// Calls login again with no logout call first; the float button stays as it was.
		login(act, info);
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

	@Override
	public boolean showExitView(Activity act) {
		activity = act;
		return false;
	}

	@Override
	public boolean showPersonView(Activity act) {
		activity = act;
		return false;
	}

	@Override
	public boolean getAdult(Activity act) {
		activity = act;
		return false;
	}

	@Override
	public String getUserId() {
		// Reads the shared login-info singleton, not accountId.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void controlFlow(Activity act, boolean flag) {
		activity = act;
	}

	@Override
	public void DoRelease(Activity act) {
		activity = act;
		// Needs floatViewManager, which only init creates.
		floatViewManager.removeFloatButton();
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData data) {
		
	}

	/**
	 * Returns true once logout is requested; no result callback is involved.
	 */
	public boolean logout(Activity act) {
		activity = act;
		DWNetPlatform.getInstance().logout();
		return true;
	}

	@Override
	public String getVersionName() {
		return "3.6.0";
	}

	@Override
	public String getChannelID() {
		return "dw";
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo orderInfo, Activity activity) {
		return null;
	}
}
