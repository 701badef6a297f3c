/*
 * Reads configuration that the host app declares as meta-data entries in its manifest, plus a few
 * device and package facts: locale, screen size, device id, label and version name. Nearly every
 * method fetches the calling package's ApplicationInfo with GET_META_DATA, pulls one or more keys
 * out of its Bundle, and returns a primitive, a string or a small fixed-size array. Nothing is
 * cached and there are no fields, so each call repeats the package-manager lookup and the methods
 * can be called in any order. A NameNotFoundException is printed and the method returns its
 * starting value. An absent or wrongly typed key shows up differently depending on whether the
 * method uses getInt, getString or get followed by string concatenation. getSdkAppId is the one
 * method that combines many keys, and it calls getPlatformChannelId to choose among them.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.util.Locale;

public class AppMetaData  {

	/**
	 * Returns the default locale's bare language code, for example "zh" or "en", with no region
	 * part; "zh_CN" is returned only when reading the locale throws.
	 */
	public static String getLanguage2(Context context) {
		String Language = "zh_CN";
		try {
			Language = Locale.getDefault().getLanguage();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return Language;
	}
	
	/**
	 * Returns 0 when the key is absent or its value is not an int, because Bundle.getInt falls
	 * back to 0 in both cases. The same 0 comes back when the package lookup fails, so callers
	 * cannot tell these cases apart.
	 */
	public static int getMetaInt(Context ctx, String name) {
		PackageManager pm = ctx.getPackageManager();
		int id = 0;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// appInfo.metaData is null when the manifest declares no meta-data, and the call on it
			// then throws a NullPointerException that this catch does not handle; the meta-data
			// readers below share that precondition.
			id = appInfo.metaData.getInt(name);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Returns null, not the empty start value, when the key is missing or holds a non-string, such
	 * as a number written as android:value="123". The empty string is kept only when the package
	 * lookup fails.
	 */
	public static String getMetaString(Context ctx, String name) {
		PackageManager pm = ctx.getPackageManager();
		String id = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			id = appInfo.metaData.getString(name);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	/** 获取渠道信息 */
	public static int getChannelId(Context ctx) {
		// Starts at 0 so that a failed package lookup and an unparseable channel string both end
		// with 0.
		int channelId = 0;
		// A non-empty value from ChannelUtils.getChannel takes priority over the manifest, for
		// example "1024" gives 1024; DALVOTOR_ChanleId is read only when that value is null or
		// empty.
		if(!TextUtils.isEmpty(ChannelUtils.getChannel(ctx))){
			try{
				// A non-numeric channel string gives 0 and does not fall back to the
				// DALVOTOR_ChanleId meta-data entry.
				channelId = Integer.parseInt(ChannelUtils.getChannel(ctx));
			}catch(Exception e){
				Logger.d("渠道配置需要为数字");
				channelId=0;
			}
		}else{
		PackageManager pm = ctx.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// getInt yields 0 when the entry is missing or not an int.
			channelId = appInfo.metaData.getInt("DALVOTOR_ChanleId");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		}
		return channelId;
	}
	
	/** 获取AppId信息 */
	public static String getAppId(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String appId = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// Concatenating with "" turns any stored type into text: an Integer 1001 gives "1001",
			// a String keeps its value, and an absent key gives "null" rather than an empty
			// string.
			appId = appInfo.metaData.get("DALVOTOR_AppID") + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}
	
	/** 获取Pay Key信息 */
	public static String getPayKey(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String payKey = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// Same conversion as getAppId: any value type becomes its text, and an absent key
			// becomes "null".
			payKey = appInfo.metaData.get("DALVOTOR_PAYKEY") + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return payKey;
	}
	
	/** 获取屏幕大小 */
	public static int[] getScreenSize(Context context) {
		// Returns {width, height} in pixels from the default display's metrics, so index 0 is the
		// width and index 1 is the height.
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int[] psize = new int[2];
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		psize[0] = metrics.widthPixels;
		psize[1] = metrics.heightPixels;
		return psize;
	}
	
	/** 获取发布游戏平台的Id */
	public static String getGameId(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String gameId = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// An absent or non-int DALVOTOR_GAMEID gives "0", never an empty string.
			gameId = metaData.getInt("DALVOTOR_GAMEID") +"";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return gameId;
	}
	
	public static int getPlatformChannelId(Context ctx) {
		if (ctx==null){
			Log.e("123", "ctx == null");
		}
		PackageManager pm = ctx.getPackageManager();
		int channelId = 0;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// getSdkAppId compares this value with 113 to decide whether GAME_ID overrides its
			// result.
			channelId = metaData.getInt("DALVOTOR_Platform_ChanleId");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelId;
	}
	
	/** 获取AppKey */
	public static String getAppKey(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String appKey = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Null when the key is missing or holds a number.
			appKey = metaData.getString("DALVOTOR_Appkey");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appKey;
	}
	
	/** 获取AppId信息 */
	public static String getAppIdText(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String appId = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// Same lookup and text conversion as getAppId.
			appId = appInfo.metaData.get("DALVOTOR_AppID") + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}
	
	public static int getCpId(Context ctx){
		PackageManager pm = ctx.getPackageManager();
		int cpId = 0;
        try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// containsKey only avoids reading an absent key; a string-typed DALVOTOR_CPID still
			// yields 0 from getInt.
			if(metaData.containsKey("DALVOTOR_CPID")){
				cpId = metaData.getInt("DALVOTOR_CPID");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return cpId;	
	}
	
	/**
	 * Resolves one app id from whichever channel-specific key the manifest carries. zy_app_id wins
	 * outright, then SAMSUNG_APP_ID. Otherwise a cascade runs: most steps fill appId only while it
	 * is still null or empty, some steps overwrite it whenever their key exists, and two prefix
	 * removals run partway through. Returns "" when no key matches.
	 */
	public static String getSdkAppId(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String appId = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData.containsKey("zy_app_id")) {
				appId = metaData.getInt("zy_app_id") + "";
			}else if (metaData.containsKey("SAMSUNG_APP_ID")) {
				// A SAMSUNG_APP_ID stored as a number reads back as the text "null", because
				// getString returns null for it.
				appId = metaData.getString("SAMSUNG_APP_ID") + "";
			}else {
				// When FY_CHANNEL_ID is present, the id is taken from DALVOTOR_GAMEID, not from
				// FY_CHANNEL_ID itself.
				if (metaData.containsKey("FY_CHANNEL_ID")) {
					appId = metaData.getInt("DALVOTOR_GAMEID") + "";
				}
				// productid overwrites anything set by the FY_CHANNEL_ID step, so when both keys
				// are present, productid wins.
				if (metaData.containsKey("productid")) {
					appId = metaData.getInt("productid") + "";
				}
				// 依次尝试各渠道配置的AppId
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("DALVOTOR_AppID")) {
						try {
							// A string-typed DALVOTOR_AppID makes getInt return 0, so the check
							// below retries with getString. A numeric 0 is also retried; getString
							// then gives null, which lets the later fallbacks run.
							appId = metaData.getInt("DALVOTOR_AppID") + "";
						} catch (Exception e) {
						}
						if (TextUtils.isEmpty(appId) || appId.equals("0")) {
							appId = metaData.getString("DALVOTOR_AppID");
						}
					}
				}
				// Integer reads never leave appId empty: a present key of the wrong type gives
				// "0", which is non-empty and stops every later fill-if-empty step.
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("QHOPENSDK_APPID")) {
						appId = metaData.getInt("QHOPENSDK_APPID") + "";
					}
				}
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("lenovo.open.appid")) {
						appId = metaData.getString("lenovo.open.appid");
					}
				}
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("yayawan_game_id")) {
						appId = metaData.getString("yayawan_game_id");
					}
				}
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("ANFAN_VID")) {
						appId = metaData.getInt("ANFAN_VID") + "";
					}
				}
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("HDAppId")) {
						appId = metaData.getInt("HDAppId") + "";
					}
				}
				// For platform channel 113, a present GAME_ID replaces whatever was found so far,
				// even a non-empty value. getPlatformChannelId repeats the package lookup for this
				// check.
				if (getPlatformChannelId(ctx) == 113) {
					if (metaData.containsKey("GAME_ID")) {
						appId = metaData.getInt("GAME_ID") + "";
					}
				}
				if (TextUtils.isEmpty(appId)) {
					// DALVOTOR_Appkey is the last fallback before prefix removal, so a key such as
					// "tencent1105" becomes "1105" below.
					if (metaData.containsKey("DALVOTOR_Appkey")) {
						appId = metaData.getString("DALVOTOR_Appkey");
					}
				}

				if (appId != null && appId.contains("tencent")) {// 去除tencent前缀
					// replace removes every occurrence, not only a leading one, so text in the
					// middle of the id is removed as well.
					appId = appId.replace("tencent", "");
				}
				if (appId != null && appId.contains("yaya")) {// 去除yaya前缀
					appId = appId.replace("yaya", "");
				}

				// Values found from here on are returned as read, because the tencent and yaya
				// removal has already run; only the sina_ step strips its own prefix.
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("GAME_ID")) {
						appId = metaData.getInt("GAME_ID") + "";
					}
				}
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("APPCHINA_ACCOUNT_APPID")) {
						appId = metaData.getInt("APPCHINA_ACCOUNT_APPID")+ "";
					}
				}
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("APPID")) {
						appId = metaData.getInt("APPID")+ "";
					}
				}
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("PID")) {
						appId = metaData.getInt("PID")+ "";
					}
				}
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("sina_game_appkey")) {
						appId = metaData.getString("sina_game_appkey");
						if (appId != null) {
							// Removes every "sina_" occurrence, so "sina_2048" becomes "2048". A
							// non-string entry leaves appId null, and the next step still runs.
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
					if (metaData.containsKey("ANQUSDK_APPID")) {
						// A non-string ANQUSDK_APPID yields the text "null", which is non-empty
						// and ends the fill-if-empty chain.
						appId = metaData.getString("ANQUSDK_APPID") + "";
					}
				}
				if (TextUtils.isEmpty(appId)) {
					if (metaData.containsKey("CY_GAMEID")) {
						appId = metaData.getInt("CY_GAMEID") + "";
					}
				}
				// From here, each present key overwrites appId regardless of earlier results, so
				// the last present key in this list wins; with dw_appid and CH_AppID both set,
				// CH_AppID is returned.
				if (metaData.containsKey("dw_appid")) {
					appId = metaData.getInt("dw_appid") + "";
				}
				if (metaData.containsKey("SHUNWANG_GAMEID")) {
					appId = metaData.getInt("SHUNWANG_GAMEID") + "";
				}
				if (metaData.containsKey("PRIVATE_IGKEY_ID")) {
					appId = metaData.getInt("PRIVATE_IGKEY_ID") + "";
				}
				if (metaData.containsKey("FULIBAO_APPID")) {
					// Unlike its neighbours, this step reads a string, so a numeric FULIBAO_APPID
					// sets appId to null unless a later key in the list replaces it.
					appId = metaData.getString("FULIBAO_APPID");
				}
				if (metaData.containsKey("lepay_appid")) {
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

			}

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}
	
	/** 获取AppId和Key信息 */
	public static String[] getAppIdAndKey(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String[] appIdKey = new String[2];
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Both slots use get plus "", so any type becomes text and missing keys become "null";
			// the array itself is null only when the package lookup fails.
			appIdKey[0]	= metaData.get("DALVOTOR_AppID") + "";
			appIdKey[1] = metaData.get("DALVOTOR_Appkey") + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			appIdKey = null;
		}
		return appIdKey;
	}
	
	/** 获取小米AppId和Key信息 */
	public static String[] getMiAppCredentials(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String[] appIdKey = new String[2];
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			StringBuffer appId	= new StringBuffer( metaData.get("MI_AppID") + "");
			StringBuffer appKey = new StringBuffer(metaData.get("MI_Appkey") + "");
			// delete(0, 5) drops the first five characters, and StringBuffer clamps the end to the
			// length, so shorter values become empty. For example "abcde12345" yields "12345", and
			// a missing key's text "null" yields "".
			appIdKey[0] = appId.delete(0, 5).toString();
			appIdKey[1] = appKey.delete(0, 5).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			appIdKey = null;
		}
		return appIdKey;
	}
	
	/** 获取Application Label */
	public static String getAppLabel(Context ctx) {
		PackageManager packageManager = null;
		PackageInfo packageInfo = null;
		String appName = null;
		try {
			packageManager = ctx.getPackageManager();
			packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
			// labelRes is 0 when the label is a literal string rather than a resource, and the
			// label is then read through the package manager instead.
			int labelRes = packageInfo.applicationInfo.labelRes;
			Resources res = ctx.getResources();
			appName = labelRes != 0 ? res.getString(labelRes)
					: packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Null when the package lookup fails.
		return appName;
	}
	
	/** 获取发布游戏平台的GameName */
	public static String getGameName(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String gameName = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Null when the key is absent or not a string; "" only after a failed lookup.
			gameName = metaData.getString("DALVOTOR_GAMENAME");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return gameName;
	}
	
	/** 
	 * 获取应用名称 
	 */
	public static String getAppName(Context context) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getApplicationContext().getPackageManager();
			// Flag 0 fetches the ApplicationInfo without meta-data, which the label lookup does
			// not need.
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
		return applicationName;
	}
	
	/** 获取百度appid **/
	public static int getBaiduAppId(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		int appId = 0;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// 0 when the key is absent or not an int.
			appId = appInfo.metaData.getInt("Baiducps_AppID");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}
	
	/** 获取百度appkey **/
	public static String getBaiduAppKey(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String appKey = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			appKey = appInfo.metaData.getString("Baiducps_Appkey");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appKey;
	}
	
	/** 获取SPappid **/
	public static int getSpAppId(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		int spAppId = 0;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			spAppId = appInfo.metaData.getInt("DALVOTOR_AppID_sp");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return spAppId;
	}
	/** 获取SPappkey **/
	public static String getSpAppKey(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String spAppkey = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			spAppkey = appInfo.metaData.getString("DALVOTOR_Appkey_sp");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return spAppkey;
	}
	
	/** 获取PID */
	public static String getPid(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String gameId = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// An absent PID gives the text "0"; getSdkAppId reads the same key, but only as one of
			// its fallbacks.
			gameId = metaData.getInt("PID") +"";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return gameId;
	}
	/** 获取XMWAPPID */
	public static String getXmwAppId(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String appid = null;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// The result is the text "null" when XMWAPPID is missing or numeric; a real null comes
			// back only from a failed lookup.
			appid = metaData.getString("XMWAPPID")+"";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appid;
	}
	
	public static String getCpIdText(Context ctx){
		PackageManager pm = ctx.getPackageManager();
		String cpId = "";
        try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// The containsKey check means an absent key keeps the empty start value instead of
			// becoming "null".
			if(metaData.containsKey("DALVOTOR_CPID")){
				// Only a String-typed DALVOTOR_CPID yields its value. An int-typed entry gives the
				// text "null"; use getCpId for numeric ids.
				cpId = metaData.getString("DALVOTOR_CPID")+"";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return cpId;
		
	}
	public static String[] getBaiduOldCredentials(Context ctx) {
	
		PackageManager pm = ctx.getPackageManager();
		String[] appIdKey = new String[2];
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Either key is enough to build the array, and the missing partner then reads as "0"
			// for the id or "null" for the key. With neither key present, the result is null, as
			// it is after a failed lookup.
			if(metaData.containsKey("BAIDU_OLD_AppID")  || metaData.containsKey("BAIDU_OLD_Appkey") ){
				appIdKey[0]	= metaData.getInt("BAIDU_OLD_AppID") + "";	
				appIdKey[1] = metaData.getString("BAIDU_OLD_Appkey") + "";
			}else{
				appIdKey = null;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			appIdKey = null;
		}
		return appIdKey;
	}
	public static String getSinaAppKey(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String appKey = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Unlike the sina step in getSdkAppId, the "sina_" text is kept here, and a missing
			// key gives "null".
			appKey = metaData.getString("sina_game_appkey")+"";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appKey;
	}
	
	public static String getDeviceId(Context ctx){
		String devid;
		try {
	        // TelephonyManager.getDeviceId needs the phone-state permission. Without it, or with
	        // no telephony service, the exception path returns "0", whereas a device that reports
	        // no id returns "", so the two values mark different cases.
	        TelephonyManager tm=(TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);  
	        if(tm.getDeviceId()!=null){
	        	devid=tm.getDeviceId();
	        }else{
	        	devid="";
	        }
		} catch (Exception e) {
			e.printStackTrace();
			devid = "0";
		}
		return devid;
	}
	
/* 获取支付SDK的AppId和Key信息 */
	public static String[] getDalvotorCredentials(Context ctx) {
			PackageManager pm = ctx.getPackageManager();
			String[] appIdKey = new String[4];
			try {
				ApplicationInfo appInfo = pm
						.getApplicationInfo(ctx.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle metaData = appInfo.metaData;
				// Slots 0, 2 and 3 are read as ints and are "0" when absent; slot 1 is a plain
				// getString and may be null.
				appIdKey[0] = metaData.getInt("DALVOTOR_AppID") + "";
				appIdKey[1] = metaData.getString("DALVOTOR_Appkey");
				appIdKey[2] = metaData.getInt("DALVOTOR_MERCHANTID") + "";
				appIdKey[3] = metaData.getInt("DALVOTOR_serverSeqNum") + "";
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				appIdKey = null;
			}
			return appIdKey;
		}
	/** 获取打包Id */
	public static int getPacketId(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		int payKey = 0;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// 0 when the key is absent or not an int.
			payKey = appInfo.metaData.getInt("PacketID");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return payKey;
	}
	
	/** 获取GOWAN_GamePrivateKey */
	public static String getPrivateKey(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Returns null both when the key is absent and when its value is not a string.
			if (metaData.containsKey("DALVOTOR_GamePrivateKey")) {
				return metaData.getString("DALVOTOR_GamePrivateKey");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
/*  获取三星Id和Key、通道等相关数据 		 */	
	public static String[] getSamsungCredentials(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String[] datas    = new String[5];
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData   = appInfo.metaData;
			// The first two slots get "" appended, so missing values read "null"; slots 2 to 4
			// stay as real nulls.
			datas[0]   = metaData.getString("SAMSUNG_APP_ID")	  + "";
			datas[1]   = metaData.getString("SAMSUNG_APPV_KEY")	  + "";
			datas[2]   = metaData.getString("SAMSUNG_PLATP_KEY");
			datas[3]   = metaData.getString("SAMSUNG_clientID");
			datas[4]   = metaData.getString("SAMSUNG_clientSecret");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			datas = null;
		}
		return datas;
	}
	
	
	/** 获取游戏gid */
	public static String getGid(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String gId = null;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Null when gid is absent, numeric, or the lookup fails.
			gId = metaData.getString("gid");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return gId;
	}
	
	/** 获取游戏sercet 信息 */
	public static String getAppSecret(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// An absent key gives "", but a present non-string value gives null, so callers see
			// both.
			if (metaData.containsKey("DALVOTOR_AppSecret")) {
				return metaData.getString("DALVOTOR_AppSecret");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/** 获取游戏MZAppKey信息 */
	public static String getMzAppKey(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String MzAppKey = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Null when absent or not a string.
			MzAppKey = metaData.getString("MZWAPPKEY");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return MzAppKey;
	}
	
	/** 获取游戏MomoScheme信息 */
	public static String getMomoScheme(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Same rule as getAppSecret: "" when absent, null when present but not a string.
			if (metaData.containsKey("DALVOTOR_MOMO_SCHEME")) {
				return metaData.getString("DALVOTOR_MOMO_SCHEME");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/** 获取华为的配置项   */
	public static String[] getHuaweiCredentials(Context ctx) {
		PackageManager pm   = ctx.getPackageManager();
		String[] appIdKey = new String[4];
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// All four keys must exist, or the method returns null at once. Each is read as a
			// string, so a numeric value still comes back as the text "null".
			if( metaData.containsKey("HUAWEI_UID") && metaData.containsKey("HUAWEI_CPID") && 
					metaData.containsKey("HUAWEI_RSA_PRIVATE") && metaData.containsKey("HUAWEI_BUOY_PRIVATEKEY")){
				appIdKey[0]	= metaData.getString("HUAWEI_UID") + "";	
				appIdKey[1] = metaData.getString("HUAWEI_CPID") + "";
				appIdKey[2] = metaData.getString("HUAWEI_RSA_PRIVATE") + "";	
				appIdKey[3] = metaData.getString("HUAWEI_BUOY_PRIVATEKEY") + "";
			}else{
				return null;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			appIdKey = null;
		}
		return appIdKey;
	}
	/** 获取GOWAN_GamePublicKey */
	public static String getGamePublicKey(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Null when absent or not a string, as in getPrivateKey.
			if (metaData.containsKey("DALVOTOR_GamePublicKey")) {
				return metaData.getString("DALVOTOR_GamePublicKey");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/** 获取CY_GAMEID */
	public static String getCyGameId(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String cyGameId = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// The text "0" when CY_GAMEID is absent or not an int.
			cyGameId = metaData.getInt("CY_GAMEID") + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return cyGameId;
	}
	
	/** 获取AppId和服务器编号 */
	public static String[] getAppIdAndServerSeq(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String[] appIdKey = new String[2];
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Both slots are read as ints, so an absent or string-typed entry gives "0".
			appIdKey[0] = metaData.getInt("DALVOTOR_AppID") + "";
			appIdKey[1] = metaData.getInt("DALVOTOR_serverSeqNum") + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			appIdKey = null;
		}
		return appIdKey;
	}
	
	public static int getServerSeqNum(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
        int numDefault = 0;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
			// 0 when absent; getServerSeqNumText returns the same value as text.
			numDefault = appInfo.metaData.getInt("DALVOTOR_serverSeqNum");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return numDefault;
	}
	
	
	
	
	/** 获取该渠道是否拼接参数（默认false） */
	public static Boolean hasParams(Context ctx){
		PackageManager pm = ctx.getPackageManager();
		try {
	        ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
	        Bundle metaData = appInfo.metaData;
	        if(metaData.containsKey("DALVOTOR_HasParms")){
	        	// getBoolean returns the false default when the entry is not a boolean, so only a
	        	// manifest value parsed as true, such as android:value="true", yields true.
	        	return metaData.getBoolean("DALVOTOR_HasParms", false);
	        }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
	}
	
	/** 获取发布游戏平台的服务器编号 */
	public static String getServerSeqNumText(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String gameId = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Text form of getServerSeqNum: "0" when the key is absent.
			gameId = metaData.getInt("DALVOTOR_serverSeqNum") +"";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return gameId;
	}
	
	/**
	 * 获取SDK支付平台的信息
	 */
	public static String[] getChargeCredentials(Context ctx){
		
		PackageManager pm    = ctx.getPackageManager();
		// Unlike the other array getters, this one never returns null: an absent key leaves its
		// slot null, and a failed lookup returns the array with all four slots null.
		String[] chargeInfos = new String[4];
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
			Bundle metaInfo = appInfo.metaData;
			if(metaInfo.containsKey("DALVOTOR_AppID")){
				// Read as an int, so a string-typed DALVOTOR_AppID gives "0".
				chargeInfos[0] = metaInfo.getInt("DALVOTOR_AppID") +"";
			}
			if(metaInfo.containsKey("DALVOTOR_Appkey")){
				   chargeInfos[1] = metaInfo.getString("DALVOTOR_Appkey") +"";
			}
			if(metaInfo.containsKey("DALVOTOR_AppChargeID")){
				chargeInfos[2] = metaInfo.getString("DALVOTOR_AppChargeID") +"";
			}
			if(metaInfo.containsKey("DALVOTOR_AppChargekey")){
				chargeInfos[3] = metaInfo.getString("DALVOTOR_AppChargekey") +"";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		 return chargeInfos;
	}
	
	
    /** 获取游戏版本号 */
	public static String getGameVersion(Context ctx) {
		PackageManager packageManager = null;
		PackageInfo packageInfo = null;
		String versionName  = null;
		// The assignment inside the condition both stores the manager and guards the lookup; a
		// null manager returns "".
		if (null != (packageManager = ctx.getPackageManager())) {
			
			try {
				packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
				// A package without a versionName yields the text "null"; a failed lookup leaves
				// the result null.
				versionName = packageInfo.versionName  + "";
				Logger.d(versionName,"game version");
				
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			versionName = "";
		}
		
		return versionName;
	}
	
	/** 获取LD相关配置项 */
	public static String[] getLdCredentials(Context ctx){
		PackageManager pm    = ctx.getPackageManager();
		String[] chargeInfos = new String[4];
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
			Bundle metaInfo = appInfo.metaData;
			   // Each slot uses get plus "", so any type becomes text and a missing key gives
			   // "null"; the array is null only after a failed lookup.
			   chargeInfos[0] = metaInfo.get("CHANNEL_ID") +"";
			   chargeInfos[1] = metaInfo.get("SUN_CHANNEL_ID") +"";
			   chargeInfos[2] = metaInfo.get("GAME_ID") +"";
			   chargeInfos[3] = metaInfo.get("LD_APPSERCET") +"";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			chargeInfos = null;
		}
		return  chargeInfos;
	}
	
	
	/** 获取11Wan相关配置项 */
	public static String[] get11WanCredentials(Context ctx){
		PackageManager pm    = ctx.getPackageManager();
		String[] wanCreadons = new String[3];
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
			Bundle metaInfo = appInfo.metaData;
			// Slots follow the key order 11WAN_GAMEID, 11WAN_GAMEKEY, 11WAN_PAYKEY, each converted
			// to text, with "null" for a missing key.
			wanCreadons[0] = metaInfo.get("11WAN_GAMEID") +"";
			wanCreadons[1] = metaInfo.get("11WAN_GAMEKEY")+"";
			wanCreadons[2] = metaInfo.get("11WAN_PAYKEY") +"";
		} catch (NameNotFoundException e) {
			wanCreadons = null;
			e.printStackTrace();
		}
		return  wanCreadons;
	}
	

	
	/** 获取KYYX的相关信息 gameId和Key */
	public static  String[] getKyyxCredentials(Context ctx){
		PackageManager pm    = ctx.getPackageManager();
		String[] kyyxInfos = new String[2];
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
			Bundle metaInfo = appInfo.metaData;
			// Slot 0 holds KYYX_GAMEID and slot 1 holds KYYX_GAMEKEY, each as text and "null" when
			// missing; the array is null only after a failed lookup.
			kyyxInfos[0] = metaInfo.get("KYYX_GAMEID") +"";
			kyyxInfos[1] = metaInfo.get("KYYX_GAMEKEY")+"";
		} catch (NameNotFoundException e) {
			kyyxInfos =null;
			e.printStackTrace();
		}
		
		return kyyxInfos;
		
	}

	
}
