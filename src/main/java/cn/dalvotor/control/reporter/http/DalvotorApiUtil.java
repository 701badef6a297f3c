/*
 * Builds, encrypts and sends report requests. postReportApi starts from a device and app header
 * map made by getHeadInfo, merges in the caller's params (a caller value replaces a header value
 * with the same key), turns the map into JSON and AES-encrypts it. Only two fields are posted
 * through HttpRequest.post: "p", the ciphertext, and "ts", a random string. The key is derived
 * from ts (its MD5 written twice, then every third character up to 16), so the receiver can
 * rebuild it from ts alone. decodeResult uses the same derivation to decrypt a response.
 */
package cn.dalvotor.control.reporter.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.AesCrypto;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.control.CommonSdkImpl;
import cn.dalvotor.control.reporter.report.CommonReporter;
import cn.dalvotor.control.reporter.report.MD5Provider;
import cn.dalvotor.control.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * api调用工具类
 */
public class DalvotorApiUtil {

	/**
	 * Read once when the class loads, so it is null if CommonReporter.init has not run yet;
	 * getHeadInfo checks it again before each use.
	 */
	private static Context context = CommonReporter.getInstance().getContext();

	/**
	 * 上报接口
	 * 
	 * @return 接口返回结果，出错时为空串
	 */
	public static String postReportApi(String url, Map<String, String> params) {
		// Stays empty if building, encrypting or posting throws, so callers must handle an empty
		// reply.
		String result = "";
		try {
			Map<String, String> mainMap = getHeadInfo();
			if(params != null){
				//参数补充合并
				mainMap.putAll(params);
			}
			// Works on mainMap in place: the plaintext entries are removed and the returned map is
			// the same object.
			Map<String, String> formInfomap = encodeDalvotorParams(mainMap);
			result = HttpRequest.post(url,formInfomap);
		} catch (Exception e) {
			FLogger.Ex(CommonReporter.TAG, e);
		}
		return result;
	}

	/**
	 * 获取sdk一般头部信息
	 * 
	 * @return map数据
	 */
	private static Map<String, String> getHeadInfo() {
		if (context == null) {
			context = CommonReporter.getInstance().getContext();
		}
		// A fresh map on each call, so merging caller params never changes a shared header.
		Map<String, String> map = new HashMap<String, String>();
		// 渠道
		map.put("channel", CommonSdkImpl.chandID);
		// 游戏ID
		map.put("game_id", DeviceInfo.getGameId(context));
		// 游戏名称
		map.put("game_name", DeviceInfo.getGameName(context));
		// 渠道包ID
		map.put("from_id", DeviceInfo.getChannelId(context) + "");
		// 手机IMEI
		map.put("imei", DeviceInfo.getImei(context));
		// MAC地址
		map.put("mac", DeviceInfo.getMacAddress2(context));
		// 设备标识
		map.put("deviceId", DeviceInfo.getBuildFingerprint());
		// 设备唯一标识
		map.put("utma", DeviceInfo.getDeviceUniqueId(context));
		// 分辨率
		map.put("screen", DeviceInfo.getResolution(context));
		// 设备型号
		map.put("model", android.os.Build.MODEL);
		// 操作系统：IOS 0，Android 1
		map.put("os", "1");
		// 操作系统版本
		map.put("os_version", android.os.Build.VERSION.RELEASE);
		// 是否模拟器
		map.put("simulator", "0");
		// 是否root
		map.put("isroot",Utils.hasRootSignals()?"1":"0");
		// 内部序列号
		map.put("serial", DeviceInfo.getSerial());
		// 系统序列号
		map.put("serial_number", DeviceInfo.getSystemSerialNo());
		// 获得设备的IMSI
		map.put("imsi", DeviceInfo.getSubscriberId2(context));
		// 安卓ID
		map.put("android_id", DeviceInfo.getAndroidId(context));
		// 网络类型
		map.put("net", DeviceInfo.getNetworkType(context));
		// 运营商
		map.put("operators", DeviceInfo.getCarrierType(context));
		// 地理位置
		map.put("location", DeviceInfo.getLocation(context));
		// 版本
		map.put("version", "1.0.1");
		// 游戏版本
		map.put("game_version", DeviceInfo.getVersionName(context));
		//平台版本
		map.put("platform_version", CommonSdkImpl.VersionName);
		return map;
	}

	/**
	 * 把请求参数加密
	 * 
	 * @param params 明文参数，会被清空并换成密文参数
	 * @return 加密后的参数
	 */
	private static Map<String, String> encodeDalvotorParams(Map<String, String> params) {
		// 把明文参数组装为一串字符串
		String pstr = map2JsonString(params);
		FLogger.v(CommonReporter.TAG, "加密前的参数:" + pstr);
		// Sent in clear as "ts" so the other side can derive the same key without it ever being
		// sent.
		String ts = MD5Provider.getRandomMd5string();
		// 对随机串计算MD5
		String md5T = MD5Provider.md5string(ts);
		// key密钥
		String key = md5T + md5T;
		// 加密
		String p = AesCrypto.encrypt(pstr, getEncKey(key));
		// Clearing first means the request carries only "p" and "ts" and none of the plaintext
		// fields.
		params.clear();
		params.put("p", p);
		params.put("ts", ts);
		return params;
	}

	/**
	 * 把参数集合转为json字符串
	 * 
	 * @param map 参数集合
	 * @return json字符串，无参数或出错时为空串
	 */
	private static String map2JsonString(Map<String, String> map) {
		String jsonString = "";
		try {
			// A null or empty map gives an empty string rather than "{}".
			if (map != null && !map.isEmpty()) {
				JSONObject json = new JSONObject();
				if (map != null) {
					String key = "", value = "";
					for (Map.Entry<String, String> entry : map.entrySet()) {
						try {
							key = entry.getKey();
							value = entry.getValue();
							// A failing entry is logged and skipped, so the other entries still
							// reach the JSON.
							json.put(key, value);
						} catch (JSONException e) {
							FLogger.Ex(CommonReporter.TAG, e);
						}
					}
				}
				jsonString = json.toString();
			}
		} catch (Exception e) {
			FLogger.Ex(CommonReporter.TAG, e);
		}
		return jsonString;
	}

	/**
	 * 解密返回结果
	 * 
	 * @param data 密文
	 * @param ts 请求时的随机串
	 * @return 返回数据明文
	 */
	private static String decodeResult(String data, String ts) {
		String result = "";
		// A response that is empty, or has no ts, decrypts to an empty string.
		if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(ts)) {
			// 对随机串计算MD5
			String md5T = MD5Provider.md5string(ts);
			// key密钥
			String key = getEncKey(md5T + md5T);
			FLogger.d(CommonReporter.TAG, "原文:" + data);
			result = AesCrypto.decrypt(data, key);
		}
		return result;
	}

	/**
	 * 通过key加工获得密钥：每隔3个字符取一个，最多16个
	 * 
	 * @param key
	 * @return 密钥，出错时为空串
	 */
	private static String getEncKey(String key) {
		String encKey = null;
		try {
			encKey = new String();
			int lenKey = key.length();
			int i = 0;
			// Takes characters at indices 0, 3, 6, and so on, stopping at the end of key or at 16
			// characters; for example "abcdefg" gives "adg", and a 64-character key gives indices
			// 0 to 45. A null key throws inside the try and yields an empty string.
			while (i <= (lenKey - 1) && encKey.length() < 16) {
				encKey += key.charAt(i);
				i += 3;
			}
		} catch (Exception e) {
			FLogger.Ex(CommonReporter.TAG, e);
			encKey = "";
		}
		return encKey;
	}

}
