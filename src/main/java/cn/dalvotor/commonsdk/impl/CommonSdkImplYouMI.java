/*
 * Adapts the common SDK interface to the Umipay game SDK. init reads two app credentials, starts
 * the Umipay SDK and registers the account listener that later receives login and logout results.
 * Login and the payment view are opened through UmipaySDKManager, and the shared listeners turn
 * Umipay result codes into the codes of CommonSdkCallBack and ImplCallback. The logged-in
 * GameUserInfo is kept in a field; it gates role submission and is cleared on a successful logout.
 * init must run first, since both callback fields are set only there.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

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

import net.ouwan.umipay.android.api.AccountCallbackListener;
import net.ouwan.umipay.android.api.ExitDialogCallbackListener;
import net.ouwan.umipay.android.api.GameParamInfo;
import net.ouwan.umipay.android.api.GameRolerInfo;
import net.ouwan.umipay.android.api.GameUserInfo;
import net.ouwan.umipay.android.api.InitCallbackListener;
import net.ouwan.umipay.android.api.PayCallbackListener;
import net.ouwan.umipay.android.api.UmipayFloatMenu;
import net.ouwan.umipay.android.api.UmipaySDKManager;
import net.ouwan.umipay.android.api.UmipaymentInfo;

import org.json.JSONObject;

/**
 * 优米游戏SDK
 */

public class CommonSdkImplYouMI implements CommonInterface {

	/**
	 * Last activity handed to any entry point; the float menu uses it.
	 */
	private Activity activity;
	/**
	 * callBack receives init, relogin and exit results, while callback receives login and pay
	 * results; both are set only in init.
	 */
	private CommonSdkCallBack callBack;
	protected ImplCallback callback;
	/**
	 * Current logged-in Umipay user, set by a successful onLogin and cleared by a successful
	 * onLogout; null means no user.
	 */
	private GameUserInfo userInfo = null;
	WindowManager windowManager = null;

	@Override
	public void init(Activity activity, CommonSdkInitInfo mCommonsdkInitInfo, CommonSdkCallBack callBack, ImplCallback callback) {
		this.activity = activity;
		this.callBack = callBack;
		this.callback = callback;
		// A null array ends init with code -1; otherwise the first entry is used as app id and the
		// second as app secret.
		String[] info = AppMetaData.getMiAppCredentials(activity);
		if (info == null) {
			callBack.initOnFinish("缺少参数，初始化失败", -1);
		} else {
			String appid = info[0];
			String appKey = info[1];
			GameParamInfo gameParam = new GameParamInfo();
			gameParam.setAppId(appid);
			gameParam.setAppSecret(appKey);
			gameParam.setTestMode(false);
			// accountListener is registered here, so login results from showLoginView and logout
			// results arrive there rather than in login().
			UmipaySDKManager.initSDK(activity, gameParam,
					new InitCallbackListener() {
						@Override
						public void onSdkInitFinished(int resultCode, String msg) {
							// Result 0 reports success and creates the float menu on the stored
							// activity; any other code reports -1 with the SDK message appended.
							switch (resultCode) {
								// 成功回调
								case 0:
									callBack.initOnFinish("初始化成功", 0);
									UmipayFloatMenu.getInstance().create(CommonSdkImplYouMI.this.activity);//调起SDK接入控制面板
									break;

								default:
									callBack.initOnFinish("初始化失败" + msg, -1);
								break;
							}
						}
					},
					accountListener);
		}
	}

	/**
	 * Maps the Umipay pay result to the pay-finish code: only 2 counts as success (0), and every
	 * other code gives -2.
	 */
	private PayCallbackListener payListener = new PayCallbackListener() {
		@Override
		public void onPay(int resultCode) {
			switch (resultCode) {

				case 2: {
					callback.onPayFinish(0);
					break;
				}
				default: {
					callback.onPayFinish(-2);
				}
			}
		}
	};
	/**
	 * Field initializers run at construction, so this listener already exists when init passes it
	 * to initSDK.
	 */
	private AccountCallbackListener accountListener = new AccountCallbackListener() {
		@Override
		public void onLogout(int resultCode, Object obj) {
			Log.e("123","onLogout");
			// A successful logout drops the stored user, so submitExtendData stops sending role
			// info until the next login.
			if (resultCode == 0) {
				userInfo = null;
				callBack.ReloginOnFinish("切换成功",0);
			}else{
				callBack.ReloginOnFinish("切换失败",-1);
			}
		}
		@Override public void onLogin(int resultCode, GameUserInfo userInfo) {
			// A login needs both result 0 and a non-null user; anything else goes to
			// notifyLoginFail.
			if (resultCode == 0 && userInfo !=null) {
				CommonSdkImplYouMI.this.userInfo = userInfo;
				if (callBack != null) {
					// The JSON carries openid, timestamp and sign; the openid is also the first
					// argument to onLoginSuccess, with an empty second id.
					JSONObject json = new JSONObject();
					try {
						json.put("openid", CommonSdkImplYouMI.this.userInfo.getOpenId());
						json.put("timestamp", CommonSdkImplYouMI.this.userInfo.getTimestamp_s());
						json.put("sign", CommonSdkImplYouMI.this.userInfo.getSign());
					} catch (Exception e) {
					}
					callback.onLoginSuccess(CommonSdkImplYouMI.this.userInfo.getOpenId(), "", json, null, null);
					// The float menu is shown only after a successful login.
					UmipayFloatMenu.getInstance().show(activity);
				} 
			} else {
				if(callBack != null){
					notifyLoginFail();
				}
			}
		}
	};

