// The platform utilities (cn.kkk.sdk.util): device information read through Android APIs.
package cn.kkk.sdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

public class PhoneInfoUtil {

	/** Network type: "0" none, "2" mobile, "3" wifi. */
	public static String getNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "0";
		}
		// Every connected type other than WiFi reports "2", not only mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "3" : "2";
	}

	/** The device id, "" where the permission or the OS withholds it. */
	public static String getImeiCode(Context context) {
		try {
			// getDeviceId throws SecurityException without READ_PHONE_STATE; the catch turns that
			// into "".
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			// Taken from the application context, because a WifiManager fetched through an
			// Activity context can keep that Activity alive.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/** The Android id, or a new random code where there is none. */
	public static String getDeviceCode(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The random fallback is made fresh on each call and is not stored, so two calls can
		// differ.
		return id == null || id.length() == 0 ? UUID.randomUUID().toString() : id;
	}

	/** Screen size as "width*height" in pixels. */
	public static String getDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// A 1080x1920 portrait screen gives "1080*1920". The values follow the current
		// orientation.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** The SIM operator code (MCC+MNC), "" without a SIM. */
	public static String getOper(Context context) {
		// MCC 310 plus MNC 260 gives "310260".
		String oper = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		return oper == null ? "" : oper;
	}

	/** The last known network location as "latitude,longitude", "" when none or not permitted. */
	public static String getLocation(Context context) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// getLastKnownLocation throws SecurityException without a location permission; the
			// catch returns "". Output is like "30.5,114.3".
			return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	public static String getPhoneSystem() {
		return Build.VERSION.RELEASE;
	}

	/** The notice (sound) switch, on until turned off. */
	public static boolean getNoticeState(Context context) {
		// Uses the same file and key as setNoticeState. The default true means a fresh install has
		// notices on.
		return context.getSharedPreferences("kkk_phone_info", Context.MODE_PRIVATE).getBoolean("notice_state", true);
	}

	public static void setNoticeState(Context context, boolean state) {
		// commit writes synchronously, so the value is stored before this returns.
		context.getSharedPreferences("kkk_phone_info", Context.MODE_PRIVATE).edit().putBoolean("notice_state", state).commit();
	}
}
