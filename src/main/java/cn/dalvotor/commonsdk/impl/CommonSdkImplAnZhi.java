/*
 * Adapts the common SDK interfaces to the AnzhiSDK singleton. init reads a secret and app key from
 * app metadata, initializes the SDK and registers one GameCallBack. That callback routes each SDK
 * result code to either the game's CommonSdkCallBack or the ImplCallback. Login, charge, exit and
 * the lifecycle hooks forward to the SDK, so init must run first or the sdk field is still null.
 * Charges are built as JSON, Triple DES encrypted with the secret and Base64 encoded before pay is
 * called. Role data is submitted on a worker thread once a user id exists.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppMetaData;

import com.anzhi.sdk.middle.manage.AnzhiSDK;
import com.anzhi.sdk.middle.manage.CPInfo;
import com.anzhi.sdk.middle.manage.GameCallBack;
import com.anzhi.sdk.middle.util.Base64;
import com.anzhi.sdk.middle.util.MD5;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplAnZhi implements ActivityCycle, CommonInterface {


	/**
	 * Set only by init; any method that dereferences it throws NullPointerException if init has
	 * not run.
	 */
	private AnzhiSDK sdk;
	/**
	 * Overwritten by most entry points, so the handler that shows the pop uses the activity from
	 * the latest call, not necessarily the one that logged in.
	 */
	private Activity activity;
	private CommonSdkCallBack sdkCallBack;
	/**
	 * Index 0 is used as the secret and index 1 as the app key, so the array needs at least two
	 * entries.
	 */
	private String keys[];
	private String secret;
	private String appKey;
	ImplCallback implCallback;

	@Override
	public void init(final Activity activity, CommonSdkInitInfo data, CommonSdkCallBack callBack, final ImplCallback mcback) {
		this.activity = activity;
		sdkCallBack = callBack;
		this.implCallback = mcback;

		keys = AppMetaData.getMiAppCredentials(activity);
		secret = keys[0];
		appKey = keys[1];

		CPInfo cpinfo = new CPInfo();
		cpinfo.setAppKey(appKey);
		cpinfo.setSecret(secret);
		cpinfo.setChannel("AnZhi");
		cpinfo.setGameName(AppMetaData.getGameName(activity));

		sdk = AnzhiSDK.getInstance();

		// The SDK reports every outcome through this one callback, keyed by an integer code, so
		// login, pay and exit results arrive here rather than at the method that started them.
		sdk.init(activity, appKey, secret, new GameCallBack() {
			public void callBack(int code, String result) {
				Logger.d("code: " + code + ", result: " + result);
				switch (code) {
					// Code 3 is passed to the game as a successful init with status 0.
					case 3:
						sdkCallBack.initOnFinish("初始化成功", 0);
						break;
					//登录操作
					case 0:
						// Code 0 carries a JSON result. Only an inner code of 200 counts as logged
						// in; any other value reports -1 to onLoginFail. A parse error is only
						// printed, so neither callback fires.
						try {
							JSONObject jo = new JSONObject(result);
							int codes = jo.optInt("code");
							if (codes == 200) {
								final String cpToken = jo.optString("cptoken");
								final String deviceId = jo.optString("deviceId");
								// The success work runs on a new thread that prepares its own
								// Looper; Looper.loop() keeps that thread alive after the work is
								// done.
								new Thread(new Runnable() {
									@Override
									public void run() {
										Looper.prepare();
										// The payload handed to onLoginSuccess as its third
										// argument holds appkey, cptoken, deviceId and API version
										// 2. The first two string arguments are empty.
										JSONObject jos = new JSONObject();
										try {
											jos.put("appkey", appKey);
											jos.put("cptoken", cpToken);
											jos.put("deviceId", deviceId);
											jos.put("platform_api_version", 2);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										mcback.onLoginSuccess("", "", jos, null, null);
										sdk.addPop(CommonSdkImplAnZhi.this.activity);
										// handler is bound to the Looper of the thread that
										// constructed this object, so the pop is shown on that
										// thread rather than on this worker.
										handler.sendEmptyMessage(1);
										Looper.loop();
									}
								}).start();
							} else {
								String codedesc = jo.optString("codeDesc");
								mcback.onLoginFail(-1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Code 6 is reported as a failed payment with -2.
					case 6:
						mcback.onPayFinish(-2);
						break;
					// Code 1 tells the game that the user switched accounts.
					case 1:
						sdkCallBack.ReloginOnFinish("用户切换账号", 0);
						break;
					// Codes 5 and 4 both end the exit dialog: 5 reports continue playing with -1,
					// and 4 reports game exit with 0.
					case 5:
						sdkCallBack.exitViewOnFinish("继续游戏", -1);
						break;
					case 4:
						sdkCallBack.exitViewOnFinish("游戏退出", 0);
						break;
					// Code 2 carries the pay result: payStatus 1 maps to 0, and 2 or any other
					// value maps to -2. A JSON error is swallowed, so no pay result is reported.
					case 2:
						try {
							JSONObject jo = new JSONObject(result);
							int payStatus = jo.optInt("payStatus");
							if (payStatus == 1) {
								mcback.onPayFinish(0);
							} else if (payStatus == 2) {
								mcback.onPayFinish(-2);
							} else {
								mcback.onPayFinish(-2);
							}
						} catch (JSONException e) {
						}

						break;
				}

			}
		});
	}

	/**
	 * Only starts the SDK login; the outcome arrives later as code 0 or 1 in the init callback.
	 */
	@Override
	public void login(Activity activity1, CommonSdkLoginInfo loginData) {
		this.activity = activity1;
		sdk.login(activity1);
	}

	@Override
	public void reLogin(Activity activity1, CommonSdkLoginInfo loginData) {
		Log.e("commonsdk", "reLogin");
		this.activity = activity1;
		login(activity1, loginData);
	}

	@Override
	public void charge(Activity activity1, CommonSdkChargeInfo chargeData) {
		activity = activity1;
		pay2(activity1, chargeData);
	}

	//支付
	protected void pay2(Activity activity, CommonSdkChargeInfo chargeData) {
		// The order JSON is encrypted with the secret as the DESede key and then Base64 encoded.
		// The second argument is the secret hashed by the SDK's MD5 helper. If encryption fails,
		// pay receives null.
		String pay = buildChargeJson(chargeData);//json字符格式数据
		AnzhiSDK.getInstance().pay(encrypt(pay, secret), MD5.encodeToString(secret));
	}

	/**
	 * cpOrderTime is whole seconds, so 12345 ms becomes 12. Product count and code are fixed at 1
	 * and 0. A JSON error leaves the fields added so far and the string is still returned.
	 */
	private String buildChargeJson(CommonSdkChargeInfo chargeData) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cpOrderId", chargeData.getOrderId());//cp唯一订单id
			jo.put("cpOrderTime", System.currentTimeMillis()/1000);//系统时间
			jo.put("amount",  chargeData.getAmount());
			jo.put("cpCustomInfo",  chargeData.getCallBackInfo());
			jo.put("productCount", 1);
			jo.put("productName", chargeData.getProductName());
			jo.put("productCode", 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo.toString();
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeData, Activity activity) {
		// No order id is produced here; callers always get null.
		return null;
	}

	@Override
	public void controlFlow(Activity activity1, boolean resumed) {
		if (resumed) {
			sdk.onResumeInvoked();
		} else {
			sdk.onPauseInvoked();
		}
	}

	@Override
	public void DoRelease(Activity activity) {
		//隐藏悬浮窗并释放SDK
		sdk.setPopVisible(activity, false);
		sdk.onDestoryInvoked();
	}

	@Override
	public String getUserId() {
		// Reads the shared login-info singleton; this class stores no user id of its own.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public boolean hasExitView() {
		// The channel supplies its own exit dialog, and the player's choice comes back as code 4
		// or 5 in the init callback.
		return true;
	}

	@Override
	public boolean showExitView(Activity activity1) {
		activity = activity1;
		sdk.exitGame(activity);
		return true;
	}

	@Override
	public boolean showPersonView(Activity activity1) {
		activity = activity1;
		return true;
	}

	@Override
	public boolean getAdult(Activity activity1) {
		activity = activity1;
		return false;
	}

	@Override
	public void onStart(Activity activity1) {
		AnzhiSDK.getInstance().onStartInvoked();
	}

	@Override
	public void onRestart(Activity activity1) {

	}


	@Override
	public void onStop(Activity activity1) {
		AnzhiSDK.getInstance().onStopInvoked();

	}

	@Override
	public void onActivityResult(Activity activity1, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onResume(Activity activity1) {

	}

	@Override
	public void onPause(Activity activity1) {

	}

	@Override
	public void onNewIntent(Activity activity1, Intent intent) {
		AnzhiSDK.getInstance().onNewIntentInvoked(intent);

	}

	@Override
	public String getVersionName() {
		return "4.2.0.1";
	}

	@Override
	public String getChannelID() {
		return "anzhi";
	}

	@Override
	public void setDebug(boolean debug) {
	}

	/**
	 * Uses the provider's default mode and padding for DESede. A key length the provider rejects
	 * makes init throw, which is caught, so the method returns null.
	 */
	public static final byte[] encrypt(byte[] key, byte[] data) {
		byte[] bytes = null;
		try {
			SecretKeySpec secretKey = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			bytes = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Mirror of the byte encrypt: same algorithm and defaults, and null on any failure.
	 */
	public static final byte[] decrypt(byte[] key, byte[] data) {
		byte[] bytes = null;
		try {
			SecretKeySpec secretKey = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			bytes = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Takes data first and key second, the reverse of decryptFromBase64, which it calls with
	 * UTF-8.
	 */
	public static final String decrypt(String data, String strKey) {
		String value = null;
		try {
			value = decryptFromBase64(strKey, data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Takes value first and key second, then delegates to encryptToBase64 with UTF-8. null means
	 * failure.
	 */
	public static final String encrypt(String data, String strKey) {
		String value = null;
		try {
			value = encryptToBase64(strKey, data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns Base64 of the raw 16-byte MD5 digest of the UTF-8 bytes, not a hex string.
	 */
	public static final String getSigned(String data) {
		String signedStr = null;
		try {
			byte[] encodeByte = data.getBytes("UTF-8");
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(encodeByte);
			byte[] byteData = digest.digest();
			if (byteData != null) {
				signedStr = Base64.encodeToString(byteData);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signedStr;
	}

	/**
	 * Hashes the platform-default bytes and emits lower-case hex. Each byte is masked to 0–255 and
	 * padded, so 0x0A gives "a" and then "0a", and a successful result is 32 characters.
	 */
	public static final String getMd5(String data) {
		String result = null;
		try {
			byte[] bytes = data.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(bytes);
			byte[] messageDigests = messageDigest.digest();
			if (messageDigests != null) {
				StringBuffer hexString = new StringBuffer();
				for (int i = 0; i < messageDigests.length; i++) {
					String shaHex = Integer.toHexString(messageDigests[i] & 0xFF);
					if (shaHex.length() == 1)
						hexString.append('0').append(shaHex);
					else
						hexString.append(shaHex);
				}
				result = hexString.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Each pair of characters becomes one byte, high nibble first, so "3F" gives 0x3F.
	 * hexDigitValue looks up upper-case digits, matching what bytesToHexString writes. A trailing
	 * odd character is dropped by the integer division.
	 */
	public final byte[] hexStringToByte(String value) {
		byte[] result = new byte[value.length() / 2];
		char[] enc = value.toCharArray();
		for (int i = 0; i < result.length; i++) {
			byte iTmp = (byte) (hexDigitValue(enc[2 * i]) << 4);
			result[i] = (byte) (iTmp | hexDigitValue(enc[2 * i + 1]));
		}
		return result;
	}

	private byte hexDigitValue(char ch) {
		byte value = (byte) "0123456789ABCDEF".indexOf(ch);
		return value;
	}

	/**
	 * Negative bytes are shifted into 0–255 and values below 16 get a leading zero, so -1 becomes
	 * 255 and then "FF", and 5 becomes "05".
	 */
	public final String bytesToHexString(byte[] bytes) {
		StringBuffer md5str = new StringBuffer(bytes.length);
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];

			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append(0);
			}
			md5str.append(Integer.toHexString(digital).toUpperCase());
		}
		return md5str.toString();
	}

	/**
	 * Key bytes use the platform default charset, while the value uses the given encoding. Any
	 * exception is swallowed and null is returned.
	 */
	public static final String encryptToBase64(String key, String value,String encoding) {
		String str=null;
		try {
			byte[] data = encrypt(key.getBytes(), value.getBytes(encoding));
			str = Base64.encodeToString(data);
		} catch (Exception e) {
		}
		return str;
	}
	public static final String decryptFromBase64(String key, String data,String encoding) {
		String str = null;
		try {
			str = new String(decrypt(key.getBytes(), Base64.decode(data)),encoding);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	public final String encryptToBase64UTF8(String key, String value) {
		return encryptToBase64(key,value,"UTF-8");
	}
	public final String decryptFromBase64UTF8(String key, String data) {
		return decryptFromBase64(key,data,"UTF-8");
	}
	/**
	 * Same as encryptToBase64, but the value is also encoded with the platform default charset.
	 */
	public final String encryptToBase64DefaultEncoding(String key, String value) {
		String str = null;
		try {
			byte[] data = encrypt(key.getBytes(), value.getBytes());
			str = Base64.encodeToString(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	public final String decryptFromBase64DefaultEncoding(String key, String data) {
		String str = null;
		try {
			str = new String(decrypt(key.getBytes(), Base64.decode(data)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * Hex counterpart of encryptToBase64; decryptFromHex reverses it through hexStringToByte.
	 */
	public final String encryptToHex(String key, String value,String encoding) {
		String  str = null;
		try {
			byte[] data = encrypt(key.getBytes(), value.getBytes(encoding));
			str = bytesToHexString(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * Decodes the upper-case hex ciphertext, decrypts it and builds the string in the given
	 * encoding. Any failure yields null.
	 */
	public final String decryptFromHex(String key, String data,String encoding) {
		String str = null;
		try {
			str = new String(decrypt(key.getBytes(), hexStringToByte(data)),encoding);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	public final String encryptToHexUTF8(String key, String value) {
		return encryptToHex(key,value,"UTF-8");
	}
	public final String decryptFromHexUTF8(String key, String data) {
		return decryptFromHex(key,data,"UTF-8");
	}
	public final String encryptToHexDefaultEncoding(String key, String value) {
		String  str = null;
		try {
			byte[] data = encrypt(key.getBytes(), value.getBytes());
			str = bytesToHexString(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	public final String decryptFromHexDefaultEncoding(String key, String data) {
		String str = null;
		try {
			str = new String(decrypt(key.getBytes(), hexStringToByte(data)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * Decodes with the platform default charset. Decode failures are printed and return null.
	 */
	public static final String decodeBase64(String value) {
		String str = null;
		if (!"".equals(value) || value != null) {
			try {
				byte[] bytes = Base64.decode(value);
				str = new String(bytes);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}
	public static final String encodeBase64(String value) {
		// Empty or null input is encoded as the single letter N, so decodeBase64 returns "N" for
		// it rather than an empty string.
		return "".equals(value) || value == null?Base64.encodeToString("N".getBytes()):Base64.encodeToString(value.getBytes());
	}


	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * constructs this class. Every message, whatever its what value, shows the pop for the current
	 * activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			sdk.setPopVisible(activity, true);
		}

	};

	/**
	 * 游戏角色数据提交
	 */
	@Override
	public void submitExtendData(Activity activity, final CommonSdkExtendData extendData){
		// Role data is sent only after a login has filled the shared user id; otherwise the call
		// does nothing.
		if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					String data = buildExtendJson(extendData);
					sdk.subGameInfo(data);
					// This runnable runs only once loop starts, after subGameInfo has returned. It
					// quits the Looper so the worker thread ends.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							Looper.myLooper().quit();
						}
					});
					Looper.loop();
				}
			}).start();
		}
	}

	/**
	 * Exceptions are swallowed, so a failure returns whatever fields were added before it.
	 */
	private String buildExtendJson(CommonSdkExtendData extendData) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("gameArea", extendData.getServceName());
			jo.put("gameAreaId", extendData.getServceId());
			jo.put("gameLevel", extendData.getRoleLevel());

			// 角色信息
			jo.put("roleId", extendData.getRoleId());
			jo.put("userRole", extendData.getRoleName());

		} catch (Exception e) {
		}
		return jo.toString();
	}
}
