/*
 * Turns the server's login verification result into callbacks on a CommonSdkCallBack, and also
 * reports whether a charge finished. Login state lives in the shared CommonBackLoginInfo
 * singleton. saveLoginData seeds it and adds either the channel's data JSON or the uid to a post
 * map. verifyLogin later overwrites it from the server reply on a ThreadManager pool thread. On
 * success, onLoginVerified calls loginOnFinish, sends a report and starts a separate thread that
 * fetches promotion content and shows it through FloatReManager. On failure, notifyLoginFailed
 * blanks the singleton's fields and a toast shows the server message on the UI thread.
 */
package cn.dalvotor.control.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IDataShare;
import cn.dalvotor.commonsdk.entry.CommonBackChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.ToastUtils;
import cn.dalvotor.control.CommonSdkImpl;
import cn.dalvotor.control.CommonSdkMangerImpl;
import cn.dalvotor.control.image.SdkApi;
import cn.dalvotor.control.reco.FloatReManager;
import cn.dalvotor.control.reco.ReInfo;
import cn.dalvotor.control.reporter.report.CommonReporter;
import cn.dalvotor.control.reporter.report.ReportInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果处理类
 *
 */
public class LoginResultHandler {
	/**
	 * 充值结果提示
	 * 
	 * @param listener
	 * @param result
	 */
	public static void notifyChargeResult(CommonSdkCallBack listener,
			int result) {
		// Only result 0 maps to status 0; any other value, for example 1 or -1, maps to status -2.
		// A null listener gets no callback.
		CommonBackChargeInfo chargeInfo = new CommonBackChargeInfo();
		if (result == 0) {
			chargeInfo.statusCode = 0;
			chargeInfo.desc = "充值流程完成";
		} else {
			chargeInfo.statusCode = -2;
			chargeInfo.desc = "充值流程未完成";
		}
		if (null != listener) {
			listener.chargeOnFinish(chargeInfo.toString(), chargeInfo.statusCode);
		}
	}

	/**
	 * The listener is dereferenced without a check, so it must be non-null. This runs on the
	 * verifyLogin pool thread, so loginOnFinish is called off the main thread.
	 */
	private static void onLoginVerified(final CommonBackLoginInfo data,
			CommonSdkCallBack listener) {
		Logger.d(data.toString());
		FLogger.i("dalvotor_common", "回调登录验证成功:"
				+ data.toString());
		listener.loginOnFinish(data.toString(), data.statusCode);
		//上报信息
		CommonReporter.getInstance().reportInfo(
				new ReportInfo(3002,
						"gowan通知cp登录验证成功", null, data.toString()));
		// The fetch runs after the callback and the report on its own thread, so a slow or failing
		// fetch cannot hold back loginOnFinish.
		fetchRecommendApk();
	}

