/*
 * Sends the SDK's account, role, payment, update and game-log requests to URLs from ApiConfig
 * through ApiClient. Most methods build one map with buildBaseParams and another with
 * buildCommonParams, optionally add role or charge fields, and post both maps. Game-log events are
 * instead sent as a JSON string signed with a secret from DeviceInfo. Role and log reports go out
 * only while CommonBackLoginInfo holds a non-empty user id. One shared instance is handed out by
 * getInstance, and signRequest hashes the string that concatValues builds.
 */
package cn.dalvotor.control.image;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.SignUtil;
import cn.dalvotor.commonsdk.util.ToastUtils;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.control.ApiConfig;
import cn.dalvotor.control.reco.ReInfo;
import cn.dalvotor.control.util.DeviceInfo;
import cn.dalvotor.control.util.ThreadManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkApi extends BaseSdkApi {
	/**
	 * Created lazily by getInstance and held in a static field, so it keeps the Context it was
	 * first given.
	 */
	private static SdkApi instance;
	/**
	 * Same Context as the base-class field, used here for the toast, the log secret and the app
	 * key.
	 */
	private Context context;

	public SdkApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Only the first call's context is used; once the instance exists, later arguments are
	 * ignored.
	 */
	public static SdkApi getInstance(Context context) {
		if (instance == null)
			instance = new SdkApi(context);
		return instance;
	}

	/**
	 * Adds a "key" value, hashed from the current time in milliseconds followed by random digits.
	 * It then adds a "sign" hashed from the sorted values of every field except sign. The key must
	 * be put first so it is among the signed values. The passed object is modified and returned;
	 * on a JSONException it is returned with whatever was put so far.
	 */
	public JSONObject signRequest(JSONObject json) {
		try {
			String str1 = new StringBuilder(String.valueOf(System
					.currentTimeMillis())).toString();
			json
					.put("key",
							SignUtil.hash(
									new StringBuilder(String
											.valueOf(str1)).append(
											Utils.randomDigits()).toString()));
			String str2 = getInstance(this.context)
					.concatValues(json);
			json.put(
					"sign",
					SignUtil.hash(new StringBuilder(String.valueOf(str2)).append("")
							.toString()));
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// Joins the values of all keys except "sign", in sorted key order.
	public String concatValues(JSONObject json) {
		// Values are appended with no separators, so {"b":"2","a":"1","sign":"x"} yields "12"; a
		// nested object contributes its toString text.
		StringBuffer values = new StringBuffer("");
		try {
			Iterator keyIterator = json.keys();
			// The array is sized to the key count, minus one when sign is present, so each
			// non-sign key fills exactly one slot and Arrays.sort meets no null entries.
			int i = json.length();
			if (json.has("sign"))
				i--;
			String[] arrayOfString = new String[i];
			int k = 0;
			while (keyIterator.hasNext()) {
				String str1 = (String) keyIterator.next();
				if (!str1.equals("sign")) {
					String str2 = new StringBuilder(String.valueOf(str1))
							.toString();
					arrayOfString[k] = str2;
					k++;
				}
			}
			Arrays.sort(arrayOfString);
			StringBuffer keys = new StringBuffer("");
			for (int m = 0; m < arrayOfString.length; m++) {
				keys.append(arrayOfString[m]);
				values.append(json.get(arrayOfString[m]));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values.toString();
	}

	/**
	 * Fetches the notice URL with no parameters and returns the raw response text.
	 */
	public String requestConfig() {
		return ApiClient.requestString(ApiConfig.noticeUrl, null);
	}

	/**
	 * Base and common fields travel as two separate maps. The caller's map becomes the common one
	 * and is modified in place.
	 */
	public ResultInfo requestSession(HashMap<String, String> params) {
		HashMap<String, String> baseParams = buildBaseParams(null);
		HashMap<String, String> commonParams = buildCommonParams(params);
		return ApiClient.post(ApiConfig.initUrl, baseParams, commonParams);
	}

	public void refreshToken(HashMap<String, String> params) {
		Logger.d("refreshToken");
		HashMap<String, String> baseParams = buildBaseParams(null);
		HashMap<String, String> commonParams = buildCommonParams(params);
		ApiClient.post(ApiConfig.refreshTokenUrl, baseParams, commonParams);
	}

	/**
	 * params must not be null, because containsKey is called on it before buildCommonParams could
	 * create a map. The phone and verification defaults fill only missing keys.
	 */
	public ResultInfo verifyUserLogin(HashMap<String, String> params) {
		Logger.d("user_login_verify");
		HashMap<String, String> baseParams = buildBaseParams(null);
		if (!params.containsKey("phone"))
			params.put("phone", "");
		if (!params.containsKey("is_bind_phone"))
			params.put("is_bind_phone", "0");
		if (!params.containsKey("is_realname"))
			params.put("is_realname", "0");
		HashMap<String, String> commonParams = buildCommonParams(params);
		return ApiClient.post(ApiConfig.userLoginUrl, baseParams, commonParams);
	}

	public ResultInfo postSdkRequest(String url,
			HashMap<String, String> params) {
		Logger.d("samsungGetUserId");
		return ApiClient.post(url, buildBaseParams(null),
				buildCommonParams(params));
	}

	/**
	 * Does nothing without a logged-in user id. The event JSON is serialized after all fields are
	 * set and signed with the log secret over that text. The same text is then posted together
	 * with the signature.
	 */
	public void reportExtendData(CommonSdkExtendData extendData,
			String appId, String openid) {
		String str = CommonBackLoginInfo.getInstance().userId;
		if (!TextUtils.isEmpty(str)) {
			JSONObject json = buildExtendJson(
					extendData, "", appId, openid);
			try {
				json.put("level",
						extendData.getRoleLevel());
				json.put("name",
						extendData.getRoleName());
				json.put("fight_value",
						extendData.getPower());
				json.put("profession",
						extendData.getProfession());
				json.put("pay_total",
						extendData.getPay_total());
				json.put("coin_1",
						extendData.getCoin_1());
				json.put("coin_2",
						extendData.getCoin_2());
				json.put("vip_level",
						extendData.getVipLevel());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String s = SignUtil.sign(DeviceInfo.getTlogSecret(context), json.toString());
			ApiClient.postJson(ApiConfig.gameLogUrl, json.toString(), s);
		}
	}

	/**
	 * Same login guard, signing and endpoint as reportExtendData, with task fields in place of
	 * role stats.
	 */
	public void reportRoleTask(CommonSdkExtendData extendData,
			String appId, String openid) {
		String str = CommonBackLoginInfo.getInstance().userId;
		if (!TextUtils.isEmpty(str)) {
			Logger.d("role_task");
			JSONObject json = buildExtendJson(
					extendData, "", appId, openid);
			try {
				json.put("task_id",
						extendData.getTask_id());
				json.put("task_name",
						extendData.getTask_name());
				json.put("status",
						extendData.getStatus());
				json.put("task_detail",
						extendData.getTask_detail());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String s = SignUtil.sign(DeviceInfo.getTlogSecret(context), json.toString());
			ApiClient.postJson(ApiConfig.gameLogUrl, json.toString(), s);
		}
	}

	/**
	 * Same guard, signing and endpoint as the other log reports, carrying honor fields.
	 */
	public void reportRoleHonor(CommonSdkExtendData extendData,
			String appId, String openid) {
		String str = CommonBackLoginInfo.getInstance().userId;
		if (!TextUtils.isEmpty(str)) {
			Logger.d("role_honor");
			JSONObject json = buildExtendJson(
					extendData, "", appId, openid);
			try {
				json.put("honor_id",
						extendData.getHonor_id());
				json.put("honor_name",
						extendData.getHonor_name());
				json.put("honor_detail",
						extendData.getHonor_detail());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String s = SignUtil.sign(DeviceInfo.getTlogSecret(context), json.toString());
			ApiClient.postJson(ApiConfig.gameLogUrl, json.toString(), s);
		}
	}

	/**
	 * The payload is the common device fields overlaid by fillRoleParams, so role and user keys
	 * replace caller values of the same name. The server result is discarded.
	 */
	public void reportRoleLogin(CommonSdkExtendData extendData,
			HashMap<String, String> params) {
		String str = CommonBackLoginInfo.getInstance().userId;
		if (!TextUtils.isEmpty(str)) {
			Logger.d("role_login");
			HashMap<String, String> baseParams = buildBaseParams(null);
			HashMap<String, String> commonParams = buildCommonParams(params);
			commonParams = fillRoleParams(commonParams, extendData);
			ApiClient.post(ApiConfig.roleLoginUrl, baseParams, commonParams);
		}
	}

	/**
	 * Returns -1 when no user is logged in, otherwise the code field of the server's ResultInfo.
	 */
	public int reportRoleCreate(CommonSdkExtendData extendData,
			HashMap<String, String> params) {
		int i = -1;
		String str = CommonBackLoginInfo.getInstance().userId;
		if (TextUtils.isEmpty(str))
			return i;
		Logger.d("role_create");
		HashMap<String, String> baseParams = buildBaseParams(null);
		HashMap<String, String> commonParams = buildCommonParams(params);
		commonParams = fillRoleParams(commonParams, extendData);
		return ApiClient.post(ApiConfig.roleAddUrl, baseParams, commonParams).code;
	}

	public void reportRoleLevelUpdate(
			CommonSdkExtendData extendData,
			HashMap<String, String> params) {
		if (!TextUtils
				.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
			Logger.d("role_level_update");
			HashMap<String, String> baseParams = buildBaseParams(null);
			HashMap<String, String> commonParams = buildCommonParams(params);
			commonParams = fillRoleParams(commonParams, extendData);
			ApiClient.post(ApiConfig.roleLevelUrl, baseParams, commonParams);
		}
	}

	public ResultInfo getPayMethods(HashMap<String, String> params) {
		Logger.d("get_pay_method");
		HashMap<String, String> baseParams = buildBaseParams(null);
		HashMap<String, String> commonParams = buildCommonParams(params);
		return ApiClient.post(ApiConfig.incomeWayUrl, baseParams, commonParams);
	}

	/**
	 * Starts from no caller map, so only device fields and charge fields are sent. A non-null json
	 * is added as its string form under the empty-string key.
	 */
	public ResultInfo createOrder(CommonSdkChargeInfo chargeInfo,
			JSONObject json) {
		Logger.d("order_create");
		HashMap<String, String> baseParams = buildBaseParams(null);
		HashMap<String, String> commonParams = buildCommonParams(null);
		commonParams = fillChargeParams(commonParams, chargeInfo);
		if (json != null)
			commonParams.put("", json.toString());
		return ApiClient.post(ApiConfig.makeOrderUrl, baseParams, commonParams);
	}

	/**
	 * channelId must not be null, since equals is called on it. Only a listed channel gets
	 * payNotifyUrl and a posted result. Any other channel logs an error, shows a toast and returns
	 * null without posting.
	 */
	public ResultInfo sendOrderNotice(String channelId,
			HashMap<String, String> params) {
		ResultInfo result = null;
		HashMap<String, String> baseParams = buildBaseParams(null);
		HashMap<String, String> commonParams = buildCommonParams(params);
		String url;
		if ((channelId.equals("")) || (channelId.equals(""))
				|| (channelId.equals("qqgowan")) || (channelId.equals(""))
				|| (channelId.equals("qq"))) {
			url = ApiConfig.payNotifyUrl;
		} else {
			url = null;
		}
		if (url == null) {
			Log.e("commonsdk", "orderNotice url is null");
			// A Toast needs a Looper on the thread that shows it, so this worker prepares one and
			// then loops to process the toast.
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					ToastUtils.showToast(SdkApi.this.context, "");
					Looper.loop();
				}
			}).start();
		} else {
			result = ApiClient.post(url, baseParams,
					commonParams);
		}
		return result;
	}

	/**
	 * Overlays order fields on the common ones, then adds a millisecond timestamp, fixed sdk and
	 * is_majia values and the alternate notify URL. All of these must be in the map before the
	 * sign step reads them.
	 */
	public String requestPayOrder(
			CommonSdkChargeInfo chargeInfo,
			JSONObject json) {
		HashMap<String, String> baseParams = buildBaseParams(null);
		HashMap<String, String> commonParams = buildCommonParams(null);
		commonParams = fillOrderParams(commonParams, chargeInfo);
		CharSequence timestamp = new StringBuilder(String.valueOf(System
				.currentTimeMillis())).toString();
		commonParams.put("timestamp", String.valueOf(timestamp));
		commonParams.put("sdk", "android");
		commonParams.put("is_majia", "0");
		commonParams.put("notify_url", ApiConfig.dalvotorNotifyAltUrl);
		// The signature hashes uid, server_id, server_name, role_id, callback_info, notify_url and
		// timestamp, joined in that order without separators and followed by the app key. A
		// missing entry appends the text "null".
		commonParams.put("sign", SignUtil.hash(new StringBuilder().append(commonParams.get("uid")).append(commonParams.get("server_id")).append(commonParams.get("server_name")).append(commonParams.get("role_id")).append(commonParams.get("callback_info")).append(commonParams.get("notify_url")).append(commonParams.get("timestamp")).append(DeviceInfo.getAppKeySp(this.context)).toString()));
		return ApiClient.postForString(ApiConfig.payWapUrl, baseParams, commonParams);
	}

	/**
	 * Posts only the common fields, passing null in place of the base map.
	 */
	public ResultInfo checkUpdate() {
		HashMap<String, String> params = buildCommonParams(new HashMap<String, String>());
		return ApiClient.post(ApiConfig.spreadIndexUrl, null, params);
	}

	/**
	 * Ignores a null reInfo. Otherwise it builds and posts the report on a ThreadManager worker,
	 * so the caller does not wait, and the result is dropped.
	 */
	public void reportDownloadStatus(final int status, final ReInfo reInfo) {
		if (reInfo != null) {
			Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("user_id",
							CommonBackLoginInfo.getInstance().userId);
					params.put("status", new StringBuilder(String.valueOf(status)).toString());
					params.put("package_name",
							reInfo.getPackageName());
					params.put("apk_name", reInfo.getSaveName());
					params.put("version_code", new StringBuilder(String
							.valueOf(reInfo.getVersionCode())).toString());
					// buildCommonParams runs after the report fields are put, but none of its keys
					// are user_id, status, package_name, apk_name or version_code, so those
					// survive.
					params = buildCommonParams(params);
					ApiClient.post(ApiConfig.spreadAddInfoUrl, null, params);
						
				}
			};
			ThreadManager.getInstance().execute(runnable);
		}
	}
}
