/*
 * Connects the game's common SDK interface to the Momo game SDK: init registers the app with Momo,
 * then login, charge and role-data reports call into it and relay results through implCallback and
 * sdkCallBack. Login results arrive through loginCallback, either directly or from
 * onActivityResult, and success hands the handler to implCallback so a later message can show the
 * floating logo. The static isActive flag is shared by onResume, controlFlow and onStop so Momo
 * hears each foreground or background change once. A broadcast receiver registered in init turns
 * Momo's token-expiry and logout broadcasts into logoutOnFinish calls.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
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

import com.immomo.gamesdk.api.GameServer;
import com.immomo.gamesdk.api.MDKInfo;
import com.immomo.gamesdk.api.MDKLaunch;
import com.immomo.gamesdk.api.MDKMomo;
import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.crash.MomoCrashReport;
import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;
import com.immomo.gamesdk.manager.MsgManager;
import com.immomo.gamesdk.trade.MDKTrade;
import com.immomo.gamesdk.trade.MDKTradeType;
import com.immomo.gamesdk.trade.TradeIntentCallBack;
import com.immomo.gamesdk.util.MDKLogoPlaceType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplMoMo implements ActivityCycle, CommonInterface,
		IRoleDataAnaly {
	private Activity activity;
	private String appCheckUrl = "https://game-api.immomo.com/game/2/server/app/check";
	private String homeUrl = "http://www.immomo.com";
	private String userId;
	protected ImplCallback implCallback;
	public static boolean isActive = false;

	/**
	 * Built with no Looper argument, so it runs on the thread that constructs this object. It is
	 * passed to implCallback.onLoginSuccess; on message 200 it copies the shared login user id and
	 * shows Momo's dropzone at the lower left of the stored activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				userId = CommonBackLoginInfo.getInstance().userId;
				MsgManager.getDefaultMsgManager(activity).showDropzone(
						activity, MDKLogoPlaceType.MDKLogoPlaceLeftLower);
				Logger.d("显示浮标");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Set in init and used later by the broadcast receiver, so init must run before any token or
	 * logout broadcast can be reported.
	 */
	private CommonSdkCallBack sdkCallBack;

	public void init(Activity context, CommonSdkInitInfo initInfo,
			CommonSdkCallBack sdkCallBack, ImplCallback implCallback) {

		this.sdkCallBack = sdkCallBack;
		this.activity = context;
		this.implCallback = implCallback;

		// Both values come from app metadata; if either is null or empty, init reports -1 and
		// stops, and no receiver is registered.
		String key = AppMetaData.getAppIdText(context);
		String scheme = AppMetaData.getMomoScheme(context);
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(scheme)) {
			sdkCallBack.initOnFinish("初始化失败,参数为空", -1);
			return;
		}
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(scheme)) {
			MDKMomo.defaultMDKMomo().registerWithAppinfo(key, homeUrl, scheme,
					context);
			if (MDKMomo.defaultMDKMomo() == null) {
				sdkCallBack.initOnFinish("初始化失败,application未初始化", -1);
				return;
			}
			// Action names are the package name plus ".com.immomo.com.TOKEN" or ".LOGOUT", and
			// they must match the strings BroadcastReciverToken compares against.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(context.getPackageName() + ".com.immomo.com"
					+ ".TOKEN");
			intentFilter.addAction(context.getPackageName() + ".com.immomo.com"
					+ ".LOGOUT");
			BroadcastReciverToken brr = new BroadcastReciverToken();
			context.registerReceiver(brr, intentFilter);
			// Success is reported before crash reporting starts, so the caller may go on before
			// initCrashReport has run.
			sdkCallBack.initOnFinish("初始化成功", 0);
			MomoCrashReport.getInstance().initCrashReport(context);
		}
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// The result comes back through loginCallback; the same callback is also used by
		// onActivityResult for the auth flow.
		MDKMomo.defaultMDKMomo().login(this.activity, loginCallback);
	}

	private void notifyLoginFail(int failCode) {
		implCallback.onLoginFail(-1);
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		try {
			Logger.d("调用支付");
			// Errors thrown synchronously as MDKException are turned into pay result -2; later
			// results arrive through payCallback.
			MDKTrade.getInstance().gotoPay(chargeInfo.getProductId(),
					chargeInfo.getOrderId(), MDKTradeType.COMMTRADE,
					payCallback, this.activity);
			Logger.d("调用支付end");
		} catch (MDKException e) {
			e.printStackTrace();
			Logger.d("调用支付MDKException");
			implCallback.onPayFinish(-2);
		}

	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		return false;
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
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		// Always returns true once the personal-center activity has been started.
		activity.startActivity(new MDKLaunch()
				.getPersionalCenterActivityIntet(activity));
		return true;
	}

	@Override
	public void controlFlow(Activity activity, boolean isDisplay) {
		// When shown with no cached user, asks Momo for the personal info; personInfoCallback
		// stores it, or clears it on failure or cancel.
		if (isDisplay) {
			if (momoUser == null) {
				try {
					new MDKInfo().getPersonalInfo(activity, personInfoCallback);
				} catch (MDKException e) {
					e.printStackTrace();
				}
			}
			// Same guard as onResume: appBecomeActive is called only on a false-to-true change of
			// the static flag.
			if (!isActive) {
				MDKMomo.defaultMDKMomo().appBecomeActive();
				System.out.println("进入前台isActive==" + isActive);
				isActive = true;
			}
		}

	}

	/**
	 * Walks the running processes and returns true only for a process named exactly like the
	 * package whose importance is IMPORTANCE_FOREGROUND; a null process list yields false.
	 */
	public static boolean isAppOnForeground(Activity activity) {
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = activity.getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}
	@Override
	public void submitExtendData(final Activity activity,
			final CommonSdkExtendData data) {

		// Runs on its own looper thread, which quits once the messages already queued have run.
		// The report is sent only once a user id exists.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				//用户已完成登录时才上报
				if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
					reportRoleData(1, data);//动作1代表进入游戏，向陌陌SDK报告此动作
				}
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						Looper.myLooper().quit();
					}
				});
				Looper.loop();
			}
		}).start();
		
		// Runs on the caller's thread, alongside the report thread above. The registered
		// GameServer holds this call's data and returns its server id whenever Momo asks.
		MDKMomo.defaultMDKMomo().setGameServer(new GameServer() {
			public String gameServer() {
				Logger.d("submitExtendData.gameServer = " + data.getServceId());
				return data.getServceId();
			}
		});
	}

	/**
	 * The action code picks the event id: 3 createRole, 2 levelUp, 1 enterServer; any other code
	 * returns without sending anything.
	 */
	private static void reportRoleData(int createRole,
			CommonSdkExtendData data) {
		try {
			int level = 1;
			try {
				// A level that fails to parse stays at 1, so "abc" is sent as "1"; the level
				// always goes out as a string.
				level = Integer.parseInt(data.getRoleLevel());
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject jsonObject = new JSONObject();
			switch (createRole) {
			case 3:
				jsonObject.put("_id", "createRole");
				break;
			case 2:
				jsonObject.put("_id", "levelUp");
				break;
			case 1:
				jsonObject.put("_id", "enterServer");
				break;
			default:
				return;
			}
			jsonObject.put("roleId", data.getRoleId());
			jsonObject.put("roleName", data.getRoleName());
			jsonObject.put("roleLevel", level + "");
			jsonObject.put("zoneId", data.getServceId());
			jsonObject.put("zoneName", data.getServceName());
			jsonObject.put("balance", data.getUserMoney());
			jsonObject.put("vip", data.getVipLevel());
			jsonObject.put("partyName", "无帮派");
			MDKMomo.defaultMDKMomo().submitPlayerDataWithDic(
					jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void DoRelease(Activity activity) {
		MsgManager.getDefaultMsgManager(activity).hideDropzone();
	}

	/**
	 * Both actions end in logoutOnFinish with code 0 and differ only in the message, so the caller
	 * treats a token expiry like a logout.
	 */
	class BroadcastReciverToken extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(context.getPackageName() + "." + "com.immomo.com"
					+ ".TOKEN")) {
				System.out.println(context.getPackageName() + "TOKEN 过期，清空token====");
				sdkCallBack.logoutOnFinish("token过期", 0);
			} else if (intent.getAction().equals(context.getPackageName() + "." + "com.immomo.com"
					+ ".LOGOUT")) {
				System.out.println(context.getPackageName() + "注销账号，请重新回到登录页====");
				sdkCallBack.logoutOnFinish("注销成功", 0);
			}

		}
	}

	/**
	 * On success the user is cached for controlFlow and a JSON object with appid, vtoken (the
	 * first extra string) and userid is passed with the handler; a null user, a failure or a
	 * cancel goes to notifyLoginFail.
	 */
	private HttpCallBack<MDKPersional> loginCallback = new HttpCallBack<MDKPersional>() {

		public void doCancel() {
			notifyLoginFail(2);
		}

		@Override
		public void doFailure(Exception arg0, int arg1) {
			notifyLoginFail(-1);
			Toast.makeText(activity, arg0.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void doSucess(MDKPersional momoUser, String... arg1) {
			CommonSdkImplMoMo.this.momoUser = momoUser;
			if (momoUser != null) {
				String userid = momoUser.getUserId();
				JSONObject json = new JSONObject();
				try {
					json.put("appid", AppMetaData.getAppIdText(activity));
					json.put("vtoken", arg1[0]);
					json.put("userid", userid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				implCallback.onLoginSuccess("", "", json, null, handler);
			} else {
				notifyLoginFail(-1);
			}
		}
	};

	/**
	 * Success maps to 0; failure (after a toast) and cancel both map to -2, which is also the code
	 * charge uses for MDKException.
	 */
	TradeIntentCallBack payCallback = new TradeIntentCallBack() {
		@Override
		public void doSuccess(int money, Intent data, Context context) {
			implCallback.onPayFinish(0);
		}

		@Override
		public void doFail(int resultCode, String errorDesc, Context context) {
			Toast.makeText(activity, errorDesc, Toast.LENGTH_SHORT).show();
			implCallback.onPayFinish(-2);
		}

		@Override
		public void doCancel(Context context) {
			implCallback.onPayFinish(-2); // 取消
		}
	};

	private MDKPersional momoUser;

	/**
	 * Keeps momoUser current for controlFlow: success stores the profile, while failure and cancel
	 * set it to null so the next display asks again.
	 */
	HttpCallBack<MDKPersional> personInfoCallback = new HttpCallBack<MDKPersional>() {

		@Override
		public void doSucess(MDKPersional arg0, String... arg1) {
			momoUser = arg0;
		}

		@Override
		public void doFailure(Exception arg0, int arg1) {
			momoUser = null;
		}

		@Override
		public void doCancel() {
			momoUser = null;
		}
	};

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		// 进行注销
		this.activity = activity;
		// Logs out of Momo before starting a new login, so the old session is ended first.
		MDKMomo.defaultMDKMomo().logout();
		login(activity, loginInfo);
	}

	@Override
	public void roleCreate(Activity activity, CommonSdkExtendData data) {
		reportRoleData(3, data);
	}

	@Override
	public void roleLevelUpdate(Activity activity, CommonSdkExtendData data) {
		reportRoleData(2, data);
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity context) {
		return null;
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {
		// Calls appBecomeActive only if the static flag is false, then sets it, so repeated
		// resumes send one notice.
		if (!isActive) {
			MDKMomo.defaultMDKMomo().appBecomeActive();
			System.out.println("进入前台isActive==" + isActive);
			isActive = true;
		}

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {
		// Only when no process of this package is in the foreground does it clear the flag and
		// tell Momo the app went to the background.
		if (!isAppOnForeground(activity)) {
			isActive = false;
			System.out.println("推到后台isActive==" + isActive);
			MDKMomo.defaultMDKMomo().appBecomeBackgroud();
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Only request code 122 is passed to Momo's auth login; its result goes to the same
		// loginCallback as login.
		if (requestCode == 122) {
			MDKMomo.defaultMDKMomo().loginWithAuth(requestCode, resultCode,
					data, loginCallback, activity);
		}
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "5.2.9";
	}

	@Override
	public String getChannelID() {
		return "momo";
	}

	@Override
	public boolean hasExitView() {
		return false;
	}
}
