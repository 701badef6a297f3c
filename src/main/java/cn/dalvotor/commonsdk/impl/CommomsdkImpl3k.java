/*
 * Adapts the common SDK interfaces to the SdkCenterManger singleton. init builds a GowaninitInfo
 * from the init info and app metadata, computes the float view position, starts the SDK and
 * registers a broadcast receiver for account changes. Login and relogin share one LoginCallBack,
 * which stores the SDK uid on success. That uid gates role-login reporting and is the default pay
 * uid in charge. Init, exit and real-name results go to the CommonSdkCallBack and login results go
 * to the ImplCallback. DoRelease unregisters the receiver and clears a saved uid preference.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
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

public class CommomsdkImpl3k implements CommonInterface,IApplication,IRoleDataAnaly {
	protected Activity activity;
	protected CommonSdkCallBack callBack;
	protected ImplCallback implCallback;
	public String sdkUid = "";
	/**
	 * Assigned in initSdk, though the other methods call SdkCenterManger.getInstance() directly.
	 */
	private SdkCenterManger sdkCenter ;
	private CommonSdkChargeInfo chargeInfo;
	/**
	 * Registered in init and unregistered in DoRelease.
	 */
	private ChangeUserRevice changeUserReceiver;
	/**
	 * Created lazily on the first submit after login and reused for every later one.
	 */
	private Handler extendDataHandler;

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback implCallback) {
		this.activity = activity;
		this.callBack = callBack;
		this.implCallback = implCallback;
		GowaninitInfo info = new GowaninitInfo();
		// A fromId of -1 in the init info means none was given, so the channel id from app
		// metadata is used instead.
		if (initInfo.getFromId3k() != -1) {
			info.setFromId(String.valueOf(initInfo.getFromId3k()));
		}else {
			info.setFromId(String.valueOf(AppMetaData.getChannelId(activity)));
		}

		Logger.d("chanleId "+info.getFromId() );
		// Debug mode is applied before the SDK init, so its logging setting holds from the start.
		setDebug(initInfo.isDebug());
		info.setGameId(String.valueOf(AppMetaData.getAppId(activity)));
		info.setLandS(initInfo.isLandScape());

		initSdk(activity, initInfo, info);
		changeUserReceiver = new ChangeUserRevice();
		// Both actions are registered, but onReceive acts only on the change-user action.
		IntentFilter intentFilter = new IntentFilter("cn.dalvotor.change.user");
		intentFilter.addAction("cn.dalvotor.sdk.pay.action");
		activity.registerReceiver(changeUserReceiver, intentFilter);
	}
	
	/**
	 * Maps location codes 0 to 7 to an edge or corner point taken from screenSize. For example,
	 * with screenSize {1080, 1920}, code 4 gives x 1080 and y 960. Any other code falls back to 0,
	 * 0, the same as code 0.
	 */
	private void initSdk(Activity activity,CommonSdkInitInfo initInfo,GowaninitInfo info){
		int xLocation =0;
		int yLocation =0;
		int [] screenSize = AppMetaData.getScreenSize(activity);
		switch (initInfo.getLocation()) {
		case 0:
			xLocation=0;
			yLocation=0;
			break;
		case 1:
			xLocation=0;
			yLocation=screenSize[1]/2;
			break;
		case 2:
			xLocation=0;
			yLocation=screenSize[1];
			break;
		case 3:
			xLocation=screenSize[0];
			yLocation=0;
			break;
		case 4:
			xLocation=screenSize[0];
			yLocation=screenSize[1]/2;
			break;
		case 5:
			xLocation=screenSize[0];
			yLocation=screenSize[1];
			break;
		case 6:
			xLocation=screenSize[0]/2;
			yLocation=0;
			break;
		case 7:
			xLocation=screenSize[0]/2;
			yLocation=screenSize[1];
			break;
		default:
			xLocation=0;
			yLocation=0;
			break;
		}
		info.setxLocation(xLocation);
		info.setyLocation(yLocation);


		sdkCenter = SdkCenterManger.getInstance();

		// Only code 0 counts as success; every other code is reported as -1.
		sdkCenter.init(activity, info, new InitCallBack() {

			@Override
			public void callback(int code, String desc) {
				Logger.d("code: "+code +" ,desc: "+desc);
				if(code == 0) {
					callBack.initOnFinish("初始化成功", 0);
				}else{
					callBack.initOnFinish("初始化失败", -1);
				}
			}
		});
		// Real-name results pass through to callBack with their type unchanged.
		sdkCenter.setCommon3KSdkCallBack(new Common3KCallBack() {

			@Override
			public void realNameOnFinish(int type) {	

				callBack.realNameOnFinish(type);
			}
		});
	}

	private LoginCallBack loginCallBack = new LoginCallBack() {
		@Override
		public void callback(int type, String uid, String username, String pwd,
				String puid) {
			// Type 0 is success; any other type is forwarded as the failure code.
			if (type == 0) {
				// Storing the uid here enables submitExtendData and supplies the uid that charge
				// uses for normal payments.
				sdkUid = uid;
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("uid", uid);	
					// The username argument is stored under "time" and pwd under "sign"; the
					// second argument to onLoginSuccess is empty.
					jsonObject.put("time", username);	
					jsonObject.put("sign", pwd);
					jsonObject.put("channel", getChannelID());
					jsonObject.put("game_id", AppMetaData.getGameId(activity));	
				} catch (JSONException e) {
					e.printStackTrace();
				}
				implCallback.onLoginSuccess(uid, "", jsonObject,null,null);
			} else {
				implCallback.onLoginFail(type);
			}
		}
	};
	public static void initSplash(Activity activity,
			AnimationCallBack callBack) {
		SdkCenterManger.getInstance().animation(activity, callBack);
	}
	public static boolean isRealName() {
		return SdkCenterManger.getInstance().isRealName();
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		SdkCenterManger.getInstance().showloginView(activity, loginCallBack);
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		this.chargeInfo = chargeInfo;
		Logger.d("3k pay");
		DalvotorPayInfo kkkPayInfo = new DalvotorPayInfo();

		// When only payment is needed, the role id is used as the uid; otherwise the uid from the
		// last successful login is used, which is empty before any login.
		if (this.chargeInfo.isOnlyNeedPay()) {
			kkkPayInfo.setUid(this.chargeInfo.getRoleId());
			kkkPayInfo.setIsOnlyPay(true);
		}else{
			kkkPayInfo.setUid(sdkUid);
			kkkPayInfo.setIsOnlyPay(false);
		}

		// The amount is divided by 100 before it reaches the SDK, so 600 becomes 6.
		kkkPayInfo.setAmount(chargeInfo.getAmount() / 100);
		kkkPayInfo.setCallbackInfo(chargeInfo.getOrderId());
		// Platform channel 128 selects a separate notify URL from ApiConfig; every other channel
		// uses the default one.
		if (AppMetaData.getPlatformChannelId(activity) == 128) {
			kkkPayInfo.setCallbackURL(ApiConfig.bdcpsNotifyUrl);
		}else{
			kkkPayInfo.setCallbackURL(ApiConfig.dalvotorNotifyUrl);
		}
		kkkPayInfo.setServerId(chargeInfo.getServerId());
		kkkPayInfo.setServerName(chargeInfo.getServerName());
		kkkPayInfo.setRoleId(chargeInfo.getRoleId());
		kkkPayInfo.setRoleName(chargeInfo.getRoleName());
		// The timestamp is the current time in milliseconds, as a string.
		kkkPayInfo.setTimesTamp(System.currentTimeMillis() + "");
		kkkPayInfo.setClientSecret(AppMetaData.getAppKey(activity));
		SdkCenterManger.getInstance().showChargeView(activity, kkkPayInfo);
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;

		SdkCenterManger.getInstance().showExitView(activity, new ExitCallBack() {

			@Override
			public void onFinish(String msg, int code) {
				// Exit code 0 passes through; any other code is reported as 2.
				if(code == 0) {
					callBack.exitViewOnFinish(msg, 0);
				}else{
					callBack.exitViewOnFinish(msg, 2);
				}
			}
		});
		return true;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;

		return false;
	}

	@Override
	public void setDebug(boolean isDebug) {
		// Sets the SDK's debuggable flag and the global Logger.DEBUG together.
		if(isDebug) {
			SdkCenterManger.getInstance().setDebuggable(true);
			Logger.DEBUG = true;
		}else {
			SdkCenterManger.getInstance().setDebuggable(false);
			Logger.DEBUG = false;
		}
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;

		SdkCenterManger.getInstance().showReloginView(activity, loginCallBack);
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;

		SdkCenterManger.getInstance().showPersonView(activity);
		return true;
	}

	@Override
	public void controlFlow(Activity activity, boolean show) {
		if (show) {
			SdkCenterManger.getInstance().controlFlowView(activity, true);
		} else {
			SdkCenterManger.getInstance().controlFlowView(activity, false);
		}
	}

	@Override
	public void DoRelease(Activity activity) {
		// Every exception is swallowed. If one step throws, for example unregistering a receiver
		// that is not registered, the steps after it are skipped without any report.
		try {
			activity.unregisterReceiver(changeUserReceiver);
			SdkCenterManger.getInstance().DoRelease(activity);

			SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor edit = defaultSharedPreferences.edit();
			// The uid preference is overwritten with an empty string rather than removed, and
			// commit writes it synchronously.
			edit.putString("3k_uid", "");
			edit.commit();
		} catch (Exception e) {
		}
	}
	@Override
	public void submitExtendData(final Activity activity, final CommonSdkExtendData extendData) {
		// Role-login data is sent only after a successful login has set sdkUid; calls made before
		// that are dropped.
		if (!TextUtils.isEmpty(sdkUid)) {
			if (extendDataHandler == null) {
				HandlerThread extendDataThread = new HandlerThread("submitExtendData");
				extendDataThread.start();
				extendDataHandler = new Handler(extendDataThread.getLooper());
			}
			extendDataHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// One shared worker thread with its own Looper runs every submit, so the SDK
					// call can use a Handler there.
					RoleData roleData = new RoleData();
					roleData.setRoleId(extendData.getRoleId());
					roleData.setRoleName(extendData.getRoleName());
					roleData.setRoleLevel(extendData.getRoleLevel());
					roleData.setServerId(extendData.getServceId());
					roleData.setServerName(extendData.getServceName());
					roleData.setUserMoney(extendData.getUserMoney());
					roleData.setVipLevel(extendData.getVipLevel());
					SdkCenterManger.getInstance().submitExtendDataRoleLogin(activity, roleData);
					Logger.d("******kkk role logins******");
				}
			});
		}
	
	}

	public boolean logout(Activity activity) {
		return false;
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo,
			Activity activity){
		return null;
	}

	// 获取年龄
	public static int getUserAge() {
		return SdkCenterManger.getInstance().getUserAge();
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}


	@Override
	public void roleCreate(Activity activity, CommonSdkExtendData extendData) {
		// Unlike submitExtendData, role creation runs on the caller's thread and is sent even
		// before login.
		RoleData roleData = new RoleData();
		roleData.setRoleId(extendData.getRoleId());
		roleData.setRoleName(extendData.getRoleName());
		roleData.setRoleLevel(extendData.getRoleLevel());
		roleData.setServerId(extendData.getServceId());
		roleData.setServerName(extendData.getServceName());
		roleData.setUserMoney(extendData.getUserMoney());
		roleData.setVipLevel(extendData.getVipLevel());
		SdkCenterManger.getInstance().sendExtendDataRoleCreate(activity, roleData);
		Logger.d("******kkk role create******");
	}

	@Override
	public void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {

	}


	@Override
	public String getVersionName() {
		return "4.0";
	}

	@Override
	public String getChannelID() {
		return "3k";
	}

	@Override
	public boolean hasExitView() {
		return true;
	}


	@Override
	public void initGamesApi(Application application) {
		Logger.d("3k.initGamesApi");
		SdkCenterManger.getInstance().initPluginInApplication(application);
	}

	@Override
	public void initPluginInAppcation(Application application, Context context) {

	}

	private class ChangeUserRevice extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent data) {
			String action = data.getAction();
			// Only the change-user action triggers the relogin callback; the pay action is
			// received and ignored.
			if (action.equals("cn.dalvotor.change.user")) {
				Logger.d("ChangeUserRevice");
				callBack.ReloginOnFinish("切换成功", 0);
			}
		}
	}
}
