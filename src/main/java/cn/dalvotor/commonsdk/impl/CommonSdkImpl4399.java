/*
 * Adapts the OperateCenter SDK to the CommonInterface contract. init configures and starts the SDK
 * and must run first, because login, charge and reLogin call operateCenter without a null check.
 * Results reach the caller along two paths: init, charge-precondition, logout and exit outcomes go
 * to CommonSdkCallBack, while login, re-login and payment outcomes go to ImplCallback. An account
 * switch made inside the SDK's own UI is only recorded at that moment, in userId, the shared
 * CommonBackLoginInfo singleton and userChanged, and controlFlow reports it when the game next
 * comes to the foreground. Every entry point stores its latest Activity in the activity field,
 * which some listeners read later when they build the session JSON.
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
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenter.OnInitGloabListener;
import cn.m4399.operate.OperateCenter.OnLoginFinishedListener;
import cn.m4399.operate.OperateCenter.OnQuitGameListener;
import cn.m4399.operate.OperateCenter.OnRechargeFinishedListener;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.OperateCenterConfig.PopWinPosition;
import cn.m4399.operate.User;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImpl4399 implements CommonInterface {
	/**
	 * Set only by onSwitchUserAccountFinished when it gets a valid user; controlFlow clears it
	 * after reporting the switch.
	 */
	private boolean userChanged;//记录是否有切换账号的情况
	/*
	 * 用于回传登录、切换账号及支付的结果
	 */
	ImplCallback callback;
	private CommonSdkCallBack sdkCallBack;
	private Activity activity;
	/**
	 * Uid of the last successful login, re-login or in-SDK switch; it is used only to build
	 * session JSON, and getUserId reads CommonBackLoginInfo instead.
	 */
	private String userId = null;
	OperateCenter operateCenter;		// 游戏操作接口实例

	@Override
	public void init(final Activity activity, CommonSdkInitInfo info, final CommonSdkCallBack sdkCallBack,ImplCallback callback) {
		this.activity = activity;
		this.sdkCallBack = sdkCallBack;
		this.callback = callback;
		// The app id read through AppMetaData becomes the SDK game key; an empty value fails init
		// with code -1 and skips creating operateCenter.
		String str = String.valueOf(AppMetaData.getAppId(activity));
		if (TextUtils.isEmpty(str)) {
			sdkCallBack.initOnFinish("初始化失败,CommonSdkInitInfo为空", -1);
		} else {
			// Orientation flag for setOrientation: 0 when info reports landscape, 1 otherwise.
			int i = 0;
			if (!info.isLandScape()) {
				i = 1;
			}
			operateCenter = OperateCenter.getInstance();
			// 1.配置属性
			OperateCenterConfig operateCenterConfig = new OperateCenterConfig.Builder(activity)
					.setDebugEnabled(false)
					.setOrientation(i)
					.setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
					.setPopWinPosition(PopWinPosition.POS_LEFT)
					.setSupportExcess(false)
					.setGameKey(str)
					.build();
			operateCenter.setConfig(operateCenterConfig);

			// 2.初始化SDK
			operateCenter.init(activity, new OnInitGloabListener() {
				@Override
				public void onInitFinished(boolean isLogin, User user) {
					// Init reports success with code 0 whatever isLogin says; an existing session
					// is not forwarded as a login here.
					sdkCallBack.initOnFinish("初始化成功", 0);
					FLogger.d("dalvotor_common", "onInitFinished isLogin:" + isLogin);
				}

				@Override
				public void onUserAccountLogout(boolean fromUserCenter, int resultCode) {
					String desc = fromUserCenter ? "从用户中心退出" : "不是从用户中心退出";
					// A logout made on the SDK side asks the game to log in again with code 0;
					// userId and CommonBackLoginInfo keep their old values.
					sdkCallBack.ReloginOnFinish("注销账号", 0);
					FLogger.d("dalvotor_common", "onUserAccountLogout " + desc + " resultCode=" + resultCode);
				}

				@Override
				public void onSwitchUserAccountFinished(
						boolean fromUserCenter, User user) {
					String desc = fromUserCenter ? "从用户中心切换用户" : "不是从用户中心切换用户";
					FLogger.d("dalvotor_common", "onSwitchUserAccountFinished " + desc);
					// A switch without a usable uid is handled like a logout and requests a new
					// login.
					if(user == null || TextUtils.isEmpty(user.getUid())) {
						sdkCallBack.ReloginOnFinish("切换账号", 0);
					} else {
						userId = user.getUid();
						// The switch goes into the shared singleton that getUserId reads, and no
						// callback fires now; controlFlow delivers it on the next return to the
						// foreground.
						CommonBackLoginInfo backLoginInfo = CommonBackLoginInfo.getInstance();
						backLoginInfo.userId = user.getUid();
						backLoginInfo.isChangeUser = true;
						backLoginInfo.userName = user.getName();
						// Milliseconds since the epoch, stored as a decimal string.
						backLoginInfo.timestamp = "" + System.currentTimeMillis();
						userChanged = true;

						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("uid", userId);
							jsonObject.put("state", user.getState());// session，游戏方用于验证时使用
							jsonObject.put("key", AppMetaData.getAppId(CommonSdkImpl4399.this.activity));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	/**
	 * Opens the SDK login UI. On success it passes the uid, the nickname and a JSON of uid,
	 * session state and app key to onLoginSuccess; otherwise it calls onLoginFail(-1).
	 */
	@Override
	public void login(Activity activity, CommonSdkLoginInfo info)  {
		this.activity = activity;
		operateCenter.login(this.activity, new OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(boolean isSuccess, int resultCode,
					User user) {
				// user is joined as text, so a null user prints "null" here; it is dereferenced
				// only in the success branch.
				String msg = OperateCenter.getResultMsg(resultCode) + ": " + user;
				FLogger.i("dalvotor_common", msg);
				Logger.d(msg);
				if (isSuccess) {
					userId = user.getUid();
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("uid", userId);
						jsonObject.put("state", user.getState());// session，游戏方用于验证时使用
						// Here activity is the method parameter, not the field.
						jsonObject.put("key", AppMetaData.getAppId(activity));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Appending "" turns a null nickname into the text "null" instead of passing
					// null.
					callback.onLoginSuccess(userId, user.getNick() + "", jsonObject, null, null);
					return;
				}
				callback.onLoginFail(-1);
			}
		});
	}
	/**
	 * Amounts are in hundredths of the currency unit. The call is rejected through
	 * chargeOnFinish(-1) when nobody is logged in or the amount is below 100; otherwise the result
	 * arrives later through onPayFinish.
	 */
	@Override
	public void charge(Activity activity, final CommonSdkChargeInfo chargeinfo) {
		this.activity = activity;
		if (!operateCenter.isLogin()) {
			sdkCallBack.chargeOnFinish("请先登录", -1);
		} else {
			if (chargeinfo.getAmount() >= 100) {
				int i = chargeinfo.getAmount()/100;
				// Integer division truncates: 1999 is sent as 19, and 100 as 1.
				int uamount = chargeinfo.getAmount()/100;
				operateCenter.recharge(activity,uamount, chargeinfo.getOrderId(),
						chargeinfo.getProductName(),
						new OnRechargeFinishedListener() {
							@Override
							public void onRechargeFinished(boolean isSuccess,
									int resultCode, String amount) {
								Logger.d("Pay: " + "[" + isSuccess + ", " + resultCode + ", " + amount + "]");
								// Success maps to 0 and any failure to -2; resultCode and amount
								// are only logged.
								if (isSuccess) {
									callback.onPayFinish(0);
								} else {
									callback.onPayFinish(-2);
								}
							}
						});
			} else {
				sdkCallBack.chargeOnFinish("充值金额要大于等于1元", -1);
			}
		}
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo info,Activity activity) {
		return null;
	}

	@Override
	public boolean hasExitView() {
		// Returning true tells callers that this channel supplies its own exit prompt through
		// showExitView.
		return true;
	}

	/**
	 * Hands the quit decision to the SDK dialog; the answer arrives later as exitViewOnFinish with
	 * 0 for quit or -1 for cancel. Returns true even when operateCenter is null and no dialog
	 * appears.
	 */
	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		if (operateCenter != null) {
			operateCenter.shouldQuitGame(this.activity, new OnQuitGameListener() {
				@Override
				public void onQuitGame(boolean flag) {
					FLogger.d("dalvotor_common", "exit :" + flag);
					if (flag) {
						sdkCallBack.exitViewOnFinish("退出游戏成功", 0);
					} else {
						sdkCallBack.exitViewOnFinish("取消退出游戏", -1);
					}
				}
			});
		}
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
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isForeground) {

		/*
		 * 切换账号后回到前台时,再通知一次切换账号的结果
		 */
		this.activity = activity;
		if (isForeground) {
			if(userChanged) {
				// The deferred switch is reported in two steps: first ReloginOnFinish, then
				// onLoginSuccess with only the fourth argument set.
				sdkCallBack.ReloginOnFinish("切换账号", 4);
				callback.onLoginSuccess(null, null, null, "3", null);
				// Clearing the flag makes the notice fire once per switch; left set, it would
				// repeat on every return to the foreground.
				userChanged = false;
			}
		}
	}

	@Override
	public void submitExtendData(final Activity activity,
			final CommonSdkExtendData extendData) {
		/*
		 * 此处做4399游戏的区服处理
		 */
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker thread gets its own Looper so that setServer can use a Handler off
				// the main thread; loop() returns once the messages already due have run.
				Looper.prepare();
				if (operateCenter != null) {
					// The server id is turned into text by concatenation; setServer runs on this
					// worker thread, not on the caller's.
					operateCenter.setServer(extendData.getServceId()+"");
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

	}

	@Override
	public void DoRelease(Activity activity) {
		this.activity = activity;
		// destroy runs only when init created operateCenter; the reference is kept afterwards.
		if (operateCenter != null) {
			operateCenter.destroy();
		}
	}

	/**
	 * Logs the current account out, then opens the SDK switch-account UI; the result is reported
	 * the same way as login.
	 */
	@Override
	public void reLogin(Activity activity,CommonSdkLoginInfo info) {
		if (operateCenter != null) {
			operateCenter.logout();
		}
		// The field is updated before switchAccount so that the listener, which reads the field
		// for the app key, sees this activity.
		this.activity = activity;
		
		operateCenter.switchAccount(activity, new OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(boolean isSuccess, int resultCode,
					User user) {
				Logger.d("Login: " + isSuccess + ", " + resultCode + ": " + user.toString());
				FLogger.d("dalvotor_common", "Login: " + isSuccess + ", " + resultCode + ": " + user.toString());

				String msg = OperateCenter.getResultMsg(resultCode) + ": " + user;
				FLogger.d("dalvotor_common", msg);
				if (isSuccess) {
					userId = user.getUid();
					JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("uid", userId);
								jsonObject.put("state", user.getState());// session，游戏方用于验证时使用
								jsonObject.put("key", AppMetaData.getAppId(CommonSdkImpl4399.this.activity));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							callback.onLoginSuccess(userId, user.getNick() + "", jsonObject, null, null);
							return;
					}
					callback.onLoginFail(-1);
			}
		});
                             
	}

	/**
	 * Reads the shared singleton rather than the userId field; in this class only
	 * onSwitchUserAccountFinished writes it.
	 */
	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		// Fixed adapter version string reported to callers.
		return "2.18.0.0";
	}

	@Override
	public String getChannelID() {
		// Channel identifier returned for this adapter.
		return "4399";
	}

}