	@Override
	public void login(Activity activity, CommonSdkLoginInfo mCommonLoginInfo) {
		this.activity = activity;
		UmipaySDKManager.showLoginView(activity);
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo mCommonChargeInfo) {
		this.activity = activity;
		UmipaymentInfo paymentInfo = new UmipaymentInfo();
		//设置交易类型,“1” 一口价，“0” 自由定价/游戏充值
		if(mCommonChargeInfo.getAmount() == 0) {
			paymentInfo.setServiceType(0);
			paymentInfo.setAmount(mCommonChargeInfo.getRate());
			paymentInfo.setSinglePayMode(true);
			paymentInfo.setMinFee(1);
		} else if(mCommonChargeInfo.getAmount() > 0) {
			paymentInfo.setServiceType(1);
			paymentInfo.setPayMoney(mCommonChargeInfo.getAmount() / 100);
		}
		// The remaining order and role fields are copied in every branch; the game's callback info
		// travels as custom info.
		paymentInfo.setDesc(mCommonChargeInfo.getProductName());
		paymentInfo.setTradeno(mCommonChargeInfo.getOrderId());
		paymentInfo.setRoleGrade(mCommonChargeInfo.getRoleLevel());
		paymentInfo.setRoleId(mCommonChargeInfo.getRoleId());
		paymentInfo.setRoleName(mCommonChargeInfo.getRoleName());
		paymentInfo.setServerId(mCommonChargeInfo.getServerId());
		paymentInfo.setCustomInfo(mCommonChargeInfo.getCallBackInfo());
		// The result comes back through payListener, not as a return value.
		UmipaySDKManager.showPayView(activity, paymentInfo, payListener);
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// Umipay shows its own exit dialog; result 4 reports exit with code 0 and anything else
		// reports continue with -1. The method returns true whatever the user picks.
		UmipaySDKManager.exitSDK(this.activity, new ExitDialogCallbackListener() {
			@Override
			public void onExit(int resultParam) {
				if (resultParam == 4) {
					callBack.exitViewOnFinish("游戏退出", 0);
				} else {
					callBack.exitViewOnFinish("继续游戏", -1);
				}
			}
		});
		return true;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public void setDebug(boolean debug) {
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return true;
	}

	@Override
	public void controlFlow(Activity activity, boolean isControl) {
		this.activity = activity;
	}

	@Override
	public void submitExtendData(final Activity activity, final CommonSdkExtendData data) { 
		// The role info is sent from a new thread that prepares its own Looper. The looper is quit
		// safely before Looper.loop(), so the thread ends once the messages already due have run.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				// Role info is skipped while no user is logged in or data is null; it is passed to
				// the SDK with the constant 1.
				if(userInfo != null && data != null){
					GameRolerInfo gameRolerInfo = new GameRolerInfo();
					gameRolerInfo.setServerId(data.getServceId());
					gameRolerInfo.setServerName(data.getServceName());
					gameRolerInfo.setRoleId(data.getRoleId());
					gameRolerInfo.setRoleName(data.getRoleName());
					gameRolerInfo.setRoleLevel(data.getRoleLevel());
					UmipaySDKManager.setGameRolerInfo(activity, 1, gameRolerInfo);
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}
	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}
	@Override
	public void DoRelease(Activity activity) {
		// Cancels the float menu on the stored activity, not on the one passed in.
		UmipayFloatMenu.getInstance().cancel(this.activity);
	}
	/**
	 * Login failures are always reported with code -1.
	 */
	void notifyLoginFail() {
		callback.onLoginFail(-1);
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo mCommonLoginInfo) {
		this.activity = activity;
		// Relogin reopens the same login view; the result again arrives in
		// accountListener.onLogin.
		login(activity, mCommonLoginInfo);
	}
	@Override
	public String getVersionName() {
		return "4.01";
	}
	@Override
	public String getChannelID() {
		return "umi";
	}
	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo mCommonChargeInfo, Activity activity) {
		return null;
	}
}
