/*
 * Assembles the key-value maps and JSON bodies that the SDK's server calls send. Each builder
 * takes an optional map and creates one when given null. It fills the map with device, app and
 * platform values read through DeviceInfo, AppMetaData and CommonSdkImpl, and returns that same
 * map so calls can be chained. Subclasses chain them by running buildCommonParams before
 * fillChargeParams, fillRoleParams or fillOrderParams. A later put replaces an earlier one under
 * the same key, so the builder called last decides any shared key. The only state is the Context
 * given at construction, which every device lookup uses.
 */
package cn.dalvotor.control.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.control.CommonSdkImpl;
import cn.dalvotor.control.util.DeviceInfo;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSdkApi

{
	/**
	 * Context used for all device and metadata lookups; package-private, so SdkApi in this package
	 * reads it too.
	 */
	Context appContext;

	public BaseSdkApi(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * Fills a separate set of device keys named without underscores (gameversion, osversion,
	 * network), unlike buildCommonParams (game_version, os_version, net). SdkApi posts this map
	 * alongside the common one. Only the model is URL-encoded here.
	 */
	protected HashMap<String, String> buildBaseParams(
			HashMap<String, String> params) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("version", "1.0.1");
		params.put("gameversion", DeviceInfo.getVersionName(appContext));
		params.put("platformversion", CommonSdkImpl.VersionName);
		params.put("imei", DeviceInfo.getImei(appContext));
		params.put("screen", DeviceInfo.getResolution(appContext));
		// buildCommonParams tests for this same empty-string key, but SdkApi hands it a different
		// map, so this entry does not reach that test.
		params.put("", "1");
		params.put("osversion", Build.VERSION.RELEASE);
		params.put("model", encodeParam(DeviceInfo.getModel()));
		params.put("network", DeviceInfo.getNetworkType(appContext));
		params.put("operators", DeviceInfo.getCarrierType(appContext));
		params.put("location", DeviceInfo.getLocation(appContext));
		params.put("mac", DeviceInfo.getMacAddress2(appContext));

		return params;
	}

	/**
	 * Static, so it needs no instance. Returns false when getActiveNetworkInfo yields null,
	 * otherwise true while the network is connected or still connecting.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isConnectedOrConnecting();
		}
		return false;
	}

	/**
	 * Null or empty input becomes the literal "none", so the key never carries a blank value.
	 * Anything else is form-encoded, so a model of "Pixel 7" becomes "Pixel+7".
	 */
	protected String encodeParam(String param) {
		return TextUtils.isEmpty(param) ? "none" : URLEncoder.encode(param);
	}

	/**
	 * Turns null into "" so values passed through it are never null; non-empty strings come back
	 * unchanged.
	 */
	protected String emptyIfNull(String source) {
		return TextUtils.isEmpty(source) ? "" : source;
	}

	/**
	 * Mutates and returns the caller's map when one is given. Caller entries are overwritten for
	 * every key set here except channel, which takes CommonSdkImpl.chandID only when the caller
	 * left it out.
	 */
	public HashMap<String, String> buildCommonParams(
			HashMap<String, String> params) {

		if (params == null) {
			params = new HashMap<String, String>();
		}
		// A caller-supplied entry under the empty-string key switches game name, model and MAC to
		// their URL-encoded form, with empty values becoming "none"; without it the raw values are
		// stored. This test runs before the method adds that key itself further down, so only the
		// caller's map can trigger it.
		if (params.containsKey("")) {
			params.put("game_name",
					encodeParam(DeviceInfo.getGameName(appContext)));
			params.put("model", encodeParam(DeviceInfo.getModel()));
			params.put("mac", encodeParam(DeviceInfo.getMacAddress2(appContext)));
		} else {
			params.put("game_name", DeviceInfo.getGameName(appContext));
			params.put("model", DeviceInfo.getModel());
			params.put("mac", DeviceInfo.getMacAddress2(appContext));
		}

		if (!params.containsKey("channel")) {
			params.put("channel", CommonSdkImpl.chandID);
		}
		params.put("from_id", new StringBuilder(String.valueOf(DeviceInfo.getChannelId(appContext))).toString());
		
		params.put("game_id", DeviceInfo.getGameId(appContext));
		params.put("game_version", DeviceInfo.getVersionName(appContext));
		params.put("platform_version", CommonSdkImpl.VersionName);
		params.put("version", "1.0.1");
		params.put("", "1");
		params.put("screen", DeviceInfo.getResolution(appContext));
		params.put("os_version", Build.VERSION.RELEASE);
		params.put("net", DeviceInfo.getNetworkType(appContext));
		params.put("operators", DeviceInfo.getCarrierType(appContext));
		params.put("location", DeviceInfo.getLocation(appContext));

		// If reading the IMEI throws, an empty value is stored and the remaining keys are still
		// filled instead of the whole build failing.
		try {
			params.put("imei", DeviceInfo.getImei(appContext));
		} catch (Exception e) {
			params.put("imei", "");
			e.printStackTrace();
		}

		params.put("serial", DeviceInfo.getSerial());
		params.put("deviceId", DeviceInfo.getBuildFingerprint());
		params.put("utma", DeviceInfo.getDeviceUniqueId(appContext));
		// Emulator and root checks are stored as "1" or "0" text flags, since every value in the
		// map is a String.
		if (Utils.isRiskEnvironment(appContext)) {
			params.put("simulator", "1");
		} else {
			params.put("simulator", "0");
		}

		if (Utils.hasRootSignals()) {
			params.put("isroot", "1");
		} else {
			params.put("isroot", "0");
		}
		
        params.put("serial_number", DeviceInfo.getSystemSerialNo());
		params.put("imsi", DeviceInfo.getSubscriberId2(appContext));
		params.put("android_id", DeviceInfo.getAndroidId(appContext));

		if (!params.containsKey("imei")) {
			params.put("imei", "");
		}
		return params;

	}

	/**
	 * Copies the charge's order fields. Only the user id passes through emptyIfNull, so other
	 * getters that return null leave null values in the map. In createOrder this runs after
	 * buildCommonParams, so its keys replace common ones of the same name.
	 */
	protected HashMap<String, String> fillChargeParams(
			HashMap<String, String> params, CommonSdkChargeInfo chargeInfo) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("user_id", emptyIfNull(chargeInfo.getUid()));
		params.put("server_id", chargeInfo.getServerId());
		params.put("server_name", chargeInfo.getServerName());
		params.put("role_id", chargeInfo.getRoleId());
		params.put("role_name", chargeInfo.getRoleName());
		params.put("role_level", chargeInfo.getRoleLevel());
		params.put("amount", new StringBuilder(String.valueOf(chargeInfo.getAmount())).toString());
		params.put("notify_url", chargeInfo.getCallbackURL());
		params.put("callback_info", chargeInfo.getCallBackInfoCP());
		return params;
	}

	/**
	 * User id comes from the logged-in session singleton, not from the extend data. Role fields
	 * are made null-safe through emptyIfNull.
	 */
	protected HashMap<String, String> fillRoleParams(
			HashMap<String, String> params,
			CommonSdkExtendData commonSdkExtendData) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("user_id", CommonBackLoginInfo.getInstance().userId);
		params.put("role_id", emptyIfNull(commonSdkExtendData.getRoleId()));
		params.put("role_name", emptyIfNull(commonSdkExtendData.getRoleName()));
		params.put("role_level",
				emptyIfNull(commonSdkExtendData.getRoleLevel()));
		params.put("vip_level", emptyIfNull(commonSdkExtendData.getVipLevel()));
		params.put("balance", emptyIfNull(commonSdkExtendData.getUserMoney()));
		params.put("server_id", emptyIfNull(commonSdkExtendData.getServceId()));
		params.put("server_name",
				emptyIfNull(commonSdkExtendData.getServceName()));
		params.put("guild_name", emptyIfNull(commonSdkExtendData.getPartyname()));
		// guild_id and fighting are turned into text with String.valueOf first, so emptyIfNull
		// changes them only when that text is empty.
		params.put(
				"guild_id",
				emptyIfNull(new StringBuilder(String.valueOf(commonSdkExtendData.getPartyid())).toString()));
		params.put("fighting",
				emptyIfNull(new StringBuilder(String.valueOf(commonSdkExtendData.getPower())).toString()));

		// Phone and verification defaults are added only when missing, so values the caller set
		// earlier are kept.
		if (!params.containsKey("phone"))
			params.put("phone", "");
	    if (!params.containsKey("is_bind_phone"))
	        params.put("is_bind_phone", "0");
	    if (!params.containsKey("is_realname"))
	        params.put("is_realname", "0");
	    
		return params;
	}

	/**
	 * Builds the shared head of a game-log event, which SdkApi extends with event-specific fields
	 * and then signs. The zone fields take the server id and name. A JSONException on one put
	 * keeps the fields already put and returns the partial object.
	 */
	protected JSONObject buildExtendJson(
			CommonSdkExtendData commonSdkExtendData, String eventId,
			String appId, String openid) {
		JSONObject json = new JSONObject();

		try {
			json.put("event_id", eventId);
			json.put("event_time", commonSdkExtendData.getEvent_time());
			json.put("appid", appId);
			json.put("openid", openid);
			json.put("zone_id", commonSdkExtendData.getServceId());

			json.put("zone_name", commonSdkExtendData.getServceName());
			json.put("platform", commonSdkExtendData.getPlatform());
			json.put("imei", DeviceInfo.getImei(appContext));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Fills the map for the payment-page request. It repeats most of buildCommonParams, so when it
	 * runs after that method, as in requestPayOrder, these values win. For example, game_id here
	 * comes from getAppIdSp instead of getGameId. callback_info carries the order id, and
	 * user_name carries the role name.
	 */
	protected HashMap<String, String> fillOrderParams(
			HashMap<String, String> params, CommonSdkChargeInfo chargeInfo) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("uid", emptyIfNull(chargeInfo.getUid()));
		params.put("server_id", chargeInfo.getServerId());
		params.put("server_name", chargeInfo.getServerName());
		params.put("role_id", chargeInfo.getRoleId());
		params.put("user_name", chargeInfo.getRoleName());
		params.put("", new StringBuilder(String.valueOf(chargeInfo.getAmount())).toString());
		params.put("callback_info", chargeInfo.getOrderId());
		params.put("app_package", AppMetaData.getAppName(appContext));
		params.put("app_name", AppMetaData.getAppLabel(appContext));
		params.put("device", DeviceInfo.getBuildFingerprint());
		params.put("platform", CommonSdkImpl.VersionName);
		params.put("system_language", AppMetaData.getLanguage2(appContext));
		params.put("operator", DeviceInfo.getCarrierType(appContext));
		params.put("game_name", DeviceInfo.getGameName(appContext));
		params.put("model", DeviceInfo.getModel());
		params.put("mac", DeviceInfo.getMacAddress2(appContext));

		params.put("from_id", new StringBuilder(String.valueOf(DeviceInfo.getChannelId(appContext))).toString());
		params.put("game_id", new StringBuilder(String.valueOf(DeviceInfo.getAppIdSp(appContext))).toString());
		params.put("game_version", DeviceInfo.getVersionName(appContext));
		params.put("platform_version", CommonSdkImpl.VersionName);
		params.put("version", "1.0.1");
		params.put("",  "1");
		params.put("screen", DeviceInfo.getResolution(appContext));
		params.put("os_version", Build.VERSION.RELEASE);
		params.put("net", DeviceInfo.getNetworkType(appContext));
		params.put("operators", DeviceInfo.getCarrierType(appContext));
		params.put("location", DeviceInfo.getLocation(appContext));

		// Same fallback as in buildCommonParams: a throwing IMEI lookup leaves an empty value and
		// the rest of the map is still built.
		try {
			params.put("imei", DeviceInfo.getImei(appContext));
		} catch (Exception e) {
			params.put("imei", "");
			e.printStackTrace();
		}

		params.put("serial", DeviceInfo.getSerial());
		params.put("deviceId", DeviceInfo.getBuildFingerprint());
		params.put("utma", DeviceInfo.getDeviceUniqueId(appContext));
		if (Utils.isRiskEnvironment(appContext)) {
			params.put("simulator", "1");
		} else {
			params.put("simulator", "0");
		}

		if (Utils.hasRootSignals()) {
			params.put("isroot", "1");
		} else {
			params.put("isroot", "0");
		}
		
        params.put("serial_number", DeviceInfo.getSystemSerialNo());
		params.put("imsi", DeviceInfo.getSubscriberId2(appContext));
		params.put("android_id", DeviceInfo.getAndroidId(appContext));

		if (!params.containsKey("imei")) {
			params.put("imei", "");
		}

		return params;
	}
	
}
