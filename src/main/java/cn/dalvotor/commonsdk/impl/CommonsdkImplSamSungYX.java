/*
 * Adapts the common SDK interface to the Samsung channel's login, payment and notice SDK. init
 * reads five credentials from app metadata, starts IAppPay with them and reports success straight
 * away. login starts the channel login, and its success callback saves the login data, then posts
 * the returned signature to the server's verify-sign endpoint on a ThreadManager thread; a
 * returned uid goes to implCallback and the login notice is shown. charge signs the transaction
 * data with appKey and starts payment, and payCallback checks the result signature with
 * platformKey. login and charge depend on the credentials and callbacks that init stores, so init
 * has to run first.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.api.SamSungCommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.ToastUtils;
import cn.dalvotor.control.image.SdkApi;
import cn.dalvotor.control.ApiConfig;
import cn.dalvotor.control.util.ThreadManager;
import cn.dalvotor.control.util.LoginResultHandler;

import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.interfaces.callback.IPayResultCallback;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.main.IAppPayOrderUtils;
import com.samsung.sdk.notice.SamsungNoticeSdk;
import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;
import com.samsung.sdk.notice.main.SamsungNoticeSignUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplSamSungYX implements CommonInterface {
	private Activity activity;
	private CommonSdkCallBack callBack;
	protected ImplCallback implCallback;
	/**
	 * 三星渠道申请的信息
	 */
	private String appId;// 应用ID
	private String appKey;// 签名key
	private String platformKey;// 验签key
	private String clientId;// 用户标识(登录密钥)
	private String clientSecret;// 用户标识密钥(登录密钥)
	/**
	 * Ware id sent with each payment; charge sets it to 1 on every call.
	 */
	private int waresId;
	/**
	 * Set from the server's uid after verification and cleared by reLogin; charge passes it as the
	 * app user id.
	 */
	private String userId;
	/** 是否横竖屏 */
	int orientation;
	/**
	 * 支付结果回调,返回码为0时校验签名
	 */
	IPayResultCallback payCallback = new IPayResultCallback() {
	    @Override
		public void onPayResult(int resultCode, String signvalue, String resultInfo) {
	        Logger.d("onPayResult resultCode = " + resultCode);
	        switch (resultCode) {
		        case 0:
		            // Only result code 0 is checked; any other code is reported as a failure below.
		            if (IAppPayOrderUtils.checkPayResult(signvalue,platformKey)) {
		            	implCallback.onPayFinish(0);
		            } else {//签名验证失败
		            	implCallback.onPayFinish(-2);
		            }
		            break;
		        default:
		            implCallback.onPayFinish(-1);
		            break;
	        }
	        Logger.d("requestCode:" + resultCode + ",signvalue:" + signvalue + ",resultInfo:" + resultInfo);
	    }
	};
	@Override
	public void init(Activity activity, CommonSdkInitInfo ssdkInitInfo,CommonSdkCallBack io, ImplCallback implCallback) {
		this.activity = activity;
		this.callBack = io;
		this.implCallback = implCallback;
		// The array is read by index 0 to 4 as appId, appKey, platformKey, clientId and
		// clientSecret. It needs at least five entries, or indexing throws
		// ArrayIndexOutOfBoundsException.
		String[] credentials = AppMetaData.getSamsungCredentials(activity);
		appId = credentials[0];
		appKey = credentials[1];
		platformKey = credentials[2];
		clientId = credentials[3];
		clientSecret = credentials[4];
		Logger.d("AB_APP_ID = " + appId);
		Logger.d("AB_APPV_KEY = ***");
		Logger.d("AB_PLATP_KEY = ***");
		Logger.d("clientID = " + clientId);
		Logger.d("clientSecret = ***");
		
		// The branch below always overwrites this 0: landscape keeps 0 and portrait sets 1.
		orientation = 0;
		if(ssdkInitInfo.isLandScape()){
			//横屏
			orientation=0;
		}else{
			//竖屏
			orientation=1;
		}
		IAppPay.init(activity, orientation, appId,"999", clientId, clientSecret);
		// Success is reported as soon as IAppPay.init returns, without waiting for any result from
		// the channel SDK.
		this.callBack.initOnFinish("初始化成功",0);
	}
	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// Login params are built from appId, the package name and appKey. Failure and cancel both
		// report onLoginFail(-1).
		IAppPay.startLogin(activity, IAppPayOrderUtils.getLoginParams(appId,  activity.getPackageName(), appKey), new ILoginResultCallback() {
            @Override
            public void onSuccess(String userId, Map<String, String> userInforMap) {
            Logger.d("三星游戏startLogin.onSuccess   ");
            JSONObject extJSONObject = new JSONObject();
            try {
				extJSONObject.put("appid", appId);
	            // The value the callback names userId is stored as gameAuthSign, the signature the
	            // server checks.
	            extJSONObject.put("gameAuthSign", userId);
				// With a null perserBean the normal verification path is taken, and no handler or
				// Samsung callback is passed.
				samsungOnLoginSuccess(appId,userId,extJSONObject,null,null,null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            }

            @Override
            public void onFaild(String errorCode, String errorMessage) {
                Logger.d("三星游戏startLogin.onFaild  errorCode=" + errorCode + " errorMessage=" + errorMessage);
                implCallback.onLoginFail(-1);
            }

            @Override
            public void onCanceled() {
                Logger.d("三星游戏startLogin.onCanceled");
                implCallback.onLoginFail(-1);
            }
        });
        // Logged as soon as startLogin returns; results arrive later through the callbacks above.
        Logger.d("三星游戏登陆开始--");
	}
	/**
	 * Saves the login data under the channel id, then starts server verification only when
	 * perserBean is null; a non-null perserBean stops after saving.
	 */
	public void samsungOnLoginSuccess(String appId, String userId,
			JSONObject extJSONObject, String perserBean,final Handler handler,final SamSungCommonSdkCallBack samSungCallback) {
		Logger.d("实现类回调发送登录");
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("appid", appId);// 三星应用ID--公共参数
		params.put("gameAuthSign", userId);// 登录成功后返回的签名
		LoginResultHandler.saveLoginData(activity, appId, userId,
				String.valueOf(AppMetaData.getChannelId(activity)), extJSONObject, params);
		if (perserBean == null) {// 正常登录校验
			CommonBackLoginInfo.getInstance().isChangeUser = false;//普通登录
			samsungUserLoginVerify(activity, String.valueOf(AppMetaData.getChannelId(activity)),params, handler, samSungCallback,null);
		}
	}
	/**
	 * Returns at once; the request runs on a ThreadManager thread. On code 0 with non-empty data,
	 * the uid field becomes userId and is passed as both ids to onLoginSuccess, then the login
	 * notice is shown.
	 */
	public void samsungUserLoginVerify(final Activity activity,final String channelId,final HashMap<String, String> params, final Handler handler,final SamSungCommonSdkCallBack samSungCallback,final CommonInterface ci) {
		ThreadManager.getInstance().execute(new Runnable(){
		  	@Override
		  	public void run() {
		  		Logger.d("onLoginSuccess");
			  	// A Looper is prepared on the pool thread so code here can create a Handler. A pool
			  	// thread keeps its Looper between tasks, so one is only prepared when it has none.
			  	if (Looper.myLooper() == null) {
			  		Looper.prepare();
			  	}
		  		// A blocking call on this pool thread, sent to ApiConfig.baseUrl with the query
		  		// ct=user&ac=verifysign.
		  		final ResultInfo result = SdkApi.getInstance(activity).postSdkRequest(ApiConfig.baseUrl+"?ct=user&ac=verifysign", params);
		  		if (result.code == 0 && !TextUtils.isEmpty(result.data)) {
		  			try {
						JSONObject jsonObject = new JSONObject(result.data);
						// A missing uid or data that is not JSON throws JSONException, which is
						// only printed, so neither login callback fires.
						userId = jsonObject.getString("uid");
						implCallback.onLoginSuccess(userId, userId, null,null, null);
						
						FLogger.d("dalvotor_common", "准备公告...");
						String noticeParams = SamsungNoticeSignUtils.getNoticeParams(appId,
								activity.getPackageName(), appKey);
						// The notice callback only logs its code and reason, because the switch
						// has nothing but a default branch.
						SamsungNoticeSdk.showLoginNotice(activity, appId,
							noticeParams, new SamsungNoticeLoginCallback(){
	
									@Override
									public void noticeLoginCallBack(int code,
											String reason) {
										switch(code){
											default:
												FLogger.e("dalvotor_common", "code=" + code + " notice reson :" + reason);
												return;
										}
										
									}
							
							});
			        }
		  			catch (JSONException e) {
						e.printStackTrace();
					}
		  				
		  		}else {//登录异常
		  			// A failed verification shows the server message and reports a login failure.
		  			Log.e("commonsdk", "login err " + result.msg);
					// A toast has to be shown on the UI thread, and this code runs on a pool
					// thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showToast(activity, result.msg);
						}
					});
					// The failure is reported from the pool thread, not the UI thread.
					implCallback.onLoginFail(-1);
		  		}
		  	} 
		});
	  	
	}
	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		waresId = 1;// 计费ID
		// The product description is sent as the ware name.
		String desc = Utils.describeProduct(chargeInfo);
		if (waresId == 0) {
			waresId = 1;
		}
		waresId = 1;// 计费ID
		// The amount is divided by 100d, so an amount of 1999 is sent as the price 19.99.
		Logger.d("appid:" + appId + " sdkuid:" + userId + " chargeInfo.getCallBackInfo()" + chargeInfo.getCallBackInfo() + "waresid"
				+ waresId + "ChargeInfo.getAmount() / 100d:" + chargeInfo.getAmount() / 100d + "ChargeInfo.getOrderId()"
				+ chargeInfo.getOrderId() + "des" + desc);
		/* 调用IAppPay.startPay，第三个参数为IPayResultCallback型,在onPayResult回调中获取交易结果 */
		IAppPay.startPay(activity, buildPayTransData(userId, chargeInfo.getCallBackInfo(), waresId,
				(chargeInfo.getAmount() / 100d), chargeInfo.getOrderId(), desc), payCallback);
		Logger.d("调用支付--");
	}
	/**
	 * 构建支付的交易数据,返回值可直接作为IAppPay.startPay()的第二个参数
	 * 
	 * @param appuserid     用户id应用方用户id
	 * @param cpprivateinfo 透传信息
	 * @param waresid       商品代号
	 * @param price         价格
	 * @param cporderid     应用订单号
	 * @param waresname     商品名称
	 */
	private String buildPayTransData(String appuserid, String cpprivateinfo, int waresid, double price,
			String cporderid, String waresname) {
		// Fills the order fields and signs them with appKey; the returned string is the second
		// argument to IAppPay.startPay.
		IAppPayOrderUtils orderUtils = new IAppPayOrderUtils();
		orderUtils.setAppid(appId);
		orderUtils.setWaresid(waresid);
		orderUtils.setCporderid(cporderid);
		orderUtils.setAppuserid(appuserid);
		orderUtils.setPrice(price);
		orderUtils.setWaresname(waresname);
		orderUtils.setCpprivateinfo(cpprivateinfo);
		return orderUtils.getTransdata(appKey);
	}
	
	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// The quit result arrives in the callback: code 2 reports an exit with 0, and any other
		// code reports continue with -1.
		SamsungNoticeSdk.showQuitNotice(activity, new SamsungNoticeQuitCallback() {
			@Override
			public void noticeQuitCallBack(int code, String reason) {
				FLogger.d("dalvotor_common", "code=" + code + " reason=" + reason);

				if (code == 2) {
					callBack.exitViewOnFinish("游戏退出",0);
				} else {
					callBack.exitViewOnFinish("继续游戏",-1);
				}
			}
		});

		// Returns false before the quit notice's callback has run.
		return false;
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
		// userId is cleared first, so a charge before the new verification finishes does not reuse
		// the old id.
		userId = null;
		login(activity,loginInfo);
	}

	@Override
	public String getUserId() {
		// Reads the shared CommonBackLoginInfo singleton, not the userId field of this class.
		return CommonBackLoginInfo.getInstance().userId;
	}
	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}
	@Override
	public String getVersionName() {
		return "4.3.0";
	}
	@Override
	public void controlFlow(Activity activity, boolean showControlView) {
		this.activity = activity;
	}
	@Override
	public void DoRelease(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
	}
	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}
	@Override
	public String getChannelID() {
		return "samsungyx";
	}
	@Override
	public boolean hasExitView() {
		// Reports that an exit view exists, and showExitView shows the Samsung quit notice.
		return true;
	}
}
