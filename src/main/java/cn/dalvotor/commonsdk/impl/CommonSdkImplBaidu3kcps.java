/*
 * Adds Baidu CPS tracking on top of CommomsdkImpl3k: login goes through SdkCenterManger's login
 * view, and the CPS SDK is told about logins, created orders and successful payments. init starts
 * a worker thread that waits 2 seconds, initializes the CPS SDK, starts promotion tracking,
 * registers a receiver for user-switch and pay broadcasts, and then sets cpsInitialized. getOderId
 * obtains order ids through ImplCallback.getOrderId, and the tagged order is kept in currentOrder
 * until a pay-success broadcast reports it. The inherited sdkUid, set on login, gates both login
 * and order tagging.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IDataShare;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.sdk.SdkCenterManger;
import cn.dalvotor.sdk.api.LoginCallBack;

import com.baidu.fy.cps.AccountInfo;
import com.baidu.fy.cps.BDCpsSDK;
import com.baidu.fy.cps.BDCpsSettings;
import com.baidu.fy.cps.ICallback;
import com.baidu.fy.cps.OrderInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplBaidu3kcps extends CommomsdkImpl3k implements
		IDataShare {
	/**
	 * Activity used by the CPS calls; set by init and by login.
	 */
	Activity mActivity;
	CPSRevice cpsReceiver;
	boolean cpsInitialized;
	/**
	 * Last order tagged by createCpsOrder. notifyPaySuccess reports this one, so a pay broadcast
	 * is matched to the most recent order.
	 */
	OrderInfo currentOrder;

	/**
	 * The type argument is ignored. The map is created only after all three puts succeed, so a
	 * JSONException returns null, not an empty map.
	 */
	@Override
	public HashMap<String, String> getDataMap(Activity activity, String type) {
		JSONObject ext = new JSONObject();
		HashMap<String, String> map = null;
		try {
			ext.put("AppId", new StringBuilder(String.valueOf(AppMetaData.getBaiduAppId(activity))).toString());
			ext.put("AppName", AppMetaData.getAppName(activity));
			ext.put("TagId", BDCpsSDK.getTagID(activity));
			map = new HashMap<String, String>();
			map.put("ext", ext.toString());
		} catch (JSONException e) {
			Log.e("commonsdk", "bdcps put ext JSONException");
			e.printStackTrace();
		}
		Logger.d("bdcps 初始化返回数据");
		return map;
	}

	@Override
	public JSONObject getDataJson(Activity activity, String type) {
		return null;
	}

	@Override
	public String getChannelID() {
		return "bdcps";
	}

	@Override
	public void init(final Activity activity, CommonSdkInitInfo initInfo,
			CommonSdkCallBack callBack, ImplCallback chanelCallback) {
		super.init(activity, initInfo, callBack, chanelCallback);
		mActivity = activity;

		// The worker gets its own Looper through prepare and loop, which keeps the thread alive
		// after setup. The 2 s sleep delays CPS setup and receiver registration, and controlFlow
		// skips CPS calls until cpsInitialized is set.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					Logger.d("bdcps sleep 2s");
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				initCpsSdk();
				initPromotion();
				cpsReceiver = new CPSRevice();
				IntentFilter filter = new IntentFilter();
				filter.addAction("cn.dalvotor.change.user");
				filter.addAction("cn.dalvotor.sdk.pay.action");
				// Registered without a handler, so onReceive runs on the app's main thread, not on
				// this worker.
				activity.registerReceiver(cpsReceiver, filter);
				
				cpsInitialized = true;
				Looper.loop();
			}
		});
		thread.start();
	}

	private void initCpsSdk(){
		BDCpsSettings settings = null;
		settings = new BDCpsSettings();
		settings.setAppId(AppMetaData.getBaiduAppId(mActivity)); // 设置您申请的App Id
		settings.setAppKey(AppMetaData.getBaiduAppKey(mActivity)); // 设置您申请的应用对应的key
        BDCpsSDK.initSdk(mActivity, settings);
	}
	
	
	/**
	 * On code 0 it stores the uid and copies AppId, AppName and TagId into the shared login info.
	 * It then sends uid, time and sign plus those fields as the token and tags the CPS login. Any
	 * other code reports -1.
	 */
	private LoginCallBack loginCallBack2 = new LoginCallBack() {
		@Override
		public void callback(int code, String uid, String time, String sign,
				String loginName) {
			if (code == 0) {
				sdkUid = uid;
				Logger.d("uid ="+sdkUid);
				final JSONObject tokenjObject = new JSONObject();
				try {
					CommonBackLoginInfo.getInstance().bdcps_AppId = new StringBuilder(String.valueOf(AppMetaData.getBaiduAppId(mActivity))).toString();
					CommonBackLoginInfo.getInstance().bdcps_AppName = AppMetaData.getAppName(mActivity);
					CommonBackLoginInfo.getInstance().bdcps_TagId = BDCpsSDK.getTagID(mActivity);
					tokenjObject.put("uid", uid);
					tokenjObject.put("time", time);
					tokenjObject.put("sign", sign);
					tokenjObject.put("AppId", new StringBuilder(String.valueOf(AppMetaData.getBaiduAppId(mActivity))).toString());
					tokenjObject.put("AppName", AppMetaData.getAppName(mActivity));
					tokenjObject.put("TagId", BDCpsSDK.getTagID(mActivity));
					implCallback.onLoginSuccess(uid, uid, tokenjObject, null, null);
					// Reached only if every JSON put succeeded; a JSONException skips both the
					// success callback and the CPS login tag.
					loginCps();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				implCallback.onLoginFail(-1);
			}
		}
	};

	@Override
	public void login(Activity activity, CommonSdkLoginInfo initInfo) {
		mActivity = activity;
		SdkCenterManger.getInstance().showloginView(activity, loginCallBack2);
	}
	
	protected void loginCps() {
		// No tag is sent without a uid, for example before login.
		if (!TextUtils.isEmpty(sdkUid)) {
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.setAccountId(sdkUid);
			BDCpsSDK.loginTag(mActivity, accountInfo);
			Logger.d("baidu cps loginTag");
		}
	}
	
	private void initPromotion() {
		BDCpsSDK.cpsPromotion(mActivity, new ICallback<Void>() {
			public void onCallback(int resultCode, String resultDesc,
					Void extraData) {
				if (resultCode == 0) { // 成功
					Logger.d("baidu cps 初始化成功");
				}
			}
		});
	}

	@Override
	public void controlFlow(Activity activity, boolean isStart) {
		super.controlFlow(activity, isStart);
		// Until the init worker finishes, only the parent's flow handling runs.
		if (cpsInitialized) {
			if (isStart) {
				BDCpsSDK.onResume(activity);
			} else {
				BDCpsSDK.onPause(activity);
			}
		}
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData data) {
		super.submitExtendData(activity, data);
	}


	@Override
	public void DoRelease(Activity activity) {
		// Null when release comes before the init worker has registered the receiver.
		if (cpsReceiver != null)
			activity.unregisterReceiver(cpsReceiver);
		super.DoRelease(activity);
	}
	
	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		// Unless only payment is needed, the order is bound to the stored user id.
		if (!chargeInfo.isOnlyNeedPay()) {
			chargeInfo.setUid(CommonBackLoginInfo.getInstance().userId);
		}
		JSONObject ext = new JSONObject();
		try {
			ext.put("AppName", AppMetaData.getAppName(activity));
			ext.put("TagId", BDCpsSDK.getTagID(mActivity));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 得到订单号，data为json字符串，从中取出order_id
		ResultInfo resultInfo = implCallback.getOrderId(ext, chargeInfo);
		// Empty data leaves the order id and state untouched; unparsable JSON or a missing
		// order_id sets state false.
		if (!TextUtils.isEmpty(resultInfo.data)) {
			try {
				JSONObject orderInfo = new JSONObject(resultInfo.data);
				chargeInfo.setOrderId(orderInfo.getString("order_id"));
				chargeInfo.setState(true);
			} catch (JSONException e) {
				chargeInfo.setState(false);
				e.printStackTrace();
			}
		}
		
		// The CPS order is tagged even when no new order id was obtained, using whatever id the
		// charge info already holds.
		createCpsOrder(chargeInfo, activity);
		return resultInfo;
	}

	private OrderInfo buildOrderInfo(CommonSdkChargeInfo chargeInfo) {
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setOrderSerial(chargeInfo.getOrderId());
		// Both the serial and the IAP id use the game's order id.
		orderInfo.setIapId(chargeInfo.getOrderId());
		orderInfo.setPaymentType(0);
		// Integer division from cents to whole yuan drops the remainder, so 650 gives 6.
		orderInfo.setAmount(chargeInfo.getAmount() / 100); // 单位元
		orderInfo.setVirtualAmount(chargeInfo.getChargeMount());
		return orderInfo;
	}

	protected void createCpsOrder(CommonSdkChargeInfo chargeInfo,Activity activity) {
		if (!TextUtils.isEmpty(sdkUid)) {
			currentOrder = buildOrderInfo(chargeInfo);
			BDCpsSDK.createOrderTag(activity, sdkUid, currentOrder);
			Logger.d("baidu cps createOrder");
		}
	}

	protected void notifyPaySuccess(Activity activity) {
		// currentOrder is null if no order has been tagged since the instance was created.
		BDCpsSDK.paySuccessTag(activity, sdkUid, currentOrder);
		Logger.d("baidu cps paySuccessTag");
	}
	
	private class CPSRevice extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// A switch-user broadcast reports relogin code 0. A pay broadcast reads result, which
			// defaults to -1; only 0 reports completion and tags the payment success, and any
			// other value reports -1.
			if(intent.getAction().equals("cn.dalvotor.change.user")){
				Logger.d( "baidu.cps.ChangeUserRevice");
				callBack.ReloginOnFinish("切换成功", 0);
			}else if(intent.getAction().equals("cn.dalvotor.sdk.pay.action")){
				Logger.d( "baidu.cps.PayRevice");
				int result = intent.getIntExtra("result",-1);
				if(callBack!=null){
					if(result==0){
						callBack.chargeOnFinish("充值完成", 0);
						notifyPaySuccess(mActivity);
					}else {
						callBack.chargeOnFinish("充值未完成", -1);
					}
				}
			}
		}
	}
}