	/**
	 * 拉取推广内容
	 */
	private static void fetchRecommendApk() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Reads the static CommonSdkImpl.mActivity rather than a parameter, so that field
				// must be set before a login completes.
				ResultInfo result = SdkApi.getInstance(CommonSdkImpl.mActivity)
						.checkUpdate();
				FLogger.d("dalvotor_common", result.toString());
				try {
					// Only code 0 with non-empty data goes on to parsing, and the payload is
					// trimmed before the JSONObject constructor sees it.
					if (result.code != 0) {
						FLogger.e("dalvotor_common", "没有推广apk内容");
					} else {
						if (TextUtils.isEmpty(result.data)) {
							FLogger.e("dalvotor_common",
									"RecommendResult.data is empty");
						} else {
							JSONObject jsonObject = new JSONObject(
									result.data.trim());
							parseRecommendApk(jsonObject);
						}
					}

				} catch (Exception e) {
					// Reached when the constructor rejects the payload; parseRecommendApk catches
					// its own failures, so those do not get here.
					CommonReporter.getInstance().reportInfo(
							new ReportInfo(4000,
									"推广内容异常", e, result.toString()));
					FLogger.Ex("dalvotor_common", e);
				}
			}
		}).start();

	}

	/**
	 * 解析推广内容
	 * 
	 * @param jsonObject
	 *            json对象
	 */
	protected static void parseRecommendApk(JSONObject jsonObject) {
		try {

			// Each field read below is required: getString and getInt throw on a missing key, the
			// catch below reports it, and no float is shown.
			JSONObject spread = jsonObject.getJSONObject("spread");
			if (spread == null) {
				FLogger.e("dalvotor_common", "非apk推广 spread is null");
			} else {

				String gameName = spread.getString("spread_game_name");
				// For example "mygame" becomes "mygame.apk", while "mygame.apk" is left as is.
				if (!gameName.endsWith(".apk")) {
					gameName = gameName + ".apk";
				}
				String url = spread.getString("link");
				String packageName = spread.getString("package_name");
				int version = spread.getInt("version");
				int screen_direction = spread.getInt("screen");
				String img = spread.getString("img");
				FLogger.i("dalvotor_common", "url=" + url + "\n" + "gameName="
						+ gameName + "\n" + "packageName=" + packageName + "\n"
						+ "version=" + version + "\n" + "screen_direction="
						+ screen_direction + "\n" + "img=" + img);
				ReInfo mInfo = new ReInfo();
				mInfo.setSaveName(gameName.trim());
				mInfo.setUrl(url.trim());
				mInfo.setPackageName(packageName.trim());
				mInfo.setVersionCode(version);
				mInfo.setImgUrl(img.trim());

				// Called from the background thread started in fetchRecommendApk, not from the
				// main thread.
				FloatReManager.show(CommonSdkImpl.mActivity, mInfo);

			}
		} catch (Exception e) {
			CommonReporter.getInstance().reportInfo(
					new ReportInfo(4001,
							"解析getRecommendApk异常", e, jsonObject.toString()));
			e.printStackTrace();
			FLogger.Ex("dalvotor_common", e);
			FLogger.e("dalvotor_common", "解析getRecommendApk异常");
		}

	}

	/**
	 * 通知登录失败
	 */
	public static void notifyLoginFailed(Activity ct,
			CommonSdkCallBack listener, int code) {
		// Mutates the shared singleton in place, so a userId, guid or sign saved earlier is wiped.
		// userName is left untouched, and the timestamp becomes the current millis as a string.
		CommonBackLoginInfo data = CommonBackLoginInfo.getInstance();
		data.userId = "";
		data.timestamp = System.currentTimeMillis() + "";
		data.statusCode = code;
		data.guid = "";
		data.cp_ext = "";
		data.new_sign = "";
		Logger.d("ShowLoginFail=" + data.toString());

		FLogger.w("dalvotor_common", "回调登录验证失败:"
				+ data.toString());
		// The listener must be non-null; it gets the failure code, which is -1 when called from
		// verifyLogin.
		listener.loginOnFinish(data.toString(), data.statusCode);
	}

	/**
	 * 保存登录账号的相关数据
	 * 
	 * @param ct
	 * @param uid
	 * @param username
	 * @param channelToken
	 * @param dataJson
	 * @param postData
	 */
	public static void saveLoginData(Activity ct, String uid, String username,
			String channelToken, JSONObject dataJson, HashMap<String, String> postData) {
		// A null or empty username is stored as "".
		if (TextUtils.isEmpty(username)) {
			username = "";
		}
		CommonBackLoginInfo.getInstance().userId = uid;
		CommonBackLoginInfo.getInstance().userName = username;
		CommonBackLoginInfo.getInstance().statusCode = 0;
		// hasCheck stays false unless dataJson is supplied further down.
		CommonBackLoginInfo.getInstance().hasCheck = false;// 默认 未校验登录

		if (dataJson != null) {
			try {
				if (dataJson.has("time")) {
					// opt(...).toString() turns a numeric time into its decimal string, so both
					// number and string values end up as text.
					CommonBackLoginInfo.getInstance().timestamp = dataJson
							.opt("time").toString();
					Logger.d("data.gettime: " + dataJson.get("time").toString());
					Logger.d("CommonBackLoginInfo.timestamp: " + CommonBackLoginInfo.getInstance().timestamp.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Only an empty timestamp is replaced, so a timestamp left on the singleton by an earlier
		// login survives when dataJson has no "time".
		if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().timestamp)) {
			CommonBackLoginInfo.getInstance().timestamp = System
					.currentTimeMillis() + "";
		}

		CommonBackLoginInfo.getInstance().platformChanleId = CommonSdkMangerImpl
				.getInstance().getPlatformChanleId(ct);

		// Exactly one key is added per call: the whole JSON under "data", or the uid under "uid".
		// postData must be non-null.
		if (dataJson != null) {
			CommonBackLoginInfo.getInstance().setSessionData(dataJson);
			CommonBackLoginInfo.getInstance().hasCheck = true;
			postData.put("data", dataJson.toString());
		} else {
			// 将uid存入 postData
			postData.put("uid", uid);
		}
	}

	/**
	 * 验证接入登录有效性
	 * 
	 * @param activity
	 * @param userId
	 * @param params
	 * @param handler
	 * @param callBack
	 * @param sdk
	 */
	public static void verifyLogin(final Activity activity, final String userId, final HashMap<String, String> params,
			final Handler handler, final CommonSdkCallBack callBack, final CommonInterface sdk){
		// The body runs later on ThreadManager's executor and reads params there, so the map
		// should not change after this call.
		ThreadManager.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// The Toast in the failure branch is shown on the main thread. A pool thread keeps
				// its Looper between tasks, so one is only prepared when the thread has none.
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				
				FLogger.v("dalvotor_common", "登录验证的数据为:" + params.toString());
				SdkApi sdkApi = SdkApi.getInstance(activity);
				ResultInfo loginVerifyResult = sdkApi.verifyUserLogin(params);
				// Success needs both code 0 and non-empty data; anything else takes the failure
				// branch.
				if (loginVerifyResult.code == 0 && !TextUtils.isEmpty(loginVerifyResult.data)) {
					String ext = null;
					try {
						JSONObject dataJson = new JSONObject(loginVerifyResult.data);
						// getString throws if any of these five keys is missing. Fields assigned
						// before the missing key keep their new values and the later ones keep
						// their old values. onLoginVerified still runs, because it comes after the
						// catch blocks.
						CommonBackLoginInfo.getInstance().userId = dataJson.getString("user_id");
						CommonBackLoginInfo.getInstance().guid = dataJson.getString("guid");
						CommonBackLoginInfo.getInstance().cp_ext = dataJson.getString("cp_ext");
						CommonBackLoginInfo.getInstance().new_sign = dataJson.getString("new_sign");
						CommonBackLoginInfo.getInstance().timestamp = dataJson.getString("timestamp");

						// For channel 33, "ext" is read as an object, and its is_show string is
						// parsed as an int. A non-numeric value throws NumberFormatException,
						// which is caught below.
						if (33 == DeviceInfo.getPlatformChannelId(activity) && dataJson.has("ext")
								&& !TextUtils.isEmpty(dataJson.getString("ext"))) {
							// 是否显示论坛
							String show = dataJson.getJSONObject("ext").getString("is_show");
							FLogger.e("dalvotor_common", "是否显示论坛? " + show);
							CommonBackLoginInfo.getInstance().userCenter = Integer.parseInt(show);
						}

						// For channel 38, "ext" holds a JSON string that is parsed again, and
						// access_token is copied only when present.
						if (38 == DeviceInfo.getPlatformChannelId(activity) && dataJson.has("ext")) {
							String ext_str = dataJson.getString("ext");
							JSONObject json = new JSONObject(ext_str);
							if (json.has("access_token")) {
								CommonBackLoginInfo.getInstance().channelToken = json.getString("access_token");
							}
						}

						// For example, ext "[]" leaves ext null and the handler gets an empty
						// message 200. Ext "{\"a\":1}" is passed in the bundle under "data".
						if (dataJson.has("ext") && !dataJson.getString("ext").equals("[]")) {
							ext = dataJson.getString("ext");
						}
					} catch (JSONException e) {
						// 上报信息
						CommonReporter.getInstance().reportInfo(
								new ReportInfo(3001, "dalvotor 解析登录验证结果 json 异常", e,
										loginVerifyResult.data));
						e.printStackTrace();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					// Runs even after a parsing exception, so the callback may receive a partly
					// updated singleton.
					onLoginVerified(CommonBackLoginInfo.getInstance(), callBack);
					// The handler is optional, and both branches send what 200; they differ only
					// in whether a bundle is attached.
					if (null != handler) {
						if (ext != null) {
							FLogger.d("dalvotor_common", "发送渠道登录数据ext:" + ext);
							Message msg = new Message();
							msg.what = 200;
							Bundle bundle = new Bundle();
							bundle.putString("data", ext);
							msg.setData(bundle);
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(200);
						}
					}

					JSONObject dataJson = null;
					// Only SDKs that implement IDataShare supply extra JSON; for the others
					// notifyLogin receives null.
					if (sdk instanceof IDataShare) {
						dataJson = ((IDataShare) sdk).getDataJson(activity, null);
					}
					OrderNoticeUtil.notifyLogin(activity, sdk.getChannelID(), dataJson);
				} else {
					// 上报信息
					CommonReporter.getInstance()
							.reportInfo(new ReportInfo(3000,
									"gowan验证渠道登录结果,code不为0或者data为空", null, loginVerifyResult.toString()));
					Log.e("commonsdk", "login err " + loginVerifyResult.msg);
					notifyLoginFailed(activity, callBack, -1);

					// Copied into a final local so the Runnable can use it; the toast is shown on
					// the main thread through runOnUiThread.
					final String toastMsg = loginVerifyResult.msg;
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ToastUtils.showToast(activity, toastMsg);
						}
					});
				}
			}
		});
	}
}
