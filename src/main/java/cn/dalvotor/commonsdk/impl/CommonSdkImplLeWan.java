/*
 * Connects the LwService SDK to the CommonInterface contract. init checks the app id and starts
 * the service. LoginCall stores code, userId, registTime, password and channelId from the login
 * response, and charge and submitExtendData later send the saved code and registTime, so they need
 * a successful login first. Login, pay and exit outcomes go to implCallback or sdkCallBack, with 0
 * meaning success and -1 or -2 otherwise. The floating round view is toggled only once a user id
 * is known and is removed in DoRelease.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;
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
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppMetaData;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.service.LwService;
import com.lewanduo.sdk.util.PromptManager;
import com.lewanduo.sdk.util.RoundView;
import com.lewanduo.sdk.util.TimeHelper;
import com.lewanduo.sdk.view.LoginView;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplLeWan implements CommonInterface {

	protected ImplCallback implCallback;
	private CommonSdkCallBack sdkCallBack;
	private Activity activity;
	/**
	 * Filled by LoginCall from the login response and null until a login succeeds; userId gates
	 * both the floating view and role reporting.
	 */
	private String code = null, registTime = null, password, channelId,
			userId = null;

	@Override
	public void init(Activity activity, CommonSdkInitInfo info,
			CommonSdkCallBack sdkCallBack, ImplCallback implCallback) {
		this.activity = activity;
		this.sdkCallBack = sdkCallBack;
		this.implCallback = implCallback;
		// Callbacks are stored before this check, so a null info still leaves them available while
		// init reports -1.
		if (info == null) {
			sdkCallBack.initOnFinish("初始化失败,CommonSdkInitInfo为空",
					-1);
			return;
		}

		// Init fails with -1 when the app id is null or empty; otherwise the service starts with
		// app_id only and success is reported at once.
		if (TextUtils.isEmpty(AppMetaData.getAppId(activity))) {
			sdkCallBack.initOnFinish("初始化失败,参数为空", -1);
		} else {
			HashMap parameter = new HashMap();
			parameter.put("app_id",
					new StringBuilder(String.valueOf(AppMetaData.getAppId(activity))) // 获取appid
							.toString());
			LwService.getInstance().init(activity, parameter);
			sdkCallBack.initOnFinish("初始化成功", 0);
		}
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo info) {
		this.activity = activity;
		Logger.d("登陆开始");
		LwService.getInstance().goToLogin(new LoginCall());

	}

	/**
	 * Parses the login message; if any of code, userId, userName, registTime, password, token or
	 * channelId is missing, a JSONException is raised and -1 is reported.
	 */
	public class LoginCall implements LoginView.LoginStateInfo {
		@Override
		public void onLoginSuccess(String msg) {
			Logger.d("登录成功回调");
			JSONObject jo;
			try {
				jo = new JSONObject(msg);
				code = jo.getString("code");
				userId = jo.getString("userId");
				// The value is discarded; the call only requires that the key be present.
				jo.getString("userName");
				registTime = jo.getString("registTime");
				password = jo.getString("password");
				String token = jo.getString("token");
				channelId = jo.getString("channelId");
				// The JSON forwarded to onLoginSuccess holds app_id, code, password, token and
				// channelId, with an empty nickname.
				JSONObject json = new JSONObject();
				try {
					json.put("app_id", new StringBuilder(
							String.valueOf(AppMetaData.getAppId(activity)))
							.toString());
					json.put("code", code);
					json.put("password", password);
					json.put("token", token);
					json.put("channelId", channelId);
					implCallback.onLoginSuccess(userId, "", json, null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {
				// Covers both unparsable messages and missing keys, including fields already
				// assigned before the failure stays set.
				implCallback.onLoginFail(-1);
			}

		}

		@Override
		public void onLoginFailed(String msg) {
			implCallback.onLoginFail(-1);
			Logger.d("登录失败回调,错误信息=" + msg);
		}

		@Override
		public void onLoginCancel() {
			Logger.d("登录取消");
			implCallback.onLoginFail(-1);
		}
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo info) {
		this.activity = activity;
		HashMap parameter = new HashMap();
		parameter.put("app_id",
				new StringBuilder(String.valueOf(AppMetaData.getAppId(activity))).toString()); // 获取appid
		// code and registTime come from the last successful login and are null if none has
		// happened.
		parameter.put("code", code);
		parameter.put("rolename", info.getRoleName());
		parameter.put("serverId", info.getServerId());
		parameter.put(
				"expandMsg",
				new StringBuilder(String.valueOf(AppMetaData.getAppId(activity)))
						.toString()); // 扩展信息，原样返回
		// Both keys are read from AppMetaData on every charge; expandMsg above simply echoes the
		// app id.
		parameter.put("gamePrivateKey", new StringBuilder(
				String.valueOf(AppMetaData.getPrivateKey(activity))).toString()); // 游戏私钥
		parameter.put("lewanPublicKey",
				new StringBuilder(String.valueOf(AppMetaData
						.getGamePublicKey(activity))).toString()); // 加密用的公钥
		parameter.put("gameUserCreateTime", registTime);
		parameter.put("gameProductName", info.getProductName());
		parameter.put("gameBackUrl",
				"http://notifyapi.example/?channel=lewan&ac=notify&game_id="
						+ AppMetaData.getGameId(activity)); // 乐玩服务器异步通知游戏服支付是否成功
		parameter.put("testOrOk", "ok");
		// The amount is in cents: 0 selects mode "0" with money 0, and any other amount selects
		// mode "1" with whole yuan by integer division, for example 650 becomes 6.
		if (info.getAmount() == 0) {
			parameter.put("gamePayMod", "0");
			parameter.put("gamePayMoney", info.getAmount());
		} else {
			parameter.put("gamePayMod", "1");
			parameter.put("gamePayMoney", info.getAmount() / 100);
		}
		parameter.put("gameOrderId", info.getOrderId());
		Logger.d("LwService.getInstance().goToYBALPay " + info.getOrderId());
		// onSubmint and onPaySuccess each report 0, while onPayFail and onCancel report -2.
		LwService.getInstance().goToYBALPay(parameter, new ILewanPayCallBack() {

			@Override
			public void onSubmint(TreeMap<String, String> createtime) {

				Logger.d("ILewanPayCallBack $ onSubmint "
						+ createtime);
				implCallback.onPayFinish(0);

			}

			@Override
			public void onPaySuccess(TreeMap<String, String> paymessage) {

				Logger.d("ILewanPayCallBack $ onPaySuccess "
						+ paymessage);
				implCallback.onPayFinish(0);

			}

			@Override
			public void onPayFail(TreeMap<String, String> paymessage) {

				Logger.d("ILewanPayCallBack $ onPayFail "
						+ paymessage);
				implCallback.onPayFinish(-2);

			}

			@Override
			public void onCancel() {
				implCallback.onPayFinish(-2);

			}
		});
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// onmore and onCancer both report -1 as continue playing; only onExit reports 0.
		PromptManager.showExitSystem(this.activity,
				new PromptManager.ExitClickListener() {
					@Override
					public void onmore() {
						sdkCallBack.exitViewOnFinish("继续游戏", -1);
					}

					@Override
					public void onExit() {
						sdkCallBack.exitViewOnFinish("游戏退出", 0);
					}

					@Override
					public void onCancer() {
						sdkCallBack.exitViewOnFinish("继续游戏", -1);
					}
				});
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
	public void setDebug(boolean isDebug) {
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo info) {
		this.activity = activity;
		// Runs the same flow as a first login, through a new LoginCall.
		login(activity, info);
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {
		this.activity = activity;
		// Does nothing until a login has set userId.
		if (!TextUtils.isEmpty(userId)) {
			if (isShow) {
				RoundView.getInstance(activity).showRoundView();
			} else {
				RoundView.getInstance(activity).dismissRoundView();
			}
		}
	}

	@Override
	public void submitExtendData(final Activity activity,
			final CommonSdkExtendData data) {

		// The reports run on a new thread, so the caller does not wait on them.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Gives this worker thread a Looper, which SDK code that creates handlers on it
				// needs.
				Looper.prepare();
				// Skipped when no user is logged in or data is null; otherwise goInServer runs
				// before userRoleInfo.
				if (!TextUtils.isEmpty(userId) && data != null) {
					HashMap parameter = new HashMap();
					parameter.put("code", code); // 从登录返回值获取onLoginSCode
					parameter.put(
							"app_id",
							new StringBuilder(String.valueOf(AppMetaData
									.getAppId(CommonSdkImplLeWan.this.activity)))
									.toString()); // 获取appid
					// Here serverId is passed as returned, while the second map stores it as a
					// string.
					parameter.put("serverId", data.getServceId());
					LwService.getInstance().goInServer(parameter);

					HashMap param = new HashMap();
					param.put("code", code); // 从登录返回值获取onLoginSCode
					param.put(
							"app_id",
							new StringBuilder(String.valueOf(AppMetaData
									.getAppId(CommonSdkImplLeWan.this.activity)))
									.toString()); // 获取appid
					param.put(
							"serverId",
							new StringBuilder(String.valueOf(data.getServceId()))
									.toString()); // 区服ID
					param.put(
							"roleName",
							new StringBuilder(String.valueOf(data.getRoleName()))
									.toString()); // 角色名称
					param.put(
							"level",
							new StringBuilder(String.valueOf(data
									.getRoleLevel())).toString()); // 角色等级
					// createtime is the current time at reporting, formatted by TimeHelper.
					param.put("createtime",
							TimeHelper.getTime("yyyy-MM-dd HH:mm:ss")); // 创建时间
					LwService.getInstance().userRoleInfo(param);
				}
				// quitSafely is queued before loop, so loop handles only messages already due and
				// then returns, letting the thread finish.
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

	}

	@Override
	public void DoRelease(Activity activity) {
		this.activity = activity;
		// Removes the floating view of the RoundView instance obtained for this activity.
		RoundView.getInstance(activity).removeView();
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
		// This channel has no server order step, so callers always get null.
		return null;
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "3.6.2";
	}

	@Override
	public String getChannelID() {
		return "lewan";
	}

}
