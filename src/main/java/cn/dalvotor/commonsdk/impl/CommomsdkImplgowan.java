/*
 * Adapts the game-facing common SDK interface onto the singleton SdkCenterManger, translating
 * request objects into that SDK's entries and its result codes into the common callbacks. init
 * must run first: it stores the callbacks, sets debug mode, starts the SDK and registers a
 * broadcast receiver for user switching. A successful login stores the SDK uid in sdkUid, which
 * charge and submitExtendData then read. The activity field is replaced by each entry point, so
 * asynchronous callbacks see the most recent one. DoRelease undoes the receiver registration and
 * clears the stored uid.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.control.ApiConfig;
import cn.dalvotor.sdk.SdkCenterManger;
import cn.dalvotor.sdk.api.AnimationCallBack;
import cn.dalvotor.sdk.api.Common3KCallBack;
import cn.dalvotor.sdk.api.ExitCallBack;
import cn.dalvotor.sdk.api.InitCallBack;
import cn.dalvotor.sdk.api.LoginCallBack;
import cn.dalvotor.sdk.entry.DalvotorPayInfo;
import cn.dalvotor.sdk.entry.GowaninitInfo;
import cn.dalvotor.sdk.entry.RoleData;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplgowan implements CommonInterface,IApplication,
IRoleDataAnaly{
	/**
	 * Overwritten by nearly every entry point; the login callback reads it when building the login
	 * parameters, so it holds whichever activity called last.
	 */
	protected Activity activity;
	/**
	 * Set only in init; the login callback dereferences it, so login or reLogin before init fails
	 * inside the callback.
	 */
	protected ImplCallback implCallback;
	/**
	 * Set only in init and used by the init, real-name, exit and user-switch notifications.
	 */
	protected CommonSdkCallBack callBack;
	private ChangeUserRevice changeUserReceiver;
	private SdkCenterManger sdkCenterManager;
	private CommonSdkChargeInfo chargeInfo;

	/**
	 * Empty until a login succeeds; submitExtendData skips its work while it is empty, and charge
	 * sends it as the uid when only-pay is off.
	 */
	public String sdkUid="";

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo,
			CommonSdkCallBack callBack, ImplCallback implCallback) {

		this.activity = activity;
		this.callBack = callBack;
		this.implCallback = implCallback;

		GowaninitInfo gowaninitInfo = new GowaninitInfo();
		//dalvotor 兼容 3k------------------------------
		if(initInfo.getFromId3k() != -1) {
			gowaninitInfo.setFromId(""+initInfo.getFromId3k());
		}else {
			gowaninitInfo.setFromId(""+AppMetaData.getChannelId(activity) );//渠道ID，必填	
		}
		
		Logger.d("chanleId "+gowaninitInfo.getFromId());
		// Runs before initSdkCenter so the SDK's debug flag and the local logging are already set
		// when the SDK starts.
		setDebug(initInfo.isDebug());
		gowaninitInfo.setGameId(AppMetaData.getAppId(activity)+"");//string gameId, must
			
		gowaninitInfo.setLandS(initInfo.isLandScape());//boolean is landscape
		
		initSdkCenter(activity,initInfo,gowaninitInfo);
 
		changeUserReceiver= new ChangeUserRevice();
		IntentFilter filter=new IntentFilter("cn.dalvotor.change.user");
		filter.addAction("cn.dalvotor.sdk.pay.action");
		// From API 33 a runtime-registered receiver must declare its export state;
		// RECEIVER_NOT_EXPORTED keeps it to broadcasts sent from inside the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(changeUserReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(changeUserReceiver, filter);
		}

		
	}

	public static void initSplash(Activity activity,AnimationCallBack animationCallBack){
		SdkCenterManger.getInstance().animation(activity, animationCallBack);
	}
	
	public static boolean isRealName() {
		return SdkCenterManger.getInstance().isRealName();
	}
	
	/**
	 * Turns the location code into pixel coordinates, using index 0 of the screen size as width
	 * and index 1 as height. For a size of {1080, 1920}, code 4 gives x 1080 and y 960, and code 6
	 * gives x 540 and y 0. Code 0 and any unlisted code leave the origin at (0, 0).
	 */
	private void initSdkCenter(Activity activity,CommonSdkInitInfo initInfo,GowaninitInfo gowaninitInfo){
		int locX = 0;
		int locY = 0;
		int[] size = AppMetaData.getScreenSize(activity);
		switch (initInfo.getLocation()) {
		case 0://左上(默认)
			
			break;
		case 1://左中
			locY = size[1]/2;
			break;
		case 2://左下
			locY = size[1];
			break;
		case 3://右上
			locX = size[0];
			break;
		case 4://右中
			locX = size[0];
			locY = size[1]/2;
			break;
		case 5://右下
			locX = size[0];
			locY = size[1];
			break;
		case 6://中上
			locX = size[0]/2;
			break;
		case 7://中下
			locX = size[0]/2;
			locY = size[1];
			break;

		default:
			break;
		}
		gowaninitInfo.setxLocation(locX);
		gowaninitInfo.setyLocation(locY);
		
		//调用sdk初始化 ,finishListener返回信息
		sdkCenterManager = SdkCenterManger.getInstance();
		sdkCenterManager.init(activity,gowaninitInfo, new InitCallBack() {
			@Override
			public void callback(int code,String desc) {
				Logger.d("code: " + code + " ,desc: " + desc);
		 
				// Only code 0 counts as success; every other SDK code is reported as -1 with the
				// SDK's description dropped.
				if (code == 0) {
					callBack.initOnFinish("初始化成功",
							0);
				}else {
					callBack.initOnFinish("初始化失败",
							-1);
				}
		 
			}
		 });	
		
		sdkCenterManager.setCommon3KSdkCallBack(new Common3KCallBack() {
			@Override
			public void realNameOnFinish(int rn_status) {
				callBack.realNameOnFinish(rn_status);
			}
		});
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		SdkCenterManger.getInstance().showloginView(activity, loginCallBack);
	}
	
	/**
	 * On code 0 it records the uid and packs uid, time, sign, channel and game id into a JSON
	 * object for the login success callback; the payload argument is not forwarded. A
	 * JSONException is only printed, so the object may be passed on partly filled.
	 */
	private LoginCallBack loginCallBack = new LoginCallBack() {
		@Override
		public void callback(int code, String uid, String timeStamp, String sign, String payload) {
			if (code == 0) {
				sdkUid = uid;
				JSONObject paramObj = new JSONObject();
				try {
					paramObj.put("uid", uid);
					paramObj.put("time", timeStamp);
					paramObj.put("sign", sign);
					paramObj.put("channel", getChannelID());
					paramObj.put("game_id", AppMetaData.getGameId(activity));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				implCallback.onLoginSuccess(uid, "", paramObj, null, null);
			}else {
				implCallback.onLoginFail(code);
			}
		}
	};

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		this.chargeInfo = chargeInfo;
		Logger.d("dalvotor pay");
		
		DalvotorPayInfo payInfo = new DalvotorPayInfo();
		// In only-pay mode the role id is sent as the uid; otherwise it is the uid from the last
		// successful login, which is still empty if none has happened.
		if(this.chargeInfo.isOnlyNeedPay()){
			payInfo.setUid(this.chargeInfo.getRoleId());
			payInfo.setIsOnlyPay(true);
		}else{
			payInfo.setUid(sdkUid);
			payInfo.setIsOnlyPay(false);
		}
		// The SDK receives the charge amount divided by 100, and the order id travels as the
		// callback info so the notify handler can match the payment.
		payInfo.setAmount(chargeInfo.getAmount()/100);
		payInfo.setCallbackInfo(chargeInfo.getOrderId());
		// Platform channel 128 selects the alternate notify URL; every other channel uses the
		// default one.
		if(AppMetaData.getPlatformChannelId(activity) == 128){
			payInfo.setCallbackURL(ApiConfig.bdcpsNotifyUrl);
		}else{
			payInfo.setCallbackURL(ApiConfig.dalvotorNotifyUrl);
		}
		
		payInfo.setServerId(chargeInfo.getServerId());
		payInfo.setServerName(chargeInfo.getServerName());
		payInfo.setRoleId(chargeInfo.getRoleId());
		payInfo.setRoleName(chargeInfo.getRoleName());
		payInfo.setTimesTamp(""+System.currentTimeMillis());
		payInfo.setClientSecret(AppMetaData.getAppKey(activity));
		
		SdkCenterManger.getInstance().showChargeView(activity, payInfo);

	}
	
	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		SdkCenterManger.getInstance().showExitView(activity,new ExitCallBack() {
			@Override
			public void onFinish(String msg, int code) {
				// A nonzero exit code is mapped to 2, so the game can only tell success (0) from
				// anything else.
				if(code==0){
					callBack.exitViewOnFinish(msg, 0);	
				}else{
					callBack.exitViewOnFinish(msg, 2);				
				}
			}
		});
		
		// Returns true straight away; the outcome arrives later through exitViewOnFinish.
		return true;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public String getUserId() {
		
		// Reads the shared login info singleton, not sdkUid, so the two can hold different values.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "1.0";
	}

	@Override
	public String getChannelID() {
		return "dalvotor";
	}

	public boolean logout(Activity activity){
		return false;
	}

	@Override
	public void setDebug(boolean isDebugMode) {
		// Both branches keep the SDK's debuggable flag and Logger.DEBUG equal.
		if (isDebugMode) {
			
			SdkCenterManger.getInstance().setDebuggable(true);
			Logger.DEBUG = true;
		}else {
			
			SdkCenterManger.getInstance().setDebuggable(false);
			Logger.DEBUG = false;
		}
		
	}
 

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}
	
	public static int getUserAge() {
		return SdkCenterManger.getInstance().getUserAge();
	}
	
	@Override
	public void reLogin(Activity activity,CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// Reuses the same login callback as login, so a successful relogin replaces sdkUid in the
		// same way.
		SdkCenterManger.getInstance().showReloginView(activity, loginCallBack);
		
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		SdkCenterManger.getInstance().showPersonView(activity);
		return true;
	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {		
		if(isShow){
			SdkCenterManger.getInstance().controlFlowView(activity,true);
		} else{
			SdkCenterManger.getInstance().controlFlowView(activity,false);
		}
		
	}

	@Override
	public void DoRelease(Activity activity) {
		// All steps share one try block, so if unregistering throws, for example because init
		// never registered the receiver, the SDK release and the uid clearing are skipped and the
		// exception is swallowed.
		try {
			activity.unregisterReceiver(changeUserReceiver);
			SdkCenterManger.getInstance().DoRelease(activity);
			//清空uid
			SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = share.edit();
			// Clears the stored "dalvotor_uid". commit writes synchronously, so the value is
			// persisted before the method returns.
			editor.putString("dalvotor_uid", "");
			editor.commit();
		} catch (Exception e) {
		}
	}

	@Override
	public void submitExtendData(final Activity activity, final CommonSdkExtendData extendData) {
		// Role data is submitted only after a login has set sdkUid; before that, the call does
		// nothing.
		if (!TextUtils.isEmpty(sdkUid)) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Runs on a fresh thread with its own Looper so the SDK can create Handlers
					// there. Looper.loop runs the messages already queued and then returns, so
					// the thread ends after the submission.
					Looper.prepare();
		
					RoleData roleData = new RoleData();
					roleData.setRoleId(extendData.getRoleId());
					roleData.setRoleName(extendData.getRoleName());
					roleData.setRoleLevel(extendData.getRoleLevel());
					roleData.setServerId(extendData.getServceId());
					roleData.setServerName(extendData.getServceName());
					roleData.setUserMoney(extendData.getUserMoney());
					roleData.setVipLevel(extendData.getVipLevel());
					SdkCenterManger.getInstance().submitExtendDataRoleLogin(activity, roleData);
					Logger.d("******dalvotor role logins******");

					Looper.myLooper().quitSafely();
					Looper.loop();

				}
			}).start();
			
			

		}
	}
	
	@Override
	public void roleCreate(Activity activity,CommonSdkExtendData extendData) {
		// Copies the same role fields as submitExtendData, but runs on the caller's thread and
		// does not check for a logged-in uid.
		RoleData roleData = new RoleData();
		roleData.setRoleId(extendData.getRoleId());
		roleData.setRoleName(extendData.getRoleName());
		roleData.setRoleLevel(extendData.getRoleLevel());
		roleData.setServerId(extendData.getServceId());
		roleData.setServerName(extendData.getServceName());
		roleData.setUserMoney(extendData.getUserMoney());
		roleData.setVipLevel(extendData.getVipLevel());
		
		SdkCenterManger.getInstance().sendExtendDataRoleCreate(activity, roleData);
		Logger.d("******dalvotor role create******");
	}
	
	/**
	 * Registered for both the user-switch and the pay action, but only the user-switch action
	 * produces a callback; any other action passes through without effect.
	 */
	private class ChangeUserRevice extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("cn.dalvotor.change.user")){
				Logger.d("ChangeUserRevice");
				callBack.ReloginOnFinish("切换成功", 0);
 
			} 
			
		}
	}

	@Override
	public void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
	}

	@Override
	public void initGamesApi(Application application) {
		Logger.d("dalvotor.initGamesApi");
		SdkCenterManger.getInstance().initPluginInApplication(application);
	}

	@Override
	public void initPluginInAppcation(Application application, Context context) {
		
		
	}
}
