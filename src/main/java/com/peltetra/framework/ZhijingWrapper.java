/*
 * Connects the game's plugin layer to the CommonSdkManger SDK. initSDK reads the CP settings
 * table, configures and starts that SDK, and registers a single callback object whose results are
 * passed on to the stored ILoginCallback and IPayCallback as numeric codes. Login results are
 * parsed into shared static fields (uid, token, ext data); getAccessToken then packs those fields
 * into a request to the developer's oauth login server and marks the user logged in on success.
 * Activity lifecycle events reach the SDK through an IActivityCallback handed to PluginWrapper.
 * All state is static, so initSDK must run before any call that uses mContext or mILoginCallback.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;

import com.peltetra.Util.SdkHttpListener;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhijingWrapper {
	static final String TAG = ZhijingWrapper.class.getSimpleName();

	private static final String SDK_VERSION = "1.0.2";
	private static final String PLUGIN_VERSION = "1.0";
	private static final String PLUGIN_ID = "700059";
	private static final String SDK_SERVER_NAME="zhijing";
	public static Object getInstance;
	private static boolean mAllowPay;
	private static String mAllowPayDes;
	private static boolean mDebug;
	/**
	 * Comes from the "Rate" setting, except on platform channel 97, where initSDK forces it to 1.
	 */
	private static int mRate;
	private static String mProductName;
	/**
	 * Set from the pid_prefix returned by the login server after a successful token exchange;
	 * empty until then.
	 */
	private static String userIDPrefix = "";
	private static String userType = "";
	/**
	 * Built in dealLoginParam as userId + "_" + platformChanleId, so userId 123 on platform
	 * channel 5 gives "123_5"; copied into r_pid before each access-token request.
	 */
	static String sUid; 
	
	/**
	 * These r_ fields are passed, in this order, to UserWrapper.formatLoginRequestData in
	 * getAccessToken; after their defaults, only r_token, r_nickname, r_login_time and r_ext1 (in
	 * dealLoginParam) and r_pid (in getAccessToken) are changed.
	 */
	private static String r_sdkserver_name=SDK_SERVER_NAME; //    "sdkserver名"
    static String r_token="";   //    "token"            此为用户token
	private static String r_refresh_token="";   //    "刷新token"
	private static String r_pid="";   //    "用户ID"
	static String r_nickname="";   //    "用户昵称"
	private static String r_userType = "1";   //    "用户类型"
	private static String r_customData="";   //    "透传参数"
	static String r_login_time = "";      //    "登陆时间"
	private static String r_sign="";          //    "验证数据"
	private static String r_platform_sdk_data="";  //   "平台接入串"
	static  String r_ext1=""; //   "基本字段1"
	private static String r_ext2="";   //   "基本字段2"
	private static String r_ext3="";   //    "基本字段3"
	/**
	 * The Activity passed to initSDK; many methods cast it back to Activity, so it must be set
	 * before they run.
	 */
	static Context mContext;
	static ILoginCallback mILoginCallback;
	/**
	 * Read from each login result; when true, a login is reported as an account switch (code 15),
	 * and the token request waits for the next onResume, which then resets this flag.
	 */
	static Boolean isChangeUser = false;
	static String sign;
	static String guid;
	public static Boolean floatSwitchAccount = false;
	public static String isBind; //绑定状态

	public static String source = "";
	public static String customerUrl = "";

	/**
	 * Set by setIPayCallback; chargeOnFinish drops results while it is null.
	 */
	static IPayCallback mIPayCallback;

	public static String getSDKServerName()
	{
		return SDK_SERVER_NAME;
	}
	public static String getUserIDWithPrefix()
	{
		return getUserIDPrefix() + sUid;
	}

	public static String getUserIDPrefix()
	{
		return userIDPrefix;
	}

	public static void setUserIDPrefix(String userIdPrefix)
	{
		userIDPrefix = userIdPrefix;
	}

	public static String getLoginUserType()
	{
		return userType;
	}
	private static ZhijingWrapper mInstance = null;

	/**
	 * Creates the instance on first call and returns that same one afterwards; every member is
	 * static, so the instance carries no state of its own.
	 */
	public static ZhijingWrapper getInstance()
	{
		if (mInstance == null)
			mInstance = new ZhijingWrapper();
		return mInstance;
	}

	/**
	 * sIsInited blocks repeat initialisation; sIsReLogin becomes true after a successful token
	 * exchange and gates reLogin; sIsLogined follows whether the latest login or token exchange
	 * succeeded.
	 */
	static boolean sIsInited = false;
	static boolean sIsReLogin = false;
	static boolean sIsLogined = false;

	/**
	 * Returns true at once if already initialised. Otherwise "Rate" must hold an integer and
	 * "Location" must be non-null, or parseInt or switchLocation throws before the SDK is started.
	 */
	public static boolean initSDK(final Activity activity, Hashtable<String, String> cpInfo, ILoginCallback callback)
	{
		if (sIsInited)
		{
			return sIsInited;
		}
		mContext = activity;
		mILoginCallback = callback;
		String paraStr = null;
		paraStr = cpInfo.get("AllowPay");
		// Boolean.valueOf yields true only for "true" (any case); null or any other text gives
		// false.
		mAllowPay = Boolean.valueOf(paraStr).booleanValue();
		paraStr = cpInfo.get("AllowPayDes");
		mAllowPayDes = paraStr;
		paraStr = cpInfo.get("Orientation");
		String ori = paraStr;
		paraStr = cpInfo.get("Rate");
		mRate = Integer.parseInt(paraStr);
		paraStr = cpInfo.get("ProductName");
		mProductName = paraStr;
		paraStr = cpInfo.get("source");
		source = paraStr;
		paraStr = cpInfo.get("customerUrl");
		customerUrl = paraStr;
		if(mProductName == null){
			mProductName = "钻石";
		}
		// Platform channel 97 overrides any cpInfo product name and sets the rate to 1.
		if(getPlatformChannelIdFromManifest(mContext).equals("97")){
			mProductName = "元钻石礼包";
			mRate = 1;
		}
		paraStr = cpInfo.get("Location");
		// Unknown location names fall back to 1: "RIGHT_TOP" maps to 3, while an unlisted name
		// returns -1 and leaves 1.
		int mLocation = 1;
		int tmpLocation = switchLocation(paraStr);
		if (tmpLocation != -1)
		{
			mLocation = tmpLocation;
		}
		boolean isLandScape = false;
		// Only the exact value "landscape" selects landscape; null or anything else means
		// portrait.
		if ("landscape".equals(ori))
		{
			isLandScape = true;
		}
		paraStr = cpInfo.get("Debug");
		boolean mDebug = Boolean.valueOf(paraStr).booleanValue();

			CommonSdkInitInfo mCommonSdkInitInfo = new CommonSdkInitInfo();

		mCommonSdkInitInfo.setLocation(mLocation);
		mCommonSdkInitInfo.setLandScape(isLandScape);
		mCommonSdkInitInfo.setRate(mRate);
		mCommonSdkInitInfo.setProductName(mProductName);
		mCommonSdkInitInfo.setDebug(mDebug);
		Log.d(TAG, "------------");
		Log.d(TAG, mLocation+"");
		Log.d(TAG, isLandScape+"");
		Log.d(TAG, mRate+"");
		Log.d(TAG, mProductName+"");
		Log.d(TAG, mDebug+"");
		Log.d(TAG, "------------");

		CommonSdkManger.getInstance().initCommonSdk(activity, mCommonSdkInitInfo, new CommonSdkCallBack() {

			@Override
			public void initOnFinish(String result, int code) {

				// Code 0 is a fresh init. Code 1 means a session already exists, so the login data
				// in result is parsed and the token is requested without showing the login view.
				// Any other code resets sIsInited and reports failure code 1.
				if (code == 0) {
					// 初始化成功
					sIsInited = true;

					mILoginCallback.onSuccessed(0, "init succeed");
					Log.d(TAG, "init succeed");

				} else if (code == 1) {
					// 初始化成功,之前已经登陆
					sIsInited = true;

					try {
						// If parsing fails, the token request still goes out with whatever field
						// values remain from earlier.
						dealLoginParam(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					getAccessToken(mContext, mILoginCallback);
				} else {

					Log.d(TAG, "init fail");
					//  初始化失败
					sIsInited = false;

					mILoginCallback.onFailed(1, "init fail");
				}
			}

			@Override
			public void loginOnFinish(String result, int code) {

				Log.i(TAG, "login finish");

				if (code == 0) {
					//  登陆之后，获取 accesstoken 等待登陆信息
					try {
						dealLoginParam(result);
						// On an account switch, success code 15 is posted to the main thread; the
						// token exchange for the new account runs from onResume instead.
						if (isChangeUser) {
							PluginWrapper.runOnMainThread(new Runnable() {
								@Override
								public void run() {
									Log.d(TAG, "loginOnFinish----->百度360搜狗浮框切换账号回调");
									Log.d(TAG, "xy--2-->ACTION_RET_ACCOUNTSWITCH_SUCCESS");
									mILoginCallback.onSuccessed(15, "");
								}
							});
						}else{
							getAccessToken(mContext,mILoginCallback);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if(code == 2){
					//  完全取消登录
					Log.i(TAG, "login cancel");
					// A cancelled login reports 6; any other non-zero code reports 5.
					mILoginCallback.onFailed(6, "login cancel");
				}else{
					//  登录失败
					Log.e(TAG, "login fail");
					mILoginCallback.onFailed(5, "login error");
				}
			}

			// Requires the keys userId, platformChanleId, timestamp, userName, new_sign, guid,
			// cp_ext and isChangeUser. A missing key throws JSONException partway through, and
			// fields assigned before that point keep their new values.
			public void dealLoginParam(String result) throws JSONException {
				JSONObject resultObj = new JSONObject(result);

				// 存储登陆是的用户 userId
				sUid = resultObj.getString("userId") + "_" + resultObj.getString("platformChanleId");

				Log.d(TAG, "Uid----->" + sUid);

				// 存储登陆是的信息
				r_login_time = resultObj.getString("timestamp");
				r_nickname = resultObj.getString("userName");

				String user_id = resultObj.getString("userId");
				sign = resultObj.getString("new_sign");
				guid = resultObj.getString("guid");
				String cp_ext = resultObj.getString("cp_ext");
				JSONObject jo = new JSONObject();
				jo.put("user_id",user_id);
				jo.put("guid", guid);
				jo.put("cp_ext", cp_ext);
				Log.d(TAG, "guid:"+guid);
				Log.d(TAG, "cp_ext:"+cp_ext);

				// r_ext1 becomes a JSON object string with keys user_id, guid and cp_ext, sent to
				// the login server as the first ext field.
				r_ext1 = jo.toString();

				Log.d(TAG, "r_ext1--->" + r_ext1);

				// 存储 用户 old token
				r_token = sign;

				isChangeUser = resultObj.getBoolean("isChangeUser");
			}

			@Override
			public void ReloginOnFinish(final String data, int state) {

				Log.d(TAG, "ReloginOnFinish----->state----->" + state);

				// States 0 and 3 both report success code 15 after a 1000 ms delay and clear
				// sIsLogined on the main thread. State 4 reports at once on the calling thread,
				// keeps sIsLogined and sets floatSwitchAccount. Other states are ignored.
				switch (state) {
					case 0:
						// Timer runs its task on a background thread, so runOnMainThread is needed
						// to bring the callback back to the UI thread.
						new Timer().schedule(new TimerTask() {
							@Override
							public void run() {
								PluginWrapper.runOnMainThread(new Runnable() {
									@Override
									public void run() {
										sIsLogined = false;
										Log.d(TAG, "xy--3-->ACTION_RET_ACCOUNTSWITCH_SUCCESS");
										mILoginCallback.onSuccessed(15, data);
									}
								});
							}
						}, 1000);
						break;
					case 3:
						new Timer().schedule(new TimerTask() {
							@Override
							public void run() {
								PluginWrapper.runOnMainThread(new Runnable() {
									@Override
									public void run() {
										sIsLogined = false;
										Log.d(TAG, "xy--3-->ACTION_RET_ACCOUNTSWITCH_SUCCESS");
										mILoginCallback.onSuccessed(15, data);
									}
								});
							}
						}, 1000);
						break;
					case 4:
						Log.d(TAG, "xy--case4-->用户已经处于登录状态,sdk登录界面关闭,用户信息返回(请不要再次调用登)");
						mILoginCallback.onSuccessed(15,data);
						floatSwitchAccount = true;
						break;
				}
			}

			@Override
			public void getAdultOnFinish(String result, int code) {
				// Reports code 13 with a tip text only when both the SDK code and the response's
				// error_code are 0. content.ret must hold at least one object; otherwise the
				// JSONException is caught and nothing is reported.
				try {

					if (code == 0) {

						JSONObject resultObj = new JSONObject(result);
						int mError_code = resultObj.getInt("error_code");

						if (mError_code == 0) {

							JSONObject mContent = resultObj.getJSONObject("content");

							JSONArray mRet = mContent.getJSONArray("ret");

							JSONObject mRetJson = mRet.getJSONObject(0);

							// 读取的 status 不参与判断，固定按 0 处理
							mRetJson.getInt("status");
							int mStatus = 0;

							String mAdultTips = "";

							if (mStatus == 0) {

								mAdultTips = "暂无此用户信息";

							} else if (mStatus == 1) {

								mAdultTips = "您也许可以采取防沉迷策略";

							} else if (mStatus == 2) {

								mAdultTips = "您也许可以适当提醒用户";
							}

							mILoginCallback.onSuccessed(13, mAdultTips);

						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exitViewOnFinish(String result, int code) {
				// A confirmed exit (code 0) calls destroy, which ends the process.
				if(code == 0){
					Log.d(TAG, "exitViewOnFinish----->" + code + "----->" + result);
					destroy();
				}
			}

			@Override
			public void chargeOnFinish(String result, int code) {
				// Code 0 becomes success code 0 and any other code becomes failure code 1; the raw
				// result string is passed on in both cases.
				if (mIPayCallback != null) {
					if (code == 0) {
						Log.d(TAG, "pay success");
						mIPayCallback.onSuccessed(0, result);
					} else {
						Log.d(TAG, "pay fail");
						mIPayCallback.onFailed(1, result);
					}
				}
			}

			@Override
			public void realNameOnFinish(int code) {
			}

			@Override
			public void logoutOnFinish(String result,int code) {
				// A successful logout is reported to the game as an account switch (code 15) with
				// empty data.
				if(code == 0){
					sIsLogined = false;
					Log.d(TAG, "xy--1-->ACTION_RET_ACCOUNTSWITCH_SUCCESS");
					mILoginCallback.onSuccessed(15,"");
				}
			}

		});


		// Forwards the host activity's lifecycle to the SDK. The floating view is shown on create
		// and resume and hidden on pause.
		PluginWrapper.setActivityCallback(new IActivityCallback() {
			@Override
			public void onStop() {
				Log.d(TAG, "onStop");
				CommonSdkManger.getInstance().onStop(activity);
			}

			@Override
			public void onSaveInstanceState(Bundle outState) {
			}

			@Override
			public void onResume() {
				Log.d(TAG, "onResume");

				// Completes the deferred token exchange for an account switched from the floating
				// window; the flag is reset afterwards, so the exchange runs at most once per
				// switch.
				if (isChangeUser) {
					Log.d(TAG, "浮窗切换账号重新登录getAccesstoken");
					getAccessToken(mContext, mILoginCallback);
				}
				isChangeUser = false;

				CommonSdkManger.getInstance().controlFlowView(activity, true);
			}

			@Override
			public void onRestart() {
				Log.d(TAG, "onRestart");
				CommonSdkManger.getInstance().onRestart(activity);
			}

			@Override
			public void onPause() {
				Log.d(TAG, "onPause");
				CommonSdkManger.getInstance().controlFlowView(activity, false);
			}

			@Override
			public void onNewIntent(Intent intent) {
				Log.d(TAG, "onNewIntent");
				CommonSdkManger.getInstance().onNewIntent(intent);
			}

			@Override
			public void onDestroy() {
				Log.d(TAG, "onDestroy");
				// mContext holds the activity given to initSDK, so this releases the same activity
				// the other callbacks use.
				CommonSdkManger.getInstance().DoRelease((Activity)ZhijingWrapper.mContext);
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
			}

			@Override
			public void onBackPressed() {
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				Log.d(TAG, "onActivityResult");
				CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
			}

			@Override
			public void onWindowFocusChanged(boolean hasFocus) {
				Log.d(TAG, "onWindowFocusChanged");
				CommonSdkManger.getInstance().onWindowFocusChanged();

			}

			@Override
			public void onCreate(Bundle savedInstanceState) {
				Log.d(TAG, "onCreate");
				CommonSdkManger.getInstance().controlFlowView(activity, true);
			}

			@Override
			public void onStart() {
				CommonSdkManger.getInstance().onStart(activity);
			}
		});

		// Marks init as done once the SDK call is issued; initOnFinish may later set sIsInited
		// back to false on failure.
		sIsInited = true;
		return sIsInited;
	}


	/**
	 * context must be an Activity; the outcome arrives in loginOnFinish.
	 */
	public static void userLogin(Context context) {
		UserZhijing.LogUtils.e(TAG, "callUserLogin");

		CommonSdkManger.getInstance().showLoginView((Activity)context, null);
	}

	/**
	 * Sends the stored login fields, formatted by UserWrapper, to the "oauthLoginServer" URL from
	 * the developer info. On a valid server reply it sets both login flags, stores the prefix and
	 * user type, and reports code 2 with the parsed data. Otherwise it clears sIsLogined and
	 * reports code 5.
	 */
	public static void getAccessToken(final Context context, final ILoginCallback loginCallback) {

		final Hashtable<String, String> params = new Hashtable<String, String>();

		String server_url = (String) Wrapper.getDeveloperInfo().get("oauthLoginServer");

		params.put("server_url", server_url);

		// r_pid is refreshed from sUid here, so getUserID reflects the uid of the latest request.
		r_pid = sUid;

		params.put("rsdk_param",
				UserWrapper.formatLoginRequestData(r_sdkserver_name, r_token, r_refresh_token, r_pid, r_nickname, r_userType,
						r_customData, r_login_time, r_sign, r_platform_sdk_data, r_ext1, r_ext2, r_ext3).toString());

		UserWrapper.getAccessToken(mContext, params, new SdkHttpListener() {

			@Override
			public void onResponse(String jsonStr) {

				Log.d(TAG, "getAccessToken----->onResponse----->start");

				LoginCallbackDataInfo loginCallbackDataInfo = UserWrapper.handlerLoginDataFromServer(jsonStr,
						loginCallback);

				// With a null loginCallback the reply is still parsed, but no flags or fields
				// change.
				if (loginCallback != null) {
					if (loginCallbackDataInfo != null) {
						sIsLogined = true;
						sIsReLogin = true;
						setUserIDPrefix(loginCallbackDataInfo.pid_prefix);
						userType = loginCallbackDataInfo.user_type;

						loginCallback.onSuccessed(2, loginCallbackDataInfo.toString());

						Log.d(TAG, "getAccessToken----->onResponse----->ok");

					} else {
						sIsLogined = false;
						loginCallback.onFailed(5, "status fail");
						Log.d(TAG, "getAccessToken----->onResponse----->fail");
					}
				}
			}

			@Override
			public void onError() {

				sIsLogined = false;
				loginCallback.onFailed(5, "getAccessToken onError");

				Log.d(TAG, "getAccessToken----->onError");
			}
		});
	}

	/**
	 * Maps the six position names to 0–5 and anything else to -1; location must not be null.
	 */
	private static int switchLocation(String location) {
		if (location.equals("LEFT_TOP"))
			return 0;

		if (location.equals("LEFT_CENTER_VERTICAL"))
			return 1;

		if (location.equals("LEFT_BOTTOM"))
			return 2;

		if (location.equals("RIGHT_TOP"))
			return 3;

		if (location.equals("RIGHT_CENTER_VERTICAL"))
			return 4;

		if (location.equals("RIGHT_BOTTOM")) {
			return 5;
		}

		return -1;
	}

	/**
	 * Acts only after a successful token exchange. Platform channel 82 uses showReLoginBefore and
	 * leaves sIsLogined unchanged; every other channel clears it and opens the relogin view.
	 * Results come back through ReloginOnFinish.
	 */
	public static void reLogin() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (getIsReLogin()) {
					Log.d(TAG, "xy--1--->获取渠道ID");
					int plaid = CommonSdkManger.getInstance().getPlatformChanleId(mContext);
					Log.d(TAG, "xy--2--->获取渠道ID"+plaid);
					if(plaid==82){
						Log.d(TAG, "xy--3--->调用sdk方法1showReLoginBefore");
						CommonSdkManger.getInstance().showReLoginBefore((Activity)mContext);
					}else{
						sIsLogined = false;
						Log.d(TAG, "xy--4--->调用sdk方法2showReLogionView");
						CommonSdkManger.getInstance().showReLogionView((Activity)mContext,null);
					}
				}
			}
		});
	}

	private static void accountSwitch4399() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
			}
		}).start();

	}

	/**
	 * exit and sinaExit split on platform channel 79: exit shows the SDK exit view for every other
	 * channel, and sinaExit only for 79, so exactly one of them acts on a given channel.
	 */
	public static void exit() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (!getPlatformChannelId().equals("79")) {
					CommonSdkManger.getInstance().ShowExitView((Activity)mContext);
				}
			}
		});
	}

	public static void sinaExit(){
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (getPlatformChannelId().equals("79")) {
					CommonSdkManger.getInstance().ShowExitView((Activity)mContext);
				}
			}
		});
	}

	/**
	 * Resets both flags, releases the SDK and finishes the activity; System.exit(0) then ends the
	 * process.
	 */
	public static void destroy() {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {

				Log.d(TAG, "Destroy_start");
				sIsInited = false;
				sIsLogined = false;
				CommonSdkManger.getInstance().DoRelease((Activity)mContext);
				((Activity)mContext).finish();
				System.exit(0);
				Log.e(TAG, "Destroy_end");
			}
		});
	}

	/**
	 * Shows the SDK floating view on the main thread; hideToolBar hides it the same way.
	 */
	public static void showToolBar(int place) {
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				CommonSdkManger.getInstance().controlFlowView((Activity)mContext,true);
			}
		});
	}

	public static void hideToolBar() {
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				CommonSdkManger.getInstance().controlFlowView((Activity)mContext,false);
			}
		});
	}

	public static String getChanleId() {
		return CommonSdkManger.getInstance().getChanleId(mContext);
	}

	/**
	 * The SDK's integer channel id as text; exit and sinaExit compare it with "79".
	 */
	public static String getPlatformChannelId() {
		return CommonSdkManger.getInstance().getPlatformChanleId(mContext) + "";
	}

	/**
	 * Joins the platform and sub-channel ids with an underscore, e.g. 5 and 12 give "5_12".
	 */
	public static String getPlatformCustomChannelId() {
		String platformChannelId = getPlatformChannelId();
		Log.d(TAG, "xy---->getPlatformChannelId2" + platformChannelId);
		String chanleId = CommonSdkManger.getInstance().getChanleId(mContext);
		return platformChannelId + "_" + chanleId;
	}

	public static String getPlatformCustomChannelIdFromManifest(Context context) {

		String platformChannelId = getPlatformChannelIdFromManifest(context);
		String chanLeId = getChanleIdFfomManifest(context);
		return platformChannelId + "_" + chanLeId;
	}

	/**
	 * Bundle.getInt returns 0 for a missing or non-integer key, so an absent entry gives "0"; an
	 * empty string results only when the package lookup fails.
	 */
	public static String getChanleIdFfomManifest(Context context) {
		String chanleId = "";
		try {

			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);

			Bundle bundle = ai.metaData;
			chanleId = bundle.getInt("3KWAN_ChanleId") + "";

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			chanleId = "";
		}
		return chanleId;
	}

	/**
	 * Read straight from the manifest rather than the SDK, so initSDK can use it before the SDK is
	 * started.
	 */
	public static String getPlatformChannelIdFromManifest(Context context) {
		String platformChannelId = "";
		try {

			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			Bundle bundle = ai.metaData;
			platformChannelId = bundle.getInt("3KWAN_Platform_ChanleId") + "";

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			platformChannelId = "";
		}
		return platformChannelId;
	}

	/**
	 * Returns guid at once; the toast and clipboard copy run later on the main thread. guid stays
	 * null until dealLoginParam has run.
	 */
	public static String getGUID(){
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, "绑定ID复制成功("+guid+")",Toast.LENGTH_SHORT).show();
				ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				ClipData mClipData = ClipData.newPlainText("Label", guid);
				cm.setPrimaryClip(mClipData);
			}
		});
		return guid;
	}

	/**
	 * False when there is no active network or when any exception is raised while querying it.
	 */
	public static boolean networkReachable(Context context) {
		boolean isNetWorkAvailable = false;
		try {

			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = manager.getActiveNetworkInfo();

			if (info != null) {
				isNetWorkAvailable = info.isAvailable();
			}

		} catch (Exception e) {
			Log.e("getActiveNetworkInfo", e.getMessage());
			e.printStackTrace();
		}

		return isNetWorkAvailable;
	}



	public static boolean isIsInited() {
		return sIsInited;
	}

	public static boolean isIsLogined() {
		return sIsLogined;
	}

	/**
	 * Empty until getAccessToken has run at least once.
	 */
	public static String getUserID() {
		return r_pid;
	}

	public static String getPluginId() {
		return PLUGIN_ID;
	}

	public static String getSDKVersion() {
		return SDK_VERSION;
	}

	public static String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	public static boolean getDebug() {
		return mDebug;
	}

	public static int getRate() {
		return mRate;
	}

	public static boolean getAllowPay() {
		return mAllowPay;
	}

	public static String getAllowPayDes() {
		return mAllowPayDes;
	}

	public static String getProductName() {
		return mProductName;
	}

	/**
	 * True only after a successful token exchange; reLogin does nothing until then.
	 */
	public static boolean getIsReLogin() {
		return sIsReLogin;
	}

	public static void setIPayCallback(IPayCallback callback) {
		mIPayCallback = callback;
	}

	/**
	 * Only clears the logged-in flag; it never sets it to true.
	 */
	public static void setsIsLogined() {
		sIsLogined = false;
	}

	public static String getCustomerUrl(){
		return  customerUrl;
	}

	public static String getSourceId(){
		return source;
	}

	/**
	 * Stores the given bind status as is.
	 */
	public static void setIsBindStatus(String otherStatus){
		Log.d(TAG, "change Bind status"+otherStatus);
		isBind = otherStatus;
	}

	/**
	 * Forwards to the SDK on the calling thread, without posting to the main thread.
	 */
	public static void  openImmersive(){
		Log.d(TAG, "openImmersive invoked");
		CommonSdkManger.getInstance().openImmersive();
	}
}
