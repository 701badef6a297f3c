/*
 * Collects device, network and manifest facts for the SDK as strings or ints, with most getters
 * catching their own failures and returning a fixed fallback such as "0", "4" or "".
 * getDeviceUniqueId concatenates the model, MAC, IMEI, build-length digits and serial, encrypts
 * the result and caches it through DeviceIdStore, so the hardware getters run only until a value
 * has been stored. MAC lookup branches on the exact SDK level and can fall back from WifiInfo to
 * interface enumeration and then to a sysfs file. The other getters read the app's manifest
 * meta-data through PackageManager, and getAppId scans many keys in a fixed order where later
 * matches can replace earlier ones.
 */
package cn.dalvotor.control.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.dalvotor.commonsdk.util.ChannelUtils;
import cn.dalvotor.commonsdk.util.EncryptUtil;
import cn.dalvotor.commonsdk.util.LocationUtils;
import cn.dalvotor.commonsdk.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceInfo {

	public static boolean enabled = true;

	/**
	 * 获取手机拨号服务商
	 * 
	 * @param context
	 * @return 1 移动 2 联通 3 电信 4未知
	 */
	public static String getCarrierType(Context context) {
		// An empty operator string skips every comparison and falls through to the "4" at the end,
		// as does any exception, such as a missing telephony service.
		try {
			TelephonyManager mTelephonyMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = mTelephonyMgr.getSimOperator();
			// The operator string is compared against fixed codes with exact equality, so any code
			// not listed here, including a longer or shorter one, maps to "4".
			if (imsi.length() > 0) {
				if (imsi.equals("46000") || imsi.equals("46002")
						|| imsi.equals("46007")) {
					return "1";
				} else if (imsi.equals("46001")) {
					return "2";
				} else if (imsi.equals("46003")) {
					return "3";
				} else {
					return "4";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "4";
	}

	/**
	 * 获取机型、Mac地址、IMEI号、Build信息和序列号拼装加密获得唯一标识符
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceUniqueId(Context context) {

		String deviceUniqueId = "";
		// The stored value wins whenever it is non-empty, so the concatenation below runs only on
		// first use or after an earlier attempt failed and stored nothing.
		deviceUniqueId = DeviceIdStore.get(context);
		if (TextUtils.isEmpty(deviceUniqueId)) {
			try {
				// The concatenation order matters: reordering or swapping a getter changes the id
				// for any device that has not yet cached one. Each getter here supplies its own
				// fallback, so a missing permission usually changes the input rather than
				// throwing.
				String preKey = getModel() + getMacAddress2(context)
						+ getImei(context) + getBuildFingerprint()
						+ getSerial();
				deviceUniqueId = EncryptUtil.encrypt(preKey);
				DeviceIdStore.save(context, deviceUniqueId);
			} catch (Exception e) {
				// On failure nothing is saved, so the next call tries the whole computation again.
				deviceUniqueId = "";
				e.printStackTrace();
			}
		}
		return deviceUniqueId;
	}

	/**
	 * 获取由Build各字段长度对10取余拼成的字符串
	 * 
	 * @return
	 */
	public static String getBuildFingerprint() {
		String BuildFingerprint = "";
		// Because % binds tighter than +, and concatenation starts from a String, each field adds
		// one decimal digit: BOARD "msm8996" (length 7) gives '7' and a 12-character HOST gives
		// '2'. The result is always 13 digits, one for each field in this fixed order.
		BuildFingerprint = BuildFingerprint
				+ Build.BOARD.length()
				% 10
				+ Build.BRAND.length()
				% 10
				+ Build.CPU_ABI.length()
				% 10
				+ Build.DEVICE.length()
				% 10
				+ Build.DISPLAY.length()
				% 10
				+ Build.HOST.length()
				% 10
				+ Build.ID.length()
				% 10
				+ Build.MANUFACTURER.length()
				% 10
				+ Build.MODEL.length()
				% 10
				+ Build.PRODUCT.length()
				% 10
				+ Build.TAGS.length()
				% 10
				+ Build.TYPE.length()
				% 10
				+ Build.USER.length() % 10;
		return BuildFingerprint;
	}

	// 获取serial也就是Build上的序列号
	public static String getSerial() {
		String key_serial = "serial";
		try {
			// SERIAL is read by reflection, so a missing field or a failed access leaves the
			// literal "serial" as the result rather than throwing.
			Field field = android.os.Build.class.getField("SERIAL");
			Object obj = field.get(null);
			key_serial = obj.toString();
		} catch (Exception e) {
			// Do nothing
		}
		return key_serial;
	}

	// 获取机器型号
	public static String getModel() {
		String model = "";
		try {
			// 手机型号
			model = android.os.Build.MODEL;
		} catch (Exception e) {
			model = "";
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 获取Mac地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getMacAddress2(Context context) {
		String macAddress;
		// Both tests use exact equality, so only API 23 takes the WifiInfo-plus-fallback path and
		// only API 24 takes the interface enumeration; every other level reads WifiInfo directly.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
			macAddress = getWifiMacAddress(context);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			macAddress = getInterfaceMacAddress();
		} else {
			try {
				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				macAddress = info.getMacAddress();
			} catch (Exception e) {
				macAddress = "";
				e.printStackTrace();
			}
		}

		return macAddress;
	}

	public static String getInterfaceMacAddress() {
		try {
			Enumeration<NetworkInterface> networkinterfaces = NetworkInterface
					.getNetworkInterfaces();
			// Every interface with a hardware address is formatted, but only one named wlan0 is
			// returned; if none exists, the loop ends and "" is returned.
			while (networkinterfaces.hasMoreElements()) {
				NetworkInterface nif = networkinterfaces.nextElement();
				byte[] macbyte = nif.getHardwareAddress();
				if (macbyte == null || macbyte.length == 0) {
					continue;
				}
				StringBuilder builder = new StringBuilder();
				for (byte b : macbyte) {
					// Formatter treats a negative byte as unsigned, so 0xAB prints as "AB"; six
					// bytes give "00:1A:2B:3C:4D:5E" once the trailing colon is removed below.
					builder.append(String.format("%02X:", b));
				}
				if (builder.length() > 0) {
					builder.deleteCharAt(builder.length() - 1);
				}
				String macSerial = builder.toString();
				String interfaceName = nif.getName();
				if (interfaceName.equalsIgnoreCase("wlan0")) {
					return macSerial;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static String getWifiMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		String macAddress;
		// The fallback runs only when WifiInfo reports the fixed address 02:00:00:00:00:00, which
		// the platform gives when it withholds the real one; any other value, including null, is
		// used as is, or as "" when null.
		if ((null != wifiInfo)
				&& ("02:00:00:00:00:00".equals(wifiInfo.getMacAddress()))) {
			try {
				macAddress = readInterfaceMac();
				// Only null falls through to the file read; readInterfaceMac returns "" when wlan0
				// has no hardware address, and that "" is kept.
				if (macAddress == null) {
					macAddress = readMacFromSystemFile(wifi);
				}
			} catch (IOException e) {
				// Both failure paths keep the placeholder address, so callers cannot tell a failed
				// read from a withheld one.
				macAddress = "02:00:00:00:00:00";
				Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
			} catch (Exception e) {
				macAddress = "02:00:00:00:00:00";
				Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
			}

		} else {
			macAddress = (null != wifiInfo && null != wifiInfo.getMacAddress()) ? wifiInfo
					.getMacAddress() : "";

		}

		return macAddress;

	}

	@SuppressLint("NewApi")
	private static String readInterfaceMac() {
		// Returns null when no wlan0 interface exists or enumeration throws, which tells
		// getWifiMacAddress to try the sysfs file next.
		String interfaceName = "wlan0";
		try {
			List<NetworkInterface> all = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if (nif.getName().equalsIgnoreCase(interfaceName)) {
					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {
						return "";
					}
					StringBuilder res1 = new StringBuilder();
					for (byte b : macBytes) {
						res1.append(String.format("%02X:", b));
					}
					if (res1.length() > 0) {
						res1.deleteCharAt(res1.length() - 1);
					}
					return res1.toString();

				}
			}
		} catch (Exception ex) {

			Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
		}
		return null;
	}

	private static String readMacFromSystemFile(WifiManager wifi)
			throws Exception {
		// The state is captured before Wi-Fi is switched on so that it can be put back afterwards:
		// Wi-Fi is left on only if the captured state was WIFI_STATE_ENABLED, so a radio that was
		// enabling or off is switched off again.
		int wifiState = wifi.getWifiState();
		wifi.setWifiEnabled(true);
		File fl = new File("/sys/class/net/wlan0/address");
		FileInputStream fin = new FileInputStream(fl);
		String ret = readStreamAsString(fin);
		fin.close();
		boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifiState;
		wifi.setWifiEnabled(enabled);
		return ret;
	}

	private static String readStreamAsString(InputStream in) throws IOException {
		// A null stream returns the text "No Contents" rather than null or "".
		String output = "No Contents";
		if (in != null) {
			Writer writer = new StringWriter();

			// Reads in 2048-char chunks decoded as UTF-8 until read returns -1; the stream is
			// closed in finally, even when reading throws.
			char[] buffer = new char[2048];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(in,
						"UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			output = writer.toString();
		}
		return output;
	}

	/**
	 * 获取当前设备的IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		// Three results are possible: the device id, "" when the platform returns null, and "0"
		// when the call throws, for example a SecurityException without phone-state permission.
		String imei = "0";
		try {
			// 获得手机的IMEI
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager.getDeviceId() != null) {
				imei = telephonyManager.getDeviceId();
			} else {
				imei = "";
			}
		} catch (Exception e) {
			imei = "0";
			e.printStackTrace();
		}
		return imei;
	}

	/**
	 * 获取网络类型
	 * 
	 * @param context
	 * @return 网络类型 1 3G 2 其他移动网络 3 WIFI 4 无网络
	 */
	public static String getNetworkType(Context context) {

		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo gprsInfo = manager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE);
			// The mobile entry is checked for null, so a device without a mobile network falls
			// through to the Wi-Fi test.
			State gprs = gprsInfo == null ? null : gprsInfo.getState();
			State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.getState();
			// Mobile is tested first, so a connected or connecting mobile network yields "1" or
			// "2" even when Wi-Fi is also up; "1" holds only for the five listed subtypes.
			if (gprs == State.CONNECTED || gprs == State.CONNECTING) {
				int nSubType = manager.getActiveNetworkInfo().getSubtype();
				if (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
						|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
						|| nSubType == TelephonyManager.NETWORK_TYPE_UMTS) {
					return "1";
				} else {
					return "2";
				}
			} else if (wifi == State.CONNECTED || wifi == State.CONNECTING) {

				return "3";

			} else {
				return "4";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "4";

	}

	/**
	 * 获取当前设备分辨率
	 * 
	 * @param context
	 * @return 长边x短边
	 */
	public static String getResolution(Context context) {
		String resolution = "0x0";
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			Display display = wm.getDefaultDisplay();
			display.getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			// The longer side always comes first regardless of orientation: a 1080-wide, 1920-tall
			// portrait display gives "1920x1080", as does the same display in landscape.
			if (height < width) {
				return width + "x" + height;
			} else {
				return height + "x" + width;
			}
		} catch (Exception e) {
		}

		return resolution;
	}

	/**
	 * 
	 * 获取经纬度
	 * 
	 * 
	 * @param context
	 * @return 纬度,经度；获取失败为0,0
	 */
	public static String getLocation(Context context) {
		String ret = "0,0";
		try {
			// 获得经纬度
			Location location = LocationUtils.getLocation(context);
			if (location != null) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				// Concatenation uses Java's default double formatting, e.g. latitude 39.9 and
				// longitude 116.4 give "39.9,116.4".
				ret = latitude + "" + "," + longitude + "";
			} else {
				ret = "0,0";
			}
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 
	 * 获取支付渠道ID
	 * 
	 * 
	 * @param context
	 * @return 渠道ID
	 */
	public static int getChannelId(Context context) {
		int channelId = 0;

		// A non-empty ChannelUtils value takes priority over manifest metadata. A non-numeric value
		// is logged and gives 0.
		if (!TextUtils.isEmpty(ChannelUtils.getChannel(context))) {
			String temp = "0";
			try {
				temp = ChannelUtils.getChannel(context);
				channelId = Integer.parseInt(temp);
			} catch (Exception e) {
				Logger.d("渠道配置需要为数字");
			}
		} else {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo;
			try {
				appInfo = pm.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				Bundle metaData = appInfo.metaData;
				// Bundle.getInt returns 0 when the key is absent or holds a non-int value, so a
				// missing or string channel quietly becomes 0.
				channelId = metaData.getInt("DALVOTOR_ChanleId");
			} catch (NameNotFoundException e) {
				channelId = 0;
				e.printStackTrace();
			}
		}
		return channelId;
	}

	/**
	 * 
	 * 获取平台支付渠道ID,参数为平台给的ID
	 * 
	 * 
	 * @param context
	 * @return 平台支付渠道ID
	 */
	public static int getPlatformChannelId(Context context) {
		int channelId = 0;
		if (context == null)
			Log.e("123", "ctx == null");
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Reads the platform channel as an int; an absent key gives 0. getAppId compares this
			// value with 113.
			channelId = metaData.getInt("DALVOTOR_Platform_ChanleId");
		} catch (NameNotFoundException e) {
			channelId = 0;
			e.printStackTrace();
		}
		return channelId;
	}

	/**
	 * 
	 * 
	 * 获取游戏名
	 * 
	 * @param context
	 * @return
	 */
	public static String getGameName(Context context) {
		String gameName = "";
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			gameName = metaData.getString("DALVOTOR_GAMENAME");
		} catch (NameNotFoundException e) {
			gameName = "";
			e.printStackTrace();
		}

		return gameName;
	}

	public static String getGameId(Context context) {
		String gameId = "";
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Concatenation turns the int into text, so an absent key gives "0" rather than "".
			gameId = metaData.getInt("DALVOTOR_GAMEID") + "";
		} catch (NameNotFoundException e) {
			gameId = "";
			e.printStackTrace();
		}

		return gameId;
	}

	public static String getAppId(Context context) {
		String appId = "";
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// These two keys return at once and skip every rule below, including the later
			// unconditional overrides.
			if (metaData.containsKey("zy_app_id")) {
				return metaData.getInt("zy_app_id") + "";
			} else if (metaData.containsKey("SAMSUNG_APP_ID")) {
				return metaData.getString("SAMSUNG_APP_ID") + "";
			}
			// The presence of FY_CHANNEL_ID only selects the branch; the value is read from
			// DALVOTOR_GAMEID.
			if (metaData.containsKey("FY_CHANNEL_ID")) {
				appId = metaData.getInt("DALVOTOR_GAMEID") + "";
			}

			if (metaData.containsKey("productid")) {
				appId = metaData.getInt("productid") + "";

			}

			// 小米
			if (metaData.containsKey("MI_AppID")) {
				// Any value type is turned into text and its first five characters are dropped:
				// "abcde12345" becomes "12345".
				appId = new StringBuffer((metaData.get("MI_AppID")) + "")
						.delete(0, 5).toString();
			}

			// From here, "if empty" blocks act as an ordered fallback chain: each key is consulted
			// only when every earlier step left appId empty.
			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("DALVOTOR_AppID")) {
					try {
						appId = metaData.get("DALVOTOR_AppID") + "";
					} catch (Exception e) {

					}
					// An int lookup giving "0" is treated as missing and retried as a string,
					// since a numeric-looking manifest value and a text value are stored under
					// different types.
					if (TextUtils.isEmpty(appId) || appId.equals("0")) {
						appId = metaData.getString("DALVOTOR_AppID");
					}

				}
			}

			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("QHOPENSDK_APPID")) {
					appId = metaData.getInt("QHOPENSDK_APPID") + "";
				}
			}

			// 联想
			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("lenovo.open.appid")) {
					appId = metaData.getString("lenovo.open.appid");
				}
			}
			// 鸭鸭玩
			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("yayawan_game_id")) {
					appId = metaData.getString("yayawan_game_id");
				}

			}

			// 安粉
			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("ANFAN_VID"))
					appId = metaData.getInt("ANFAN_VID") + "";
			}

			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("HDAppId"))
					appId = metaData.getInt("HDAppId") + "";
			}

			// 平台渠道113时优先取GAME_ID
			if (getPlatformChannelId(context) == 113) {
				if (metaData.containsKey("GAME_ID"))
					appId = metaData.getInt("GAME_ID") + "";
			}

			// 如果都没传 appID ，就取appkey
			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("DALVOTOR_Appkey")) {
					appId = metaData.getString("DALVOTOR_Appkey");
				}
			}

			// Some string lookups return null; normalising to "" here keeps the contains checks
			// below from throwing.
			if (appId == null) {
				appId = "";
			}
			// Removes every occurrence of the marker text, so "tencent1104" becomes "1104".
			if (appId.contains("tencent")) {
				appId = appId.replace("tencent", "");
			}

			if (appId.contains("yaya")) {
				appId = appId.replace("yaya", "");
			}

			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("GAME_ID"))
					appId = metaData.getInt("GAME_ID") + "";
			}

			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("APPCHINA_ACCOUNT_APPID")) {
					appId = metaData.getInt("APPCHINA_ACCOUNT_APPID") + "";
				}
			}

			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("APPID")) {
					appId = metaData.getInt("APPID") + "";
				}
			}

			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("PID")) {
					appId = metaData.getInt("PID") + "";
				}
			}

			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("sina_game_appkey")) {
					appId = metaData.getString("sina_game_appkey");
					if (appId != null) {
						appId = appId.replace("sina_", "");
					}

				}

			}
			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("app_id")) {
					appId = metaData.getInt("app_id") + "";
				}
			}

			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("ANQUSDK_APPID"))
					appId = metaData.getString("ANQUSDK_APPID") + "";
			}

			if (TextUtils.isEmpty(appId)) {
				if (metaData.containsKey("CY_GAMEID"))
					appId = metaData.getInt("CY_GAMEID") + "";
			}

			// From here each present key overwrites appId unconditionally, so the last present key
			// wins; if both dw_appid and CH_AppID exist, the CH_AppID value is returned.
			if (metaData.containsKey("dw_appid")) {
				appId = metaData.getInt("dw_appid") + "";
			}

			if (metaData.containsKey("SHUNWANG_GAMEID")) {// 顺网
				appId = metaData.getInt("SHUNWANG_GAMEID") + "";
			}

			if (metaData.containsKey("PRIVATE_IGKEY_ID")) {
				appId = metaData.getInt("PRIVATE_IGKEY_ID") + "";
			}

			if (metaData.containsKey("FULIBAO_APPID")) {// 福利宝
				appId = metaData.getString("FULIBAO_APPID");
			}

			if (metaData.containsKey("lepay_appid")) {// 乐付支付 appId
				appId = metaData.getInt("lepay_appid") + "";
			}

			if (metaData.containsKey("CM_APP_ID")) {
				appId = metaData.getInt("CM_APP_ID") + "";
			}

			if (metaData.containsKey("YW_APPID")) {
				appId = metaData.getInt("YW_APPID") + "";
			}
			if (metaData.containsKey("MOLI_APPID")) {
				appId = metaData.getInt("MOLI_APPID") + "";
			}

			if (metaData.containsKey("ZTY_GAME_ID")) {
				appId = metaData.getInt("ZTY_GAME_ID") + "";
			}
			if (metaData.containsKey("CH_AppID")) {
				appId = metaData.getInt("CH_AppID") + "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}

	public static boolean hasLogo(Activity act) {
		boolean hasLogo = false;
		PackageManager pm = act.getPackageManager();
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(act.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Bundle.getBoolean gives false when the key is absent.
			hasLogo = metaData.getBoolean("DALVOTOR_HasLogo");
		} catch (NameNotFoundException e) {
			hasLogo = false;
			e.printStackTrace();
		}

		return hasLogo;
	}

	/**
	 * 获取客户端版本号
	 */
	public static String getVersionName(Context context) {
		String version = "";
		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return version;
		}
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			// A present package with no versionName yields the text "null"; only
			// NameNotFoundException gives a null result.
			version = packageInfo.versionName + "";
			Logger.d(version, "game version");
		} catch (NameNotFoundException e) {
			version = null;
			e.printStackTrace();
		}

		return version;
	}

	public static String getChannel(Context context) {
		String channel = "";
		// A non-empty ChannelUtils value is returned as text without any numeric check, unlike
		// getChannelId.
		if (!TextUtils.isEmpty(ChannelUtils.getChannel(context))) {
			channel = "0";
			try {
				channel = ChannelUtils.getChannel(context);
			} catch (Exception e) {
				Logger.d("渠道配置需要为数字");
			}
		} else {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo;
			Bundle metaData = null;
			try {
				appInfo = pm.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				metaData = appInfo.metaData;
				if (metaData != null) {
					if (metaData.containsKey("DALVOTOR_ChanleId")) {
						try {
							// A string-typed value makes getInt give 0, so the string lookup below
							// recovers it: a manifest value "abc" gives "0" here, then "abc".
							channel = metaData.getInt("DALVOTOR_ChanleId") + "";
						} catch (Exception e) {

						}
						if (TextUtils.isEmpty(channel) || channel.equals("0")) {
							channel = metaData.getString("DALVOTOR_ChanleId");
						}
						// Every path through this branch ends at a non-empty value, with "0"
						// standing for no channel.
						if (TextUtils.isEmpty(channel))
							channel = "0";
					} else {
						channel = "0";
					}
				} else {
					channel = "0";
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				channel = "0";
			}
		}
		return channel;
	}

	public static int getAppIdSp(Context context) {
		int appId = 0;
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Bundle.getInt returns 0 for an absent key, matching the value used on
			// NameNotFoundException.
			appId = metaData.getInt("DALVOTOR_AppID_sp");
		} catch (NameNotFoundException e) {
			appId = 0;
			e.printStackTrace();
		}

		return appId;
	}

	public static String getAppKeySp(Context context) {
		String appKey = "";
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			appKey = metaData.getString("DALVOTOR_Appkey_sp");
		} catch (NameNotFoundException e) {
			appKey = "";
			e.printStackTrace();
		}
		return appKey;

	}

	/**
	 * get system serial no
	 * 
	 * @return
	 */
	public static String getSystemSerialNo() {
		String cpuSerial = null;
		try {
			// SystemProperties is reached by reflection; the static get ignores the receiver
			// passed to invoke. Any reflective failure leaves null.
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method getMethod = clazz.getMethod("get", String.class);
			cpuSerial = (String) getMethod.invoke(clazz, "ro.serialno");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cpuSerial;
	}

	public static String getSubscriberId2(Context context) {
		String SubscriberId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			SubscriberId = tm.getSubscriberId();
			// The platform's null is turned into the text "null", while an exception returns "",
			// so callers see two different empty markers.
			if (SubscriberId != null) {
				return SubscriberId;
			} else {
				return "null";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SubscriberId;
	}

	public static String getAndroidId(Context context) {
		String android_id = "";
		try {
			android_id = Secure.getString(context.getContentResolver(),
					Secure.ANDROID_ID);
			// As in getSubscriberId2, a null id becomes the text "null" and an exception leaves
			// "".
			if (android_id != null) {
				return android_id;
			} else {
				return "null";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return android_id;
	}

	public static String getTlogSecret(Context context) {
		String tlogSecret = null;
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Appending "" turns a missing key into the text "null"; only NameNotFoundException
			// returns an actual null.
			tlogSecret = metaData.getString("TLogSecret") + "";
		} catch (NameNotFoundException e) {
			tlogSecret = null;
			e.printStackTrace();
		}
		return tlogSecret;
	}

}
