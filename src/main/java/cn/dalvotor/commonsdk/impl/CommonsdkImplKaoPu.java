/*
 * Adapts the common SDK interfaces to KPSuperSDK. init authenticates with KPSuperSDK; on success
 * it reports to CommonSdkCallBack and registers a logout listener. login, charge and exit forward
 * to KPSuperSDK and turn its callbacks into codes: 0 for success, -1 for init or login failure,
 * and -2 for pay failure or cancel. Because callback and sdkCallBack are set only in init, init
 * must run before login, charge or exit. Most entry points overwrite the activity field, and the
 * role uploads read that field, so some earlier call must have set it.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dalvotor.commonsdk.api.ActivityCycle;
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
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;

import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import java.util.HashMap;

public class CommonsdkImplKaoPu implements ActivityCycle, CommonInterface,
		IApplication, IRoleDataAnaly {

	/**
	 * Receives the init, relogin and exit results; it stays null until init runs.
	 */
	private CommonSdkCallBack sdkCallBack = null;
	/**
	 * Filled from the KPSuperSDK login result; getUserId does not read these fields.
	 */
	private String userId, userName;
	private Activity activity;
	/**
	 * Only reLogin reads this flag: when it is true, the next reLogin clears it and skips
	 * logoutAccount.
	 */
	private boolean reloginFlag = false;
	/**
	 * Receives the login and pay results; it is set only in init.
	 */
	ImplCallback callback;

	@Override
	public void init(Activity activity, CommonSdkInitInfo commonSdkInitInfo,
			CommonSdkCallBack sdkCallBack, ImplCallback callback) {
		this.activity = activity;
		this.sdkCallBack = sdkCallBack;
		this.callback = callback;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("gameName", AppMetaData.getGameName(activity));
		// Landscape maps to "1" and any other orientation to "2".
		map.put("screenType",
				commonSdkInitInfo.isLandScape() ? "1" : "2");
		map.put("fullScreen", "true");
		// onCreate is called before auth, so the SDK is created before it authenticates.
		KPSuperSDK.onCreate(activity);
		KPSuperSDK.auth(this.activity, map, new KPAuthCallBack() {

			@Override
			public void onAuthSuccess() {
				Logger.d("onAuthSuccess");
				CommonsdkImplKaoPu.this.sdkCallBack.initOnFinish("初始化成功", 0);
				// The logout listener is registered only after auth succeeds, so a failed init
				// leaves no logout handling.
				KPSuperSDK
						.registerLogoutCallBack(new KPLogoutCallBack() {

							@Override
							public void onLogout(boolean arg0) {
								// true reports a successful account switch with code 0. false
								// reopens the login prompt through login; passing null is fine
								// because login never reads its info argument.
								if (arg0) {
									Logger.d("onLogout");
									CommonsdkImplKaoPu.this.sdkCallBack.ReloginOnFinish("切换成功", 0);
								} else {
									Logger.d("未呼起登录框");
									login(CommonsdkImplKaoPu.this.activity, null);
								}
							}

						});

			}

			@Override
			public void onAuthFailed() {
				Logger.d("onAuthFailed");
				CommonsdkImplKaoPu.this.sdkCallBack.initOnFinish("初始化失败,获取参数失败", -1);
			}
		});
		Logger.d("KPSuperSDK.auth");
	}

	@Override
	public void login(Activity activity,
			final CommonSdkLoginInfo commonSdkLoginInfo) {
		this.activity = activity;
		Logger.d("登陆开始--");
		KPSuperSDK.login(activity, new KPLoginCallBack() {

			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				userId = userInfo.getUserid();
				userName = userInfo.getUsername();
				Logger.d("onLoginSuccess uid=" + userId);
				// Only the user id and name are passed on; the extra slots are null.
				callback.onLoginSuccess(userId, userName, null, null, null);
			}

			@Override
			public void onLoginFailed() {
				Logger.d("onLoginFailed");
				notifyLoginFailed();
			}

			@Override
			public void onLoginCanceled() {
				notifyLoginFailed();
			}
		}, "");
	}

	void notifyLoginFailed() {
		callback.onLoginFail(-1);
	}

	@Override
	public void charge(Activity activity,
			CommonSdkChargeInfo commonSdkChargeInfo) {
		this.activity = activity;
		// If no one is logged in, the method shows a toast and returns without any pay callback,
		// so the caller gets no result.
		if (!KPSuperSDK.isLogin()) {
			Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
			return;
		}
		PayParams params = new PayParams();
		// The amount is divided by 100 before it is sent, so 600 becomes 6.
		params.setAmount((commonSdkChargeInfo.getAmount()) / 100);
		params.setGamename(KPSuperSDK.getGameName());
		params.setGameserver(commonSdkChargeInfo.getServerId());
		params.setRolename(commonSdkChargeInfo.getRoleId());
		params.setOrderid(commonSdkChargeInfo.getOrderId());
		params.setGoodsId(commonSdkChargeInfo.getProductId());
		int num = 1;
		params.setGoodsCount(num);
		// The price is custom and one item is bought. The text shown is the description when it is
		// non-empty, otherwise the product name.
		params.setCustomPrice(true);
		String name = commonSdkChargeInfo.getProductName();
		if (!TextUtils.isEmpty(commonSdkChargeInfo.getDes()))
			name = commonSdkChargeInfo.getDes();
		params.setCustomText(name);
		KPSuperSDK.pay(activity, params, "", new KPPayCallBack() {
			@Override
			public void onPaySuccess() {
				callback.onPayFinish(0);
			}

			@Override
			public void onPayFailed() {
				callback.onPayFinish(-2);
			}

			// A cancel returns the same -2 code as a failure, so callers cannot tell them apart.
			@Override
			public void onPayCancel() {
				callback.onPayFinish(-2);
			}
		});
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// Exit is reported only through exitSuccess. The method returns true at once, before the
		// user responds.
		KPSuperSDK
				.exitGame(new KPExitCallBack() {

					@Override
					public void exitSuccess() {

						sdkCallBack.exitViewOnFinish("退出成功", 0);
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
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
		this.activity = activity;
		// If the flag is set, one reLogin call is consumed without logging out. Otherwise
		// logoutAccount runs, and its result arrives through the logout listener registered in
		// init.
		if (reloginFlag) {
			reloginFlag = false;
		} else {
			KPSuperSDK.logoutAccount();
		}
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {
		this.activity = activity;
	}

	@Override
	public void DoRelease(Activity activity) {
		this.activity = activity;
		KPSuperSDK.onDestroy(activity);
	}

	@Override
	public void submitExtendData(final Activity activity,
			final CommonSdkExtendData data) {
		// Runs on a new thread that has its own Looper. The looper is quit safely before loop(),
		// so the thread ends once messages already due have been handled.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				{
					// The role is reported only while KPSuperSDK says a user is logged in.
					if (KPSuperSDK.isLogin()) {
						int serverId = 0;
						try {
							// A server id that is not numeric prints a stack trace and falls back
							// to 0; for example, "s1" sends 0.
							serverId = Integer.parseInt(data.getServceId());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						KPSuperSDK.setUserGameRole(activity,
								data.getRoleLevel(), data.getServceName(),
								data.getRoleName(), serverId);
					}
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

	}

	public boolean logout(Activity activity) {
		this.activity = activity;
		// The method returns false even though it has just asked the SDK to log out.
		KPSuperSDK.logoutAccount();
		return false;
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
		// The order id is not fetched through this path; the method always returns null.
		return null;
	}

	/**
	 * Forwards configuration changes to the SDK's proxy handler.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		KPSuperSDK.onProxyConfigurationChanged(newConfig);
	}

	@Override
	public void onStart(Activity activity) {
		KPSuperSDK.onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		KPSuperSDK.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		KPSuperSDK.onResume(activity);

	}

	@Override
	public void onPause(Activity activity) {
		KPSuperSDK.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		KPSuperSDK.onStop(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		KPSuperSDK.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		KPSuperSDK.onNewIntent(intent);
	}

	@Override
	public void roleCreate(Activity activity,
			cn.dalvotor.commonsdk.entry.CommonSdkExtendData commonSdkExtendData) {
		// The guild and party fields get fixed placeholders and power is 0. Only the server, role,
		// VIP and balance fields come from the game data.
		UpLoadData uploadData = new UpLoadData();
		uploadData.setServerID(commonSdkExtendData.getServceId());
		uploadData.setServerName(commonSdkExtendData.getServceName());
		uploadData.setGameRoleBalance(commonSdkExtendData.getUserMoney());
		uploadData.setVipLevel(commonSdkExtendData.getVipLevel());
		uploadData.setPartyName("none");
		uploadData.setRoleId(commonSdkExtendData.getRoleId());
		uploadData.setRoleName(commonSdkExtendData.getRoleName());
		uploadData.setRoleCTime(commonSdkExtendData.getRoleCTime());
		// Integer.parseInt throws NumberFormatException on a non-numeric level, and nothing here
		// catches it.
		uploadData.setRoleLevel(Integer.parseInt(commonSdkExtendData
				.getRoleLevel()));
		uploadData.setRoleLevelMTime(commonSdkExtendData.getRoleLevelMTime());
		uploadData.setGuildId("0");
		uploadData.setGuildName("none");
		uploadData.setGuildLevel("0");
		uploadData.setGuildLeader("none");
		uploadData.setPower(0L);
		// upload type 1: role created
		KPSuperSDK.upLoadUserGameData(this.activity, uploadData, 1);
		Logger.d("KPSuperSDK.upLoadUserGameData  createRole");
	}

	@Override
	public void roleLevelUpdate(Activity activity,
			CommonSdkExtendData commonSdkExtendData) {
		// Builds the same record as roleCreate; only the upload type passed below differs.
		UpLoadData uploadData = new UpLoadData();
		uploadData.setServerID(commonSdkExtendData.getServceId());
		uploadData.setServerName(commonSdkExtendData.getServceName());
		uploadData.setGameRoleBalance(commonSdkExtendData.getUserMoney());
		uploadData.setVipLevel(commonSdkExtendData.getVipLevel());
		uploadData.setPartyName("none");
		uploadData.setRoleId(commonSdkExtendData.getRoleId());
		uploadData.setRoleName(commonSdkExtendData.getRoleName());
		uploadData.setRoleCTime(commonSdkExtendData.getRoleCTime());
		uploadData.setRoleLevel(Integer.parseInt(commonSdkExtendData
				.getRoleLevel()));
		uploadData.setRoleLevelMTime(commonSdkExtendData.getRoleLevelMTime());
		uploadData.setGuildId("0");
		uploadData.setGuildName("none");
		uploadData.setGuildLevel("0");
		uploadData.setGuildLeader("none");
		uploadData.setPower(0L);
		// upload type 2: role updated
		KPSuperSDK.upLoadUserGameData(this.activity, uploadData, 2);
		Logger.d("KPSuperSDK.upLoadUserGameData   roleUpdate");
	}

	@Override
	public String getUserId() {
		// Reads the shared login info, not the userId field set on login.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "6.4.6";
	}

	@Override
	public String getChannelID() {
		return "kaopu";
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public void initGamesApi(Application application) {
		// Application-level hook that starts the SDK's proxy.
		KPSuperSDK.onProxyCreate();
	}

	@Override
	public void initPluginInAppcation(Application application, Context base) {
		// Must run during the Application's attachBaseContext so the SDK gets the base context
		// early.
		KPSuperSDK.onProxyAttachBaseContext(base);
	}
}
