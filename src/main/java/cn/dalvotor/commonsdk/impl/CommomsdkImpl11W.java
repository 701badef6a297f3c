/*
 * Adapts the common SDK interfaces to the PayManager payment SDK. init reads an app id and key
 * from app metadata and starts PayManager on the UI thread. The shared initCallBack sets the
 * initialized flag that login and reLogin check before they act. Login, account-switch and
 * recharge results come back through the three callback fields and go to the ImplCallback, while
 * init results go to the CommonSdkCallBack. Role statistics, lifecycle events and release pass
 * straight to PayManager. init must run first, since the callbacks use the activity, callbacks and
 * credentials it stores.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IChannelInterface;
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
import cn.dalvotor.sdk.SdkCenterManger;
import cn.dalvotor.sdk.api.AnimationCallBack;

import com.android.splus.sdk.apiinterface.InitCallBack;
import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.RechargeBean;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.SdkChanelInfo;
import com.android.splus.sdk.apiinterface.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImpl11W implements ActivityCycle, CommonInterface,IApplication,IChannelInterface,IRoleDataAnaly {
	/**
	 * Latest activity handed in; login, charge and other entry points update it, and the login
	 * callback uses it to place the float button.
	 */
	protected Activity activity;
	protected CommonSdkCallBack callBack;
	protected ImplCallback implCallback;
	/**
	 * Sent as the game uid in every sendGameStatics call.
	 */
	public String sdkUid = "";
	/**
	 * Parsed from the first metadata credential in init and reused whenever login or reLogin
	 * retries init.
	 */
	private int appId;
	private String appKey;
	private CommonSdkChargeInfo chargeInfo;
	/**
	 * Set only by initCallBack: false until PayManager reports success, and reset to false on
	 * failure.
	 */
	private boolean initialized = false;

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo,
			CommonSdkCallBack commonSdkCallBack, ImplCallback callBack) {
		this.activity = activity;
		this.callBack = commonSdkCallBack;
		this.implCallback = callBack;
		
		// Runs before the credentials are read, so it happens even if the parsing below throws.
		PayManager.getInstance().onCreate(activity);
		
		Logger.d("11wapp params: "+AppMetaData.get11WanCredentials(activity)[0]);

		// Element 0 must parse as an int, or parseInt throws NumberFormatException and init stops
		// before PayManager.init is posted; element 1 is used as the key unchanged.
		String datas[] = AppMetaData.get11WanCredentials(activity);
		appId = Integer.parseInt(datas[0]);
		appKey = datas[1];

		
		// PayManager.init is posted to the UI thread, so init returns at once and the result
		// arrives later through initCallBack.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				PayManager.getInstance().init(activity, appId, appKey, initCallBack, true, 2);
			}
		});

	}

	/**
	 * Shared by init and by the retries in login and reLogin; both branches log channel info when
	 * present and report to callBack with 0 on success or -1 on failure.
	 */
	private InitCallBack initCallBack = new InitCallBack() {
		
		@Override
		public void initSuccess(int code, JSONObject result) {
			SdkChanelInfo sdkChanelInfo = PayManager.getInstance().getSdkChanelInfo();
			if (null!=sdkChanelInfo) {
				Logger.d("sdkChanelInfo: 渠道id:"+sdkChanelInfo.getChannelId()+" 渠道标识:"+sdkChanelInfo.getChannelLable()+"  渠道名称:"+sdkChanelInfo.getChannelName());
				
			}
			initialized = true;
			callBack.initOnFinish("初始化成功", 0);
		}
		
		@Override
		public void initFaile(int code, String msg) {
			initialized = false;
			Logger.d("initFaile: "+msg);
			SdkChanelInfo sdkChanelInfo = PayManager.getInstance().getSdkChanelInfo();
			if (null!=sdkChanelInfo) {
				Logger.d("sdkChanelInfo: 渠道id:"+sdkChanelInfo.getChannelId()+" 渠道标识:"+sdkChanelInfo.getChannelLable()+"  渠道名称:"+sdkChanelInfo.getChannelName());
				
			}
			
			callBack.initOnFinish("初始化失败,获取参数失败",-1);
		}
	}; 

	/**
	 * Receives PayManager login results for both login and reLogin, so account switches arrive
	 * here too.
	 */
	private LoginCallBack loginCallBack = new LoginCallBack() {

		@Override
		public void loginSuccess(UserAccount account) {
			if (account != null) {
				// The JSON carries the app credentials plus the account's sign, timestamp, uid,
				// name and channel fields; the uid is passed as both of the first two arguments.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("appid", appId);
					jsonObject.put("appkey", appKey);
					jsonObject.put("sign", account.getSign());
					jsonObject.put("timestamp", account.getTimestamp());
					jsonObject.put("uid", account.getUserUid());
					jsonObject.put("name", account.getUserName());
					jsonObject.put("chanelId",account.getChannelId());
					jsonObject.put("chanelLable",account.getChannelLable());
					
					// A switched account is marked by passing "1" as the fourth argument; a normal
					// login passes null.
					if(account.isSwitchAccount()){
						implCallback.onLoginSuccess(account.getUserUid(),
								account.getUserUid(), jsonObject, "1", null);
					}else {
						implCallback.onLoginSuccess(account.getUserUid(),
								account.getUserUid(), jsonObject, null, null);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The float button is shown after every non-null login, even when building the
				// JSON failed, because this call sits outside the try.
				PayManager.getInstance().creatFloatButton(activity, true, 0, 0.5f);
			}

		}

		@Override
		public void loginFaile(int loginState, String msg) {
			// Every failure state is forwarded as -1.
			switch (loginState) {
			default:
			case 8002:
				implCallback.onLoginFail(-1);
				break;
			case 8003:
				implCallback.onLoginFail(-1);
			break;
			}
		}
	};

	private RechargeCallBack rechargeCallBack = new RechargeCallBack() {
		@Override
		public void rechargeSuccess(UserAccount account) {
			// A null account reports nothing; otherwise the pay result is forwarded as 0.
			if (account != null) {
				implCallback.onPayFinish(0);
			}
		}

		@Override
		public void rechargeOrderId(String orderId) {
		}

		@Override
		public void rechargeFaile(int state, String msg) {
			// States 1002 and 1003 both forward -2; any other state forwards nothing.
			switch (state) {
			case 1002:
				implCallback.onPayFinish(-2);
			break;
			case 1003:
				implCallback.onPayFinish(-2);
			break;
			}
		}
	};

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		Logger.d("登陆");
		// Before a successful init, login only retries init and does not open the login view, so
		// login has to be called again after initOnFinish reports 0.
		if (initialized) {

			PayManager.getInstance().login(activity, loginCallBack);
		} else {
			Logger.d("初始化失败，重新初始化中");
			PayManager.getInstance().init(activity, appId, appKey,
					initCallBack, true, 2);
		}
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		this.chargeInfo = chargeInfo;

		
		
		Logger.d("11wgame pay");

		// The amount is converted to Float without any scaling.
		Float money = (float) chargeInfo.getAmount();
		String callbackInfo = chargeInfo.getOrderId();
		String servceName = chargeInfo.getServerName();
		String roleName = chargeInfo.getRoleName();

		RechargeBean bean = new RechargeBean();

		// The server id must be a decimal integer string; otherwise parseInt throws and no
		// recharge is started.
		bean.setServerId(Integer.parseInt(chargeInfo.getServerId()));
		bean.setServerName(servceName);
		bean.setRoleId(chargeInfo.getRoleId());
		bean.setRoleName(roleName);
		bean.setRoleLevel(chargeInfo.getRoleLevel());

		// The caller's order id goes out as the outside order id, while the charge's callback info
		// travels separately as pext.
		bean.setOutOrderid(callbackInfo);

		bean.setProductId(chargeInfo.getProductId());
		bean.setProductName(chargeInfo.getProductName());


		bean.setMoney(money);
		bean.setPext(chargeInfo.getCallBackInfo());
		
		PayManager.getInstance().rechargeByQuota(activity, bean,
				rechargeCallBack);
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// The exit check runs later on the UI thread, and true is returned at once whether or not
		// PayManager allows the exit.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				boolean isExit = PayManager.getInstance().getFuctionManager().isExitGame();
				if (isExit) {
					PayManager.getInstance().exitSDK();	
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
	public void setDebug(boolean debug) {
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// Same gating as login: before a successful init this only retries init instead of
		// switching accounts.
		if (initialized) {
			PayManager.getInstance().switchAccountSDK(activity, loginCallBack);
		} else {
			Logger.d("初始化失败，重新初始化中");
			PayManager.getInstance().init(activity, appId, appKey,
					initCallBack, true, 2);
		}
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean show) {
		if(show){			
			PayManager.getInstance().creatFloatButton(activity, true, 0, 0.5f);		
		}else{
			PayManager.getInstance().dismissFloatButton(activity);
		}
	}

	@Override
	public void DoRelease(Activity activity) {
		// PayManager is told the activity is being destroyed and is then asked to exit.
		PayManager.getInstance().onDestroy(activity);
		PayManager.getInstance().exitSDK();
	}

	/**
	 * 提交游戏数据
	 */
	@Override
	public void submitExtendData(Activity activity,
			CommonSdkExtendData extendData) {
		// The three statistics methods differ only in this type code: "1" here, "2" in roleCreate,
		// "4" in roleLevelUpdate. Money is always "0", the last two fields are empty, and the
		// server name fills the nickname slot.
		String type="1";
		String servceId = extendData.getServceId();
		String gameUid = sdkUid;
		String gameNikeName =extendData.getServceName();
		String roleId = extendData.getRoleId();
		String roleName = extendData.getRoleName();
		String roleLevel = extendData.getRoleLevel();

		String vipLevelname = extendData.getVipLevel();
		String userMoney = "0";
		String initPower = "";
		String reserved2 = "";
		PayManager.getInstance().sendGameStatics(activity, type, servceId,
				gameUid, gameNikeName,roleId,roleName,roleLevel,vipLevelname,
				userMoney, initPower, reserved2);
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

	// 游戏sdk初始化时的闪屏
	public static void initSplash(Activity activity, AnimationCallBack callBack) {
		SdkCenterManger.getInstance().animation(activity, callBack);
	}

	public static boolean isRealName() {
		return SdkCenterManger.getInstance().isRealName();
	}
	
	/**
	 * 获取游戏内部专用uid
	 */
	@Override
	public String getUserId() {
		// Read from the shared CommonBackLoginInfo singleton, not from sdkUid.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void onResume(Activity activity) {
		PayManager.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		PayManager.getInstance().onPause(activity);		
	}

	@Override
	public void onStop(Activity activity) {
		PayManager.getInstance().onStop(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		PayManager.getInstance().onRestart(activity);
	}

	@Override
	public void onStart(Activity activity) {
		PayManager.getInstance().onStart(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent mIntent) {
		// The activity argument is dropped; PayManager receives only the codes and the intent.
		PayManager.getInstance().onActivityResult(requestCode, resultCode, mIntent);
	}

	@Override
	public void onNewIntent(Activity activity, Intent mIntent) {
		PayManager.getInstance().onNewIntent(mIntent);
	}
	
	@Override
	public void postGiftCode(String giftCode) {
		
	}

	@Override
	public void showReLoginBefore(Activity activity) {
		
	}

	@Override
	public void onWindowFocusChanged() {
		
	}

	@Override
	public void updateApk(Context context, boolean isActive, Handler handler) {
	
	}

	@Override
	public String getVersionName() {
		return "2.1.2";
	}

	@Override
	public String getChannelID() {
		return "11wan";
	}

	@Override
	public boolean hasExitView() {
		// Reports that showExitView supplies its own exit flow.
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	@Override
	public void initGamesApi(Application context) {
		
	}

	@Override
	public void initPluginInAppcation(Application application,
			Context baseContext) {
	
	}

	@Override
	public void roleCreate(Activity activity, CommonSdkExtendData extendData) {
		String type = "2";
		String servceId = extendData.getServceId();
		String gameUid = sdkUid;
		String gameNikeName = extendData.getServceName();
		String roleId = extendData.getRoleId();
		String roleName = extendData.getRoleName();
		String roleLevel = extendData.getRoleLevel();

		String vipLevelname = extendData.getVipLevel();
		String userMoney = "0";
		String initPower = "";
		String reserved2 = "";

		PayManager.getInstance().sendGameStatics(activity, type, servceId,
				gameUid, gameNikeName,roleId,roleName,roleLevel,vipLevelname,
				userMoney, initPower, reserved2);
	}

	@Override
	public void roleLevelUpdate(Activity activity,
			CommonSdkExtendData extendData) {
		String type = "4";
		String servceId = extendData.getServceId();
		String gameUid = sdkUid;
		String gameNikeName = extendData.getServceName();
		String roleId = extendData.getRoleId();
		String roleName = extendData.getRoleName();
		String roleLevel = extendData.getRoleLevel();

		String vipLevelname = extendData.getVipLevel();
		String userMoney = "0";
		String initPower = "";
		String reserved2 = "";

		PayManager.getInstance().sendGameStatics(activity, type, servceId,
				gameUid, gameNikeName,roleId,roleName,roleLevel,vipLevelname,
				userMoney, initPower, reserved2);
	}



}
