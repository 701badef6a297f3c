/*
 * Adapts an external game SDK, reached through ZhijingWrapper and CommonSdkManger, to the
 * framework's InterfaceUser contract. Building an instance stores the Context and the instance in
 * static fields and starts SDK initialization at once, or shows a network-error dialog when
 * offline. Login, logout, account switch, exit and toolbar calls mostly delegate to ZhijingWrapper
 * and report results to UserWrapper.onActionResult as integer codes. serviceCenter posts the last
 * role info with OkHttp and opens the returned page. Because mContext and mAdapter are static, the
 * most recently built instance is the one later calls and callbacks use.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.CommonSdkManger;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UserZhijing implements InterfaceUser {

	private static final String TAG = UserZhijing.class.getSimpleName();
	public static boolean mDebug = false;
	/**
	 * Shared by every instance and overwritten by each constructor; several calls cast it to
	 * Activity, so it must be an Activity.
	 */
	private static Context mContext;
	/**
	 * Role fields cache the values copied from AnalyticsZhijing and keep their last values when no
	 * new role has been reported.
	 */
	private static String Role_Name = "";
	private static String Server_Name = "";
	private static String Role_Grade = "";
	private static String Vip_Lv = "";
	private static String Server_Id = "";
	private static String Role_Id = "";
	/**
	 * Holds the "msg" value of the last successful customer-service response and keeps the old
	 * value if parsing fails.
	 */
	private static String encrpetedCSUrl = null;
	private static String requestCSUrl = "";
	/**
	 * One client per instance, so its calls share one connection pool.
	 */
	private OkHttpClient client = new OkHttpClient();
	/**
	 * Rebuilt on each serviceCenter call and read right after by post.
	 */
	JSONObject jsonObject;
	public static InterfaceUser mAdapter = null;
	private static UserZhijing mInstance = null;

	public static String bindPhone;
	private static String gold;
	private static String partyname;
	private static String gender;
	private static String profession;
	private static String power;
	private static String partyid;
	private static String partyroleid;
	private static String partyrolename;
	public static String isBind;
	private static String professionid;

	/**
	 * configDeveloperInfo runs from inside the constructor, so mContext and mAdapter must be
	 * assigned before it.
	 */
	public UserZhijing(Context context) {
		mContext = context;
		mAdapter = this;
		configDeveloperInfo(com.peltetra.framework.Wrapper.getDeveloperInfo());
	}

	static class LogUtils {
		/**
		 * Copied from mDebug once, when LogUtils is first loaded; a later setDebugMode call does
		 * not change it.
		 */
		private static boolean flag = mDebug;

		public static void d(String tag, String msg) {
			if (flag) {
				Log.d(tag, msg);
			}
		}

		public static void e(String tag, String msg) {
			if (flag) {
				Log.e(tag, msg);
			}
		}
	}

	public String getUserAge() {

		Log.d(TAG, "getUserAge invoke!");
		// Concatenating with an empty string turns the SDK's value into a String.
		String userAge = CommonSdkManger.getInstance().getUserAge() + "";
		Log.d(TAG, "userAge is: " + userAge);
		return userAge;
	}

	public void serviceCenter(String child) {
		String source = ZhijingWrapper.getSourceId();
		String from_id = getPlatformChannelId();
		// take the role info last reported through analytics
		if (!TextUtils.isEmpty(AnalyticsZhijing.Role_Id)) {
			Role_Name = AnalyticsZhijing.Role_Name;
			Server_Name = AnalyticsZhijing.Server_Name;
			Role_Grade = AnalyticsZhijing.Role_Grade;
			Vip_Lv = AnalyticsZhijing.Vip_Lv;
			Server_Id = AnalyticsZhijing.Server_Id;
			Role_Id = AnalyticsZhijing.Role_Id;
			Log.d("UserZhijing", "serviveCenter---->" + Role_Name);
		}
		try {
			// putOpt leaves out any key whose value is null, so a missing source or channel id
			// gives no key instead of a JSON null.
			jsonObject = new JSONObject();
			jsonObject.putOpt("source", source);
			jsonObject.putOpt("from_id", from_id);
			jsonObject.putOpt("role_name", Role_Name);
			jsonObject.putOpt("server_name", Server_Name);
			jsonObject.putOpt("level", Role_Grade);
			jsonObject.putOpt("vip_lv", Vip_Lv);
			jsonObject.putOpt("server_id", Server_Id);
			jsonObject.putOpt("role_id", Role_Id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestCSUrl = ZhijingWrapper.getCustomerUrl();
		Log.d("UserZhijing", "requestCSUrl---->" + requestCSUrl);
		try {
			// The JSON travels as one form field; the IOException catch covers only request
			// building, because the call itself runs asynchronously.
			post(requestCSUrl, jsonObject.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void post(String url, String json) throws IOException {

		// The whole JSON text goes in the single form field "dic_param", so the server must decode
		// it from there.
		RequestBody mRequestBody = new FormEncodingBuilder().add("dic_param",
				json).build();
		Request request = new Request.Builder().url(url).post(mRequestBody)
				.build();
		// enqueue returns at once, and the callback runs later on an OkHttp worker thread, not on
		// the UI thread.
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onResponse(Response response) throws IOException {
				// Non-2xx responses are dropped with no report.
				if (response.isSuccessful()) {
					try {
						JSONObject jsonObject = new JSONObject(response.body()
								.string());
						Log.d("UserZhijing",
								"requestCSUrl---->" + jsonObject.toString());
						// optString gives an empty string when "msg" is absent, so openGmPage can
						// get an empty URL.
						encrpetedCSUrl = jsonObject.optString("msg");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.d("UserZhijing", "encrpetedCSUrl--1-->"
							+ encrpetedCSUrl);
					CommonSdkManger
							.getInstance()
							.openGmPage(mContext, encrpetedCSUrl);
				}
			}

			// Network failures are ignored, so nothing is opened and no error reaches the caller.
			@Override
			public void onFailure(Request arg0, IOException arg1) {

			}
		});

	}

	private void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		// When offline, a non-cancelable dialog offers to kill the process or to retry this whole
		// check with freshly fetched developer info.
		if (!ZhijingWrapper.networkReachable(mContext)) {
			Log.e(TAG, "init fail Network not connent");
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("提示");
			builder.setMessage("网络异常");
			builder.setCancelable(false);
			builder.setPositiveButton("退出",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							System.exit(0);
						}
					});
			builder.setNegativeButton("重试",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							configDeveloperInfo(com.peltetra.framework.Wrapper
									.getDeveloperInfo());
						}
					});
			builder.show();
		} else {
			// Success and failure both forward ret and msg unchanged, so the caller must tell them
			// apart by ret.
			ZhijingWrapper.initSDK((Activity) mContext, cpInfo,
					new ILoginCallback() {

						@Override
						public void onSuccessed(int ret, String msg) {
							UserWrapper.onActionResult(UserZhijing.this, ret,
									msg);
						}

						@Override
						public void onFailed(int ret, String msg) {
							UserWrapper.onActionResult(UserZhijing.this, ret,
									msg);
						}
					});
		}
	}

	@Override
	public void login() {
		// Runs on the main thread because the SDK login views need the UI thread.
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Code 1 with "inited fail!" is reported when initialization has not finished, so
				// login before init never reaches the SDK.
				if (!ZhijingWrapper.isIsInited()) {
					UserWrapper.onActionResult(UserZhijing.this,
							1, "inited fail!");
				} else {
					// A pending floating-window account switch takes priority: both flags are
					// cleared first, so the next login goes back to the normal paths.
					if (ZhijingWrapper.floatSwitchAccount) {
						Log.d(TAG, "floatSwitchAccount");
						ZhijingWrapper.floatSwitchAccount = false;
						ZhijingWrapper.sIsReLogin = false;
						ZhijingWrapper.getAccessToken(mContext,
								new ILoginCallback() {

									@Override
									public void onSuccessed(int ret, String uid) {
										// A fresh token is reported as code 2 with the uid as
										// message, through mAdapter rather than this instance.
										UserWrapper.onActionResult(mAdapter,
												2,
												uid);
									}

									@Override
									public void onFailed(int ret, String msg) {
										UserWrapper.onActionResult(mAdapter,
												ret, msg);
									}
								});
					} else {
						// A relogin shows the SDK's relogin view instead of the full login flow.
						if (ZhijingWrapper.getIsReLogin()) {
							Log.d(TAG, "isReLogin");
							Log.d(TAG, "xy--14--->调用sdk方法2showReLogionView");
							CommonSdkManger.getInstance().showReLogionView(
									(Activity) mContext, null);
						} else {
							Log.d(TAG, "isLogin");
							ZhijingWrapper.userLogin(mContext);

						}

					}

				}
			}
		});
	}

	@Override
	public boolean isLogined() {
		return ZhijingWrapper.isIsLogined();
	}

	@Override
	public String getUserID() {
		return ZhijingWrapper.getUserID();
	}

	@Override
	public String getUserIDWithPrefix() {
		return ZhijingWrapper.getUserIDWithPrefix();
	}

	@Override
	public String getUserIDPrefix() {
		return ZhijingWrapper.getUserIDPrefix();
	}

	@Override
	public String getLoginUserType() {
		return ZhijingWrapper.getLoginUserType();
	}

	@Override
	public boolean isSupportFunction(String funcName) {
		// Exit support depends on whether the SDK has its own exit view; funcName must not be
		// null, since equals is called on it.
		if (funcName.equals("exit"))
			return CommonSdkManger.getInstance().hasExitView(mContext);
		if (funcName.equals("sinaExit"))
			return CommonSdkManger.getInstance().hasExitView(mContext);
		// any other function is supported if this class declares a public method of that name
		boolean isSupport = false;
		// getMethods also returns inherited public methods, so names such as "toString" count as
		// supported too.
		Method[] methods = UserZhijing.class.getMethods();
		int size = methods.length;
		for (int i = 0; i < size; i++) {
			String temp = methods[i].getName();
			if (funcName.equals(temp)) {
				isSupport = true;
				break;
			}
		}
		return isSupport;
	}

	@Override
	public String getPluginId() {
		return ZhijingWrapper.getPluginId();
	}

	@Override
	public void setDebugMode(boolean b) {
		mDebug = b;
	}

	@Override
	public String getSDKVersion() {
		return ZhijingWrapper.getSDKVersion();
	}

	@Override
	public String getPluginVersion() {
		return ZhijingWrapper.getPluginVersion();
	}

	@Override
	public void setGameUserInfo(GameUserInfo info) {

	}

	public void logout() {
		Log.d(TAG, "logout() invoked!");
		Timer timer = new Timer();

		// Waits 500 ms on a Timer background thread; a logged-in user is sent through reLogin,
		// otherwise code 16 is reported with a null message.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Log.d(TAG, "xy--1-->logout1");
				if (ZhijingWrapper.isIsLogined()) {
					Log.d(TAG, "xy--2-->logout2");
					ZhijingWrapper.reLogin();
				} else {
					Log.d(TAG, "xy--3-->logout3");
					UserWrapper.onActionResult(UserZhijing.this,
							16, null);
				}
			}
		}, 500l);
	}

	public void accountSwitch() {
		Log.d(TAG, "accountSwitch() invoked!");
		Timer timer = new Timer();

		// Same delayed check and codes as logout, so both actions behave alike from the caller's
		// side.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Log.d(TAG, "xy--4-->accountSwitch1");
				if (ZhijingWrapper.isIsLogined()) {
					Log.d(TAG, "xy--5-->accountSwitch2");
					ZhijingWrapper.reLogin();
				} else {
					Log.d(TAG, "xy--6-->accountSwitch3");
					UserWrapper.onActionResult(UserZhijing.this,
							16, null);
				}
			}
		}, 500l);
	}

	public void exit() {
		Log.d(TAG, "normal exit");
		// Before initialization there is no SDK exit flow, so the process is ended directly.
		if (ZhijingWrapper.isIsInited()) {
			ZhijingWrapper.exit();
		} else {
			System.exit(0);
		}
	}

	public void sinaExit() {
		Log.d(TAG, "sina exit");
		if (ZhijingWrapper.isIsInited()) {
			ZhijingWrapper.sinaExit();
		} else {
			System.exit(0);
		}
	}

	public void destroy() {
		Log.d(TAG, "Destroy_start");
		ZhijingWrapper.destroy();
		Log.d(TAG, "Destroy_end");

	}

	public void showToolBar(int gravity) {
		Log.d(TAG, "showToolBar_start");
		ZhijingWrapper.showToolBar(gravity);
		Log.d(TAG, "showToolBar_end");

	}

	public void hideToolBar() {
		Log.d(TAG, "hideToolBar_start");
		ZhijingWrapper.hideToolBar();
		Log.d(TAG, "hideToolBar_end");

	}

	public String getPlatformCustomChannelId() {
		Log.d(TAG, "PlatformCustomChannelId_start");
		String id;
		// Before initialization the id comes from the manifest through mContext instead of the
		// SDK.
		if (ZhijingWrapper.isIsInited()) {
			Log.d(TAG, "PlatformCustomChannelId_1");
			id = ZhijingWrapper.getPlatformCustomChannelId();
			Log.e(TAG, "getPlatformCustomChannelId---1-->" + id);
		} else {
			Log.d(TAG, "PlatformCustomChannelId_2");
			id = ZhijingWrapper.getPlatformCustomChannelIdFromManifest(mContext);
			Log.e(TAG, "getPlatformCustomChannelId---2-->" + id);
		}
		Log.e(TAG, "getPlatformCustomChannelId---3-->" + id);
		return id;

	}

	public String getPlatformChannelId() {
		// Same rule as getPlatformCustomChannelId: the SDK value once initialized, the manifest
		// value before.
		return ZhijingWrapper.isIsInited() ? ZhijingWrapper
				.getPlatformChannelId() : ZhijingWrapper
				.getPlatformChannelIdFromManifest(mContext);
	}

	public String getChannelId() {
		return ZhijingWrapper.isIsInited() ? ZhijingWrapper.getChanleId()
				: ZhijingWrapper.getChanleIdFfomManifest(mContext);
	}

	public String getGUID() {

		return ZhijingWrapper.getGUID();
	}
}
