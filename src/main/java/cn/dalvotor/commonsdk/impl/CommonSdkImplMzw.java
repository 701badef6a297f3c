/*
 * Connects the common SDK interface to the Muzhiwan SDK through the MzwSdkController singleton.
 * init has to run first, since it stores the callbacks that login and charge later use. Login and
 * pay results come back asynchronously and are mapped to implCallback codes: 0 for success, -1 for
 * a failed login, -2 for a failed payment. Most other interface methods return false or do
 * nothing.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.text.TextUtils;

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

import com.muzhiwan.sdk.core.MzwSdkController;
import com.muzhiwan.sdk.core.callback.MzwInitCallback;
import com.muzhiwan.sdk.core.callback.MzwLoignCallback;
import com.muzhiwan.sdk.core.callback.MzwPayCallback;
import com.muzhiwan.sdk.core.callback.MzwPostGiftCodeCallback;
import com.muzhiwan.sdk.service.MzwOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplMzw implements CommonInterface{
	protected ImplCallback implCallback;
	private CommonSdkCallBack sdkCallBack;
	private Activity activity;
	@Override
	public void init(Activity context, CommonSdkInitInfo initInfo,
			final CommonSdkCallBack sdkCallBack, ImplCallback implCallback) {
		this.activity = context;
		this.sdkCallBack = sdkCallBack;
		this.implCallback = implCallback;
		
		//横竖屏
		int orientation = initInfo.isLandScape() ? 2 : 1;
		MzwSdkController.getInstance().init(activity, orientation,
				new MzwInitCallback() {

					@Override
					public void onResult(int code, String msg) {
						// The code and message from the controller are not checked; initOnFinish
						// always gets success code 0.
						sdkCallBack.initOnFinish("初始化成功", 0);
					}

				});
	}

	@Override
	public void login(Activity activity, final CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		MzwSdkController.getInstance().doLogin(new MzwLoignCallback() {
		    @Override  
		    public void onResult(final int resultCode, final String token) {  
		         Logger.d("登录结果:" + resultCode + "_"+ token);
		         // The result is handled on the UI thread of the activity stored by the latest
		         // login; if that field is null, the result is dropped.
		         if(CommonSdkImplMzw.this.activity != null){
		        	 CommonSdkImplMzw.this.activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
					        // Code 1 passes a JSON object with the token and app key and no
					        // handler; code 6 (logged as an account switch) starts login again;
					        // code 4 and any other code report -1.
					        if(resultCode == 1) {
					        	Logger.d("登录成功");
					        	JSONObject json = new JSONObject();
					        	try {
					        		json.put("token", token);
					        		json.put("appkey", AppMetaData.getMzAppKey(CommonSdkImplMzw.this.activity));
					        		implCallback.onLoginSuccess("", "", json, null, null);
								} catch (JSONException e) {
									e.printStackTrace();
								}
					        } else if(resultCode == 6){
					        	Logger.d("切换账号");
					        	login(CommonSdkImplMzw.this.activity, loginInfo);
					        }else if(resultCode == 4) {
					        	Logger.d("取消登录");
					            implCallback.onLoginFail(-1);
					        }else{
					        	Logger.d("登录失败");
								implCallback.onLoginFail(-1);
					        }
						}
					});
		        }
		    }  
		});  
	}

	@Override
	public void charge(Activity activity, final CommonSdkChargeInfo chargeInfo) {
		Logger.d("发起支付请求");
		this.activity = activity;
		final MzwOrder order = new MzwOrder();
		// Divides the amount by 100 to get yuan, so 600 becomes 6.
		order.setMoney(chargeInfo.getAmount() / 100);//单位转成元
		String proName = chargeInfo.getProductName();
		order.setProductname(proName);
		
		String des = chargeInfo.getDes();
		// A null or empty description falls back to the product name.
		if(TextUtils.isEmpty(des)){
			des = proName;
		}
		order.setProductdesc(des);
		// Extern is the app key, "||", then the order id, for example key "K" and order "123" give
		// "K||123".
		order.setExtern(AppMetaData.getMzAppKey(activity) + "||" + chargeInfo.getOrderId());
		
		Logger.d("订单信息:money_" + order.getMoney() + ",name_" + order.getProductname() + ",desc_" + order.getProductdesc() + ",extern_" + order.getExtern());
		
		MzwSdkController.getInstance().doPay(order, new MzwPayCallback() { 
		    @Override  
		    public void onResult(int resultCode, MzwOrder order) {  
		    	Logger.d("支付结果:" + resultCode + "_order:" + order);
		    	// Only code 1 reports success; -1 and 5 are only logged, and every other code
		    	// reports -2.
		    	switch (resultCode) {
				case 1://支付成功
					Logger.d("支付成功");
					implCallback.onPayFinish(0);
					break;
				case -1://支付发起
					Logger.d("支付发起");
					break;
				case 5://支付完成
					Logger.d("支付完成");
					break;
				default:
					Logger.d("支付失败");
					implCallback.onPayFinish(-2);
					break;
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
		return false;
	}

	@Override
	public void setDebug(boolean isDebug) {
		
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
	public void controlFlow(Activity activity, boolean isDisplay) {
		
	}

	@Override
	public void DoRelease(Activity activity) {
		MzwSdkController.getInstance().destory();
	}
	
	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData data) {
		
	}
	
	/**
	 * Not part of the interface; it asks the controller to log out and always returns true.
	 */
	public boolean logout(Activity activity){
		MzwSdkController.getInstance().doLogout();
		return true;
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity context) {
		return null;
	}
	
	/**
	 * Static and independent of init state; the gift result is only logged.
	 */
	public static void postGiftCode(String giftCode){
		MzwSdkController.getInstance().doPostGiftCode(giftCode, new MzwPostGiftCodeCallback() {
			
			@Override
			public void onResult(int resultCode, String giftInfo) {
				Logger.d("礼包兑换:" + resultCode + "_" + giftInfo);
			}
		});
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "3.3.6.6";
	}

	@Override
	public String getChannelID() {
		return "muzhiwan";
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

}
