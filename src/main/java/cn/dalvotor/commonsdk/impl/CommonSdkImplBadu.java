/*
 * Adapts the Baidu game SDK (BDGameSDK) to the common SDK interfaces. init configures and starts
 * the Baidu SDK from app metadata; inits then registers account-switch and session-expiry
 * listeners and creates the ad-page and analytics helpers that the lifecycle methods forward to.
 * Results of Baidu login, account switch, payment and exit are translated into calls on the game's
 * CommonSdkCallBack and on ImplCallback. Work after init, such as fetching announcements and
 * showing the floating view, goes through messageHandler by message code. The static
 * currentActivity and loginUid are refreshed by entry points and read by later asynchronous
 * callbacks, so init must run before login, charge or the lifecycle methods.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplBadu implements ActivityCycle, CommonInterface,
		IApplication {

	/**
	 * Static, so it is shared by every instance; most entry points overwrite it so that
	 * asynchronous callbacks and messageHandler act on the latest activity.
	 */
	private static Activity currentActivity;
	ImplCallback implCallback;
	/**
	 * Baidu uid of the signed-in user. It is set on a successful login or account switch, cleared
	 * on logout, exit, session expiry and some switch results, and sent as the CP uid with each
	 * payment.
	 */
	private String loginUid;
	/**
	 * Both helpers are created in inits; onResume, onPause, onStop and DoRelease dereference them,
	 * so these need init to have found the app id and key.
	 */
	public static ActivityAdPage mActivityAdPage;
	public static ActivityAnalytics mActivityAnalytics;
	private CommonSdkCallBack sdkCallBack;
	/**
	 * App id at index 0, parsed as an integer, and key at index 1, read from metadata; the id is
	 * reused as AppID in the login token JSON.
	 */
	private String[] appInfo;

	@Override
	public void init(Activity activity, final CommonSdkInitInfo initInfo,
			final CommonSdkCallBack callback, ImplCallback sdkCallback) {
		currentActivity = activity;
		this.sdkCallBack = callback;
		this.implCallback = sdkCallback;

		// Legacy credentials are applied before the main settings, and only when metadata provides
		// them.
		String[] oldIdKey = AppMetaData.getBaiduOldCredentials(activity);
		if (oldIdKey != null) {
			BDGameSDK.oldDKSdkSetting(oldIdKey[0], oldIdKey[1]);
			Logger.d("oldappid = " + oldIdKey[0]);
		}

		appInfo = AppMetaData.getAppIdAndKey(currentActivity);
		if (null != appInfo) {
			BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();
			// A non-numeric id makes Integer.valueOf throw NumberFormatException here.
			bdGameSDKSetting.setAppID(Integer.valueOf(appInfo[0]));
			bdGameSDKSetting.setAppKey(appInfo[1]);
			bdGameSDKSetting
					.setDomain(BDGameSDKSetting.Domain.RELEASE);
			if (initInfo.isLandScape()) {
				bdGameSDKSetting
						.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
			} else {
				bdGameSDKSetting
						.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
			}
			BDGameSDK.init(currentActivity, bdGameSDKSetting,
					new IResponse<Void>() {

						@Override
						public void onResponse(int resultCode,
								String resultDesc, Void extraData) {
							switch (resultCode) {
							case 0:
								sdkCallBack.initOnFinish("初始化成功", 0);
								// Waits about 500 ms on a worker thread, then posts code 1233, so
								// the announcement fetch runs on messageHandler's thread without
								// blocking the init callback.
								Thread thread = new Thread(new Runnable() {
									public void run() {
										try {
											Thread.sleep(500);
											Message message = new Message();
											message.what = 1233;
											messageHandler.sendMessage(message);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								});
								thread.start();
								break;
							default:
								sdkCallBack.initOnFinish("初始化失败", -1);
								break;
							}
						}
					});
			// Listeners and helpers are set up right after init is requested, without waiting for
			// the init result.
			this.inits(currentActivity);
		} else {
			// When the app id and key are missing, failure -1 is reported and inits is skipped,
			// which leaves the ad-page and analytics helpers null.
			callback.initOnFinish("初始化失败", -1);
		}
	}

	/**
	 * Built without an explicit Looper, so it delivers on the thread that constructed this object.
	 * Code 1233 fetches announcements, 1234 shows the floating view, and other codes are ignored.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Thread.currentThread().getName();
			if (msg.what == 1233) {
				Logger.d("获取公告");
				BDGameSDK.getAnnouncementInfo(currentActivity); //成功初始化后执行
				Logger.d("获取公告end");
			} else if (msg.what == 1234) {
				try {
					BDGameSDK.showFloatView(currentActivity);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.d("showFloatView exception");
				}
			}
		}
	};

	public void inits(Activity activity) {
		mActivityAnalytics = new ActivityAnalytics(activity);
		mActivityAdPage = new ActivityAdPage(activity,
				new ActivityAdPage.Listener() {

					public void onClose() {

					}
				});

		// 设置可支持切换账号的接听回调（可选）
		BDGameSDK.setSuspendWindowChangeAccountListener(activity,
				new IResponse<Void>() {

					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						Log.i("123", "BDGameSDK.切换.onResponse");
						// Code mapping: 0 stores the new uid and reports 4; -21 reports 1 and
						// clears loginUid; -20 clears loginUid and then falls through to default,
						// which also reports 1; other codes report 1 and leave loginUid as it is.
						switch (resultCode) {
						case -21:
							// SDK账号被注销，游戏做自己的处理后重新进入登录流程
							sdkCallBack.ReloginOnFinish("切换账号成功", 1);
							loginUid = null;
							break;
						case -20:
							// 账号未登录成功就退出
							loginUid = null;
						default:
							sdkCallBack.ReloginOnFinish("切换账号成功", 1);
							break;
						case 0:
							loginUid = BDGameSDK.getLoginUid();
							sdkCallBack.ReloginOnFinish("切换账号成功", 4);

							// 登录相关信息
							CommonBackLoginInfo loginInfo = CommonBackLoginInfo
									.getInstance();
							loginInfo.userId = loginUid;
							// Marks the shared login info as a switched user; getUserId reads
							// userId from this singleton.
							loginInfo.isChangeUser = true;
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("AppID", Integer.valueOf(appInfo[0]));
								jsonObject.put("AccessToken",
										BDGameSDK.getLoginAccessToken());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The fourth argument "1" marks the login as a switch, where a normal
							// login passes null; message 1234 then shows the floating view again.
							implCallback.onLoginSuccess(loginUid, loginUid,
									jsonObject, "1", null);
							Message message = new Message();
							message.what = 1234;
							messageHandler.sendMessage(message);
							break;
						}
					}
				});

		// 设置登录后的session回收回调（可选）
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// Only code 0 counts as expiry: it clears the uid and reports relogin code 3.
				if (resultCode == 0) {
					// 当前用户会话失效，游戏做自己的处理后重新进入登录流程
					loginUid = null;
					Logger.d("setSessionInvalidListener 用户回话失效");
					sdkCallBack.ReloginOnFinish("切换账号成功", 3);
				}
			}
		});
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {
		mActivityAnalytics.onResume();
		mActivityAdPage.onResume();
		BDGameSDK.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		mActivityAdPage.onPause();
		mActivityAnalytics.onPause();
		BDGameSDK.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		mActivityAdPage.onStop();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo initInfo) {
		currentActivity = activity;
		// On code 0 the uid and access token go to ImplCallback and message 1234 shows the
		// floating view. Cancel (-20) and every other code both report failure -1.
		BDGameSDK.login(currentActivity, new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				switch (resultCode) {
				case 0:
					Logger.d("登录成功");
					loginUid = BDGameSDK.getLoginUid();
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("AppID", Integer.valueOf(appInfo[0]));
						jsonObject.put("AccessToken",
								BDGameSDK.getLoginAccessToken());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					implCallback.onLoginSuccess(loginUid, loginUid,
							jsonObject, null, null);
					Message message = new Message();
					message.what = 1234;
					messageHandler.sendMessage(message);
					break;
				case -20:
					Logger.d("取消登录");
					notifyLoginFail(-1);
					break;
				default:
					Logger.d("登录失败");
					notifyLoginFail(-1);
					break;
				}
			}
		});
	}

	@Override
	public void charge(Activity activity, final CommonSdkChargeInfo chargeInfo) {
		currentActivity = activity;
		this.startPay(activity, chargeInfo);
	}

	protected void startPay(Activity activity,
			final CommonSdkChargeInfo chargeInfo) {
		Logger.d("chargeInfo = " + chargeInfo.toString());
		String callBackInfo = chargeInfo.getCallBackInfo();
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(chargeInfo.getOrderId());
		payOrderInfo.setProductName(chargeInfo.getProductName());
		// Amounts of 100 and above are sent as the total price in cents, so 600 gives 600. Below
		// 100, for example 50, the total is 0 and the charge info's rate is passed as the ratio
		// instead.
		if (chargeInfo.getAmount() >= 100) {
			payOrderInfo.setTotalPriceCent(chargeInfo.getAmount());
		} else {
			payOrderInfo.setTotalPriceCent(0L);
			payOrderInfo.setRatio(chargeInfo.getRate());
		}
		payOrderInfo.setExtInfo(callBackInfo);
		// Null if no login has succeeded yet, or after logout, exit or session expiry.
		payOrderInfo.setCpUid(loginUid);
		
		Logger.d("payOrderInfo :  CooperatorOrderSerial = "
				+ payOrderInfo.getCooperatorOrderSerial() + "  ProductName = "
				+ payOrderInfo.getProductName() + " TotalPriceCent =  "
				+ payOrderInfo.getTotalPriceCent() + " ExtInfo = "
				+ payOrderInfo.getExtInfo());
		BDGameSDK.pay(activity, payOrderInfo, null,
				new IResponse<PayOrderInfo>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,
							PayOrderInfo extraData) {
						String responseString = "";
						// 0 and -32 (order submitted, result unknown) both report 0; -31 (failure)
						// and -30 (cancel) report -2. Any other code only logs an empty result and
						// never calls onPayFinish.
						switch (resultCode) {
						case 0:
							responseString = "支付成功:" + resultDesc;
							implCallback.onPayFinish(0);
							break;
						case -31:
							responseString = "支付失败：" + resultDesc;
							implCallback.onPayFinish(-2);
							break;
						case -30:
							responseString = "取消支付";
							implCallback.onPayFinish(-2);
							break;
						case -32:
							responseString = "订单已经提交，支付结果未知";
							implCallback.onPayFinish(0);
							break;
						default:
							break;
						}
						Logger.d("支付结果--" + responseString);
					}
				});
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo initInfo) {
		currentActivity = activity;
		// Clears the uid before the new login, so it stays null unless the relogin succeeds.
		loginUid = null;
		login(currentActivity, initInfo);
	}

	@Override
	public boolean showPersonView(Activity activity) {
		currentActivity = activity;
		return false;
	}

	@Override
	public boolean showExitView(Activity activity) {
		currentActivity = activity;
		// Returns true at once; the exit result arrives later through exitViewOnFinish, and only
		// when Baidu confirms the exit.
		BDGameSDK.gameExit(currentActivity, new OnGameExitListener() {
			public void onGameExit() {
				loginUid = null;
				sdkCallBack.exitViewOnFinish("退出游戏", 0);
			}
		});
		return true;
	}

	public boolean logout(Activity activity) {
		BDGameSDK.logout();
		// Success is reported to the game right after the Baidu logout call, without waiting for
		// any result.
		sdkCallBack.logoutOnFinish("注销成功", 0);
		loginUid = null;
		return true;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public String getChannelID() {
		String sdkExt = "duoku";
		return sdkExt;
	}

	@Override
	public String getUserId() {
		// In this class userId is written only by the account-switch path, not by a normal login.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public boolean getAdult(Activity activity) {
		currentActivity = activity;
		return false;
	}

	@Override
	public void DoRelease(Activity activity) {
		// Closes the floating view shown after login and pauses the ad page.
		BDGameSDK.closeFloatView(activity);
		mActivityAdPage.onPause();
	}

	@Override
	public void setDebug(boolean isDebug) {
		if (isDebug)
			Logger.DEBUG = true;
		else
			Logger.DEBUG = false;
	}

	/**
	 * The type argument is not used; listeners always receive -1.
	 */
	void notifyLoginFail(int type) {
		implCallback.onLoginFail(-1);
	}

	@Override
	public String getVersionName() {
		return "4.0.4";

	}

	@Override
	public void controlFlow(Activity activity, boolean isStart) {

	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData data) {

	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo,
			Activity activity) {
		return null;
	}

	@Override
	public void initGamesApi(Application app) {
		// Application-level hook that hands the Application to Baidu's own setup.
		BDGameSDK.initApplication(app);
	}

	@Override
	public void initPluginInAppcation(Application app, Context context) {

	}

}
