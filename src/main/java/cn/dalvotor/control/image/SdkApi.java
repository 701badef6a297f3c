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
	private static SdkApi instance;
	private Context context;

	public SdkApi(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
	}

	public static SdkApi getInstance(Context paramContext) {
		if (instance == null)
			instance = new SdkApi(paramContext);
		return instance;
	}

	public JSONObject signRequest(JSONObject paramJSONObject) {
		try {
			String str1 = new StringBuilder(String.valueOf(System
					.currentTimeMillis())).toString();
			paramJSONObject
					.put("key",
							SignUtil.hash(
									new StringBuilder(String
											.valueOf(str1)).append(
											Utils.randomDigits()).toString()));
			String str2 = getInstance(this.context)
					.concatValues(paramJSONObject);
			paramJSONObject.put(
					"sign",
					SignUtil.hash(new StringBuilder(String.valueOf(str2)).append("")
							.toString()));
			return paramJSONObject;
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		return paramJSONObject;
	}

	// Joins the values of all keys except "sign", in sorted key order.
	public String concatValues(JSONObject paramJSONObject) {
		StringBuffer localStringBuffer = new StringBuffer("");
		try {
			Iterator localIterator = paramJSONObject.keys();
			int i = paramJSONObject.length();
			if (paramJSONObject.has("sign"))
				i--;
			String[] arrayOfString = new String[i];
			int k = 0;
			while (localIterator.hasNext()) {
				String str1 = (String) localIterator.next();
				if (!str1.equals("sign")) {
					String str2 = new StringBuilder(String.valueOf(str1))
							.toString();
					arrayOfString[k] = str2;
					k++;
				}
			}
			Arrays.sort(arrayOfString);
			StringBuffer localStringBuffer1 = new StringBuffer("");
			for (int m = 0; m < arrayOfString.length; m++) {
				localStringBuffer1.append(arrayOfString[m]);
				localStringBuffer.append(paramJSONObject.get(arrayOfString[m]));
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		return localStringBuffer.toString();
	}

	public String requestConfig() {
		return ApiClient.requestString(ApiConfig.noticeUrl, null);
	}

	public ResultInfo requestSession(HashMap<String, String> paramHashMap) {
		HashMap<String, String> localHashMap1 = buildBaseParams(null);
		HashMap<String, String> localHashMap2 = buildCommonParams(paramHashMap);
		return ApiClient.post(ApiConfig.initUrl, localHashMap1, localHashMap2);
	}

	public void refreshToken(HashMap<String, String> paramHashMap) {
		Logger.d("refreshToken");
		HashMap<String, String> localHashMap1 = buildBaseParams(null);
		HashMap<String, String> localHashMap2 = buildCommonParams(paramHashMap);
		ApiClient.post(ApiConfig.refreshTokenUrl, localHashMap1, localHashMap2);
	}

	public ResultInfo verifyUserLogin(HashMap<String, String> paramHashMap) {
		Logger.d("user_login_verify");
		HashMap<String, String> localHashMap1 = buildBaseParams(null);
		if (!paramHashMap.containsKey("phone"))
			paramHashMap.put("phone", "");
		if (!paramHashMap.containsKey("is_bind_phone"))
			paramHashMap.put("is_bind_phone", "0");
		if (!paramHashMap.containsKey("is_realname"))
			paramHashMap.put("is_realname", "0");
		HashMap<String, String> localHashMap2 = buildCommonParams(paramHashMap);
		return ApiClient.post(ApiConfig.userLoginUrl, localHashMap1, localHashMap2);
	}

	public ResultInfo postSdkRequest(String paramString,
			HashMap<String, String> paramHashMap) {
		Logger.d("samsungGetUserId");
		return ApiClient.post(paramString, buildBaseParams(null),
				buildCommonParams(paramHashMap));
	}

	public void reportExtendData(CommonSdkExtendData paramCommonSdkExtendData,
			String paramString1, String paramString2) {
		String str = CommonBackLoginInfo.getInstance().userId;
		if (!TextUtils.isEmpty(str)) {
			JSONObject localJSONObject = buildExtendJson(
					paramCommonSdkExtendData, "", paramString1, paramString2);
			try {
				localJSONObject.put("level",
						paramCommonSdkExtendData.getRoleLevel());
				localJSONObject.put("name",
						paramCommonSdkExtendData.getRoleName());
				localJSONObject.put("fight_value",
						paramCommonSdkExtendData.getPower());
				localJSONObject.put("profession",
						paramCommonSdkExtendData.getProfession());
				localJSONObject.put("pay_total",
						paramCommonSdkExtendData.getPay_total());
				localJSONObject.put("coin_1",
						paramCommonSdkExtendData.getCoin_1());
				localJSONObject.put("coin_2",
						paramCommonSdkExtendData.getCoin_2());
				localJSONObject.put("vip_level",
						paramCommonSdkExtendData.getVipLevel());
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			String s = SignUtil.sign(DeviceInfo.getTlogSecret(context), localJSONObject.toString());
			ApiClient.postJson(ApiConfig.gameLogUrl, localJSONObject.toString(), s);
		}
	}

	public void reportRoleTask(CommonSdkExtendData paramCommonSdkExtendData,
			String paramString1, String paramString2) {
		String str = CommonBackLoginInfo.getInstance().userId;
		if (!TextUtils.isEmpty(str)) {
			Logger.d("role_task");
			JSONObject localJSONObject = buildExtendJson(
					paramCommonSdkExtendData, "", paramString1, paramString2);
			try {
				localJSONObject.put("task_id",
						paramCommonSdkExtendData.getTask_id());
				localJSONObject.put("task_name",
						paramCommonSdkExtendData.getTask_name());
				localJSONObject.put("status",
						paramCommonSdkExtendData.getStatus());
				localJSONObject.put("task_detail",
						paramCommonSdkExtendData.getTask_detail());
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			String s = SignUtil.sign(DeviceInfo.getTlogSecret(context), localJSONObject.toString());
			ApiClient.postJson(ApiConfig.gameLogUrl, localJSONObject.toString(), s);
		}
	}

	public void reportRoleHonor(CommonSdkExtendData paramCommonSdkExtendData,
			String paramString1, String paramString2) {
		String str = CommonBackLoginInfo.getInstance().userId;
		if (!TextUtils.isEmpty(str)) {
			Logger.d("role_honor");
			JSONObject localJSONObject = buildExtendJson(
					paramCommonSdkExtendData, "", paramString1, paramString2);
			try {
				localJSONObject.put("honor_id",
						paramCommonSdkExtendData.getHonor_id());
				localJSONObject.put("honor_name",
						paramCommonSdkExtendData.getHonor_name());
				localJSONObject.put("honor_detail",
						paramCommonSdkExtendData.getHonor_detail());
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			String s = SignUtil.sign(DeviceInfo.getTlogSecret(context), localJSONObject.toString());
			ApiClient.postJson(ApiConfig.gameLogUrl, localJSONObject.toString(), s);
		}
	}

	public void reportRoleLogin(CommonSdkExtendData paramCommonSdkExtendData,
			HashMap<String, String> paramHashMap) {
		String str = CommonBackLoginInfo.getInstance().userId;
		if (!TextUtils.isEmpty(str)) {
			Logger.d("role_login");
			HashMap<String, String> localHashMap1 = buildBaseParams(null);
			HashMap<String, String> localHashMap2 = buildCommonParams(paramHashMap);
			localHashMap2 = fillRoleParams(localHashMap2, paramCommonSdkExtendData);
			ApiClient.post(ApiConfig.roleLoginUrl, localHashMap1, localHashMap2);
		}
	}

	public int reportRoleCreate(CommonSdkExtendData paramCommonSdkExtendData,
			HashMap<String, String> paramHashMap) {
		int i = -1;
		String str = CommonBackLoginInfo.getInstance().userId;
		if (TextUtils.isEmpty(str))
			return i;
		Logger.d("role_create");
		HashMap<String, String> localHashMap1 = buildBaseParams(null);
		HashMap<String, String> localHashMap2 = buildCommonParams(paramHashMap);
		localHashMap2 = fillRoleParams(localHashMap2, paramCommonSdkExtendData);
		return ApiClient.post(ApiConfig.roleAddUrl, localHashMap1, localHashMap2).code;
	}

	public void reportRoleLevelUpdate(
			CommonSdkExtendData paramCommonSdkExtendData,
			HashMap<String, String> paramHashMap) {
		if (!TextUtils
				.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
			Logger.d("role_level_update");
			HashMap<String, String> localHashMap1 = buildBaseParams(null);
			HashMap<String, String> localHashMap2 = buildCommonParams(paramHashMap);
			localHashMap2 = fillRoleParams(localHashMap2, paramCommonSdkExtendData);
			ApiClient.post(ApiConfig.roleLevelUrl, localHashMap1, localHashMap2);
		}
	}

	public ResultInfo getPayMethods(HashMap<String, String> paramHashMap) {
		Logger.d("get_pay_method");
		HashMap<String, String> localHashMap1 = buildBaseParams(null);
		HashMap<String, String> localHashMap2 = buildCommonParams(paramHashMap);
		return ApiClient.post(ApiConfig.incomeWayUrl, localHashMap1, localHashMap2);
	}

	public ResultInfo createOrder(CommonSdkChargeInfo paramCommonSdkChargeInfo,
			JSONObject paramJSONObject) {
		Logger.d("order_create");
		HashMap<String, String> localHashMap1 = buildBaseParams(null);
		HashMap<String, String> localHashMap2 = buildCommonParams(null);
		localHashMap2 = fillChargeParams(localHashMap2, paramCommonSdkChargeInfo);
		if (paramJSONObject != null)
			localHashMap2.put("", paramJSONObject.toString());
		return ApiClient.post(ApiConfig.makeOrderUrl, localHashMap1, localHashMap2);
	}

	public ResultInfo sendOrderNotice(String paramString,
			HashMap<String, String> paramHashMap) {
		ResultInfo localResultInfo = null;
		HashMap<String, String> localHashMap1 = buildBaseParams(null);
		HashMap<String, String> localHashMap2 = buildCommonParams(paramHashMap);
		String localObject;
		if ((paramString.equals("")) || (paramString.equals(""))
				|| (paramString.equals("qqgowan")) || (paramString.equals(""))
				|| (paramString.equals("qq"))) {
			localObject = ApiConfig.payNotifyUrl;
		} else {
			localObject = null;
		}
		if (localObject == null) {
			Log.e("commonsdk", "orderNotice url is null");
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					ToastUtils.showToast(SdkApi.this.context, "");
					Looper.loop();
				}
			}).start();
		} else {
			localResultInfo = ApiClient.post(localObject, localHashMap1,
					localHashMap2);
		}
		return localResultInfo;
	}

	public String requestPayOrder(
			CommonSdkChargeInfo paramCommonSdkChargeInfo,
			JSONObject paramJSONObject) {
		HashMap<String, String> localHashMap1 = buildBaseParams(null);
		HashMap<String, String> localHashMap2 = buildCommonParams(null);
		localHashMap2 = fillOrderParams(localHashMap2, paramCommonSdkChargeInfo);
		CharSequence localCharSequence = new StringBuilder(String.valueOf(System
				.currentTimeMillis())).toString();
		localHashMap2.put("timestamp", String.valueOf(localCharSequence));
		localHashMap2.put("sdk", "android");
		localHashMap2.put("is_majia", "0");
		localHashMap2.put("notify_url", ApiConfig.dalvotorNotifyAltUrl);
		localHashMap2.put("sign", SignUtil.hash(new StringBuilder().append((String) localHashMap2.get("uid")).append(localHashMap2.get("server_id")).append(localHashMap2.get("server_name")).append(localHashMap2.get("role_id")).append(localHashMap2.get("callback_info")).append(localHashMap2.get("notify_url")).append(localHashMap2.get("timestamp")).append(DeviceInfo.getAppKeySp(this.context)).toString()));
		return ApiClient.postForString(ApiConfig.payWapUrl, localHashMap1, localHashMap2);
	}

	public ResultInfo checkUpdate() {
		HashMap<String, String> localHashMap = buildCommonParams(new HashMap<String, String>());
		return ApiClient.post(ApiConfig.spreadIndexUrl, null, localHashMap);
	}

	public void reportDownloadStatus(final int status, final ReInfo reInfo) {
		if (reInfo != null) {
			Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
					HashMap<String, String> localHashMap = new HashMap<String, String>();
					localHashMap.put("user_id",
							CommonBackLoginInfo.getInstance().userId);
					localHashMap.put("status", new StringBuilder(String.valueOf(status)).toString());
					localHashMap.put("package_name",
							reInfo.getPackageName());
					localHashMap.put("apk_name", reInfo.getSaveName());
					localHashMap.put("version_code", new StringBuilder(String
							.valueOf(reInfo.getVersionCode())).toString());
					localHashMap = buildCommonParams(localHashMap);
					ApiClient.post(ApiConfig.spreadAddInfoUrl, null, localHashMap);
						
				}
			};
			ThreadManager.getInstance().execute(runnable);
		}
	}
}
