/*
 * Builds, encrypts and sends account, real-name, SMS and log requests to two HTTP hosts, and turns
 * a login reply into a stored session. Each request method puts its fields in a JSONObject, adds
 * device and game data through addCommonParams, encrypts the JSON with a key derived from the
 * current second, and sends the result as p, together with ct, ac and ts, in a query string built
 * by buildApiUrl or buildLogUrl. Blocking callers read the reply through httpGetStream or
 * httpPostStream and readStream. Callback-based methods hand the URL to requestUrl, which runs a
 * task on ThreadManager. init should run first, because it sets the static fromId and gameId that
 * addCommonParams reads.
 */
package cn.dalvotor.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.download.ThreadManager;
import cn.dalvotor.sdk.entry.AccountEntry;
import cn.dalvotor.sdk.entry.AccountInfo2;
import cn.dalvotor.sdk.entry.Session;
import cn.dalvotor.sdk.util.LogStats;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.PrefUtil;
import cn.dalvotor.sdk.util.PropertiesReader;
import cn.dalvotor.sdk.util.SdCardFiles;
import cn.dalvotor.sdk.util.Utils;
import cn.kkk.sdk.util.EncoderUtil;
import cn.kkk.sdk.util.Encryption;
import cn.kkk.sdk.util.PhoneInfoUtil;
import cn.kkk.sdk.util.StrUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

// 客户端调API
public class ApiClient {
	/**
	 * Starts true and is passed to LogStats.buildLogString on each float-view log upload.
	 * handleCodeResponse sets it to false after the server accepts a type 1 log.
	 */
	private boolean floatViewVisible = true;
	/**
	 * Lazily created singleton. getInstance only builds it when it is still null, so the Context
	 * from the first call is the one kept for the life of the process.
	 */
	private static ApiClient instance;
	protected Context context;

	/**
	 * Static because init writes these and addCommonParams reads them. Before init has run they
	 * are null, and org.json drops a key whose value is put as null, so from_id and game_id are
	 * then left out of the payload.
	 */
	protected static String fromId;
	protected static String gameId;
	Map extraParams = new HashMap();

	protected ApiClient(Context ctx) {
		context = ctx;
	}
	
	// 把Drawable转换成Bitmap
  private Bitmap toBitmap(Drawable drawable) {
     // The cast is a precondition: a Drawable that is not a BitmapDrawable throws
     // ClassCastException here.
     BitmapDrawable bd = (BitmapDrawable) drawable;
     return bd.getBitmap();
  }

	public static ApiClient getInstance(Context context) {
		// There is no locking, so two threads calling this at the same moment could each build an
		// instance. Later calls ignore their context argument.
		if (instance == null) {
			instance = new ApiClient(context);
		}
		return instance;
	}

	/**
	 * 日志上传成功之后，清除相关日志
	 * 
	 * @param t 日志类型
	 * @param resp 服务器返回
	 */
	private void handleCodeResponse(int t, String resp) {
		// An empty reply, including the "" that readStream returns when no stream came back,
		// leaves every log bucket untouched, so the logs stay queued for a later upload.
		if (!TextUtils.isEmpty(resp)) {
			try {
				Logger.d(resp,"sendLog");
				JSONObject json = new JSONObject(resp);
				// getString throws JSONException when "code" is missing. That exception is caught
				// below, so a malformed reply also keeps the logs.
				String code = json.getString("code");
				if ("0".equals(code)) {
					// The type chooses which LogStats bucket is cleared: 1 is the float-view log,
					// 2 is the login/register step log and 3 is the menu log. Any other value
					// clears nothing.
					if (1 == t) {
						LogStats.clearLogs(context);
						// After a successful type 1 upload, the next sendFloatViewLog passes false
						// to buildLogString.
						floatViewVisible = false;
					} else if (2 == t) {
						LogStats.clearLog2(context);
					} else if(3 == t){
						LogStats.clearMenuLogs(context);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 登录时将账号信息保存在sd卡内.properties文件中
	 * 
	 * @param session
	 */
	private void saveUserInfo(Session session) {
		// Nothing is written unless external storage is mounted, so on a device without usable
		// storage the account is not persisted here.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The first copy goes to a per-package file on external storage. The second copy,
			// written below, goes to a fixed path under Android/data that does not depend on the
			// package name.
			String path = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + File.separator + "dalvotor_user_info.properties";
			// 保存到gowan_user_info.properties文件
			AccountEntry account = new AccountEntry(session.userName, session.password);
			// AccountEntry holds the user name, password and mobile from the session, and the same
			// object is passed to both PropertiesReader instances.
			account.setMobile(session.mobile);
			PropertiesReader pr = PropertiesReader.getInstance(path);
			pr.saveAccount(account, context);
			// 同时保存到USER.DAT
			PropertiesReader pr1 = PropertiesReader.getInstance(Environment.getExternalStorageDirectory() + "/Android/data/dalvotor/USER.DAT");
			pr1.saveAccount(account, context);
		}
	}

	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
		// isConnectedOrConnecting also counts a link that is still being set up, so a request can
		// start before the network is fully up.
		return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
	}

	public static String getNetworkType(Context ctx) {
		ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
		// The result is null only when no network is active, and createHttpClient reads that null
		// as "no network".
		String netExtra = null;
		if (activeNetInfo != null) {
			netExtra = activeNetInfo.getExtraInfo();
			
			// When the extra info is null or empty, the type name is used instead, so a connected
			// network never yields null here.
			if (netExtra == null || netExtra.length() <= 0) {
				netExtra = activeNetInfo.getTypeName();
				
			} 
		}
		return netExtra;

	}

	// 根据参数名取参数或系统信息
	private String getDeviceValue(String paramName) {
		String ret = "";
		if (paramName.equals("device")) {
			// 共享文件
			ret = SdCardFiles.readDeviceCode(context);
			if (!TextUtils.isEmpty(ret)) {
				return ret;
			}
		}
		// A non-empty preference value is returned as stored, even if the device has changed
		// since.
		ret = PrefUtil.getValue(context, paramName);
		if (TextUtils.isEmpty(ret)) {
			if (paramName.equals("imei")) {
				ret = PhoneInfoUtil.getImeiCode(context);
			} else if (paramName.equals("mac")) {
				ret = PhoneInfoUtil.getMacAddress(context);
			} else if (paramName.equals("device")) {
				// A newly computed device code is also saved to shared storage, so the next lookup
				// finds it through readDeviceCode before reaching PrefUtil.
				ret = PhoneInfoUtil.getDeviceCode(context);
				// 共享文件
				SdCardFiles.saveDeviceCode(context, ret);
			} else if (paramName.equals("screen")) {
				ret = PhoneInfoUtil.getDisplay(context);
			} else if (paramName.equals("model")) {
				ret = PhoneInfoUtil.getPhoneType();
				// Only models longer than 20 characters are cut, and they are cut to the first 19.
				// For example, a 25-character model keeps 19 characters, while a model of exactly
				// 20 is kept whole.
				if (ret != null && ret.length() > 20) {
					ret = ret.substring(0, 19);
				}
			}

			// This runs for any parameter name, including an unknown one, which stores whatever
			// the preference returned.
			PrefUtil.putValue(context, paramName, ret);
		}

		return ret;
	}

	// 添加版本参数
	private void addVersionParams(HashMap params) {
		// 读取已安装组件的版本号
		if (!Utils.isPackageInstalled(context, "cn.dalvotor.charge.widget")) {
			// 未安装，默认版本号
			params.put("versionCode", "1");
			params.put("versionName", "1.0");
			return;
		}

		String[] info = Utils.getNameCode(context, "cn.dalvotor.charge.widget");
		// Falls back to the defaults "1" and "1.0" when the widget is installed but its name
		// cannot be read.
		if (info == null || TextUtils.isEmpty(info[0])) {
			params.put("versionCode", "1");
			params.put("versionName", "1.0");
			return;
		}

		// 使用组件的版本号
		params.put("versionName", info[0]);
		// info[0] is taken as the version name and info[1] as the version code.
		params.put("versionCode", info[1]);

	}

	/**
	 * 创建HttpClient，WAP网络下使用代理，没有网络时返回null
	 * 
	 * @param pContext
	 * @return
	 */
	private static HttpClient createHttpClient(Context pContext) {
		HttpClient ret = null;
		String net = getNetworkType(pContext);
		// Because getNetworkType returns null only when no network is active, this check also
		// guards isWapProxy, which dereferences the active NetworkInfo without a null check.
		if (net == null) {	//没有网络

		} else if (isWapProxy(pContext)) {// 通过WAP代理接入
			HttpParams httpParams = new BasicHttpParams();
			// The proxy route gets 15 s connect and read timeouts, a 102400-byte socket buffer and
			// redirect following. The direct route below only sets 10 s timeouts.
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);
			HttpConnectionParams.setSocketBufferSize(httpParams, 102400);
			HttpClientParams.setRedirecting(httpParams, true);
			// Requests on the matched APNs go through this fixed proxy host on port 80 instead of
			// connecting straight to the target.
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

			ret = new DefaultHttpClient(httpParams);
		} else {// 通过网络接入
			ret = new DefaultHttpClient();
			HttpParams params = ret.getParams();
			params.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
			params.setParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
		}
		return ret;
	}

	/**
	 * 是否是WAP网络代理
	 * 
	 * @param pContext
	 * @return 是否是wap代理
	 */
	private static boolean isWapProxy(Context pContext) {
		// Expects an active network. It is only called from createHttpClient after getNetworkType
		// returned non-null.
		boolean ret = true;
		ConnectivityManager conn = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
		String netExtra = activeNetInfo.getExtraInfo();
		if (netExtra == null) {
			ret = false;
		} else if ("cmwap".equalsIgnoreCase(netExtra) || "3gwap".equalsIgnoreCase(netExtra) || "uniwap".equalsIgnoreCase(netExtra)) {
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * 下载图片，下载失败时返回默认图片
	 * 
	 * @param strUrl 图片URL
	 */
	public Bitmap downloadBitmap(String strUrl) {
		Bitmap b = null;
		HttpClient httpClient = createHttpClient(context);

		HttpGet httpGet = new HttpGet(strUrl);
		InputStream bitmapStream = null;
		HttpResponse response = null;
		int status = -1;

		// Makes at most two attempts, with no pause between them. A non-200 status and a thrown
		// exception both move on to the next attempt, and a null client skips the loop and goes
		// straight to the fallback.
		for (int i = 0; httpClient != null && i < 2; i++) {
			try {
				response = httpClient.execute(httpGet);
				status = response.getStatusLine().getStatusCode();
				Logger.d("status == " + status);
				if (status == HttpStatus.SC_OK) {
					bitmapStream = response.getEntity().getContent();
					// decodeStream returns null for data that is not an image. That null is
					// returned as is, because this return skips the fallback below.
					b = BitmapFactory.decodeStream(bitmapStream);
					bitmapStream.close();
					return b;
				}
			} catch (ClientProtocolException e) {
				Logger.d(e.getMessage());
				continue;
			} catch (IOException e) {
				Logger.d(e.getMessage());
				continue;
			}
		}
		if(b == null){
			// The fallback is a drawable looked up by name in the host app's package. It must
			// exist and be a BitmapDrawable, or the lookup or toBitmap fails.
			b = toBitmap(context.getResources().getDrawable(context.getResources().getIdentifier("kkk_nodata_cat", "drawable", context.getPackageName())));
		}
		return b;
	}

	/**
	 * 同步登录
	 */
	public String requestLogin(int mode, String account, String password, String mobile, String code, String sign, String timeout) {
		String result = null;
		try {
			JSONObject params = new JSONObject();
			// Whole seconds since the epoch. For example, 12345678 ms gives "12345". The same
			// string becomes the key source and the ts query value.
			String tstamp = System.currentTimeMillis() / 1000L + "";
			String key = EncoderUtil.encodeByMD5(tstamp);
			// The MD5 hex digest is doubled before StrUtil.getEvenStr, and the result is the key
			// passed to Encryption.encrypt.
			key = StrUtil.getEvenStr(key + key);
			params.put("mode", mode);
			// Mode 0 sends account and password. Any other mode sends the mobile as account,
			// together with the SMS code, its sign and its timeout.
			if (mode == 0) {
				params.put("account", account);
				params.put("password", password);
			} else {
				params.put("account", mobile);
				params.put("code", code);
				params.put("code_sign", sign);
				params.put("code_timeout", timeout);
			}
			//网络控制参数
			if(DalvotorService.config != null){
				params.put("phone_login_cfg", DalvotorService.config.getPhoneLoginCfg());
				params.put("reg_auto_passwd_cfg", DalvotorService.config.getRegAutoPasswdCfg());
				params.put("reg_ui_cfg", DalvotorService.config.getRegUiCfg());
			}
			
			addCommonParams(params);
			// The copy is made by re-parsing the JSON text, so removing password affects only the
			// logged copy and not the payload that gets encrypted.
			JSONObject logParams = new JSONObject(params.toString());
			logParams.remove("password");
			Logger.d("login params: " + logParams.toString());
			HashMap paramsMap = new HashMap();
			paramsMap.put("ct", "user");
			paramsMap.put("ac", "login");
			paramsMap.put("p", Encryption.encrypt(params.toString(), key));
			paramsMap.put("ts", tstamp);
			String url = buildApiUrl(paramsMap);
			Logger.d("login url: " + url);
			// The body is null, so the POST carries everything in the query string.
			InputStream is = httpPostStream(url, null);
			result = readStream(is);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	protected String readStream(InputStream is) {
		// A null stream, which means no network, a null client or no 200 reply within two tries,
		// is reported as "".
		if(is == null){
			return "";
		}
		StringBuilder sb = new StringBuilder();
		String result = "";
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
			String line = "";
			// readLine strips line breaks, so a multi-line reply is joined into one line.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			result = sb.toString();
		} catch (Exception e) {
			// Any read error discards what was read so far and returns "".
			result = "";
		} finally {
			// Both the reader and the stream are closed here, so callers of httpGetStream and
			// httpPostStream need not close the stream themselves.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	public String loginSync(String account, String password) {
		// Mode 0 with empty phone fields. Like requestLogin, it blocks until the reply is read.
		return requestLogin(0, account, password, "", "", "", "");
	}

	/**
	 * 拼接API请求地址
	 * 
	 * @param params
	 * @return
	 */
	protected String buildApiUrl(Map params) {
		// Keys are appended in HashMap iteration order, which is not the order they were inserted.
		// Values are appended as they are, with no URL encoding. For example, {ct=user, ts=12345}
		// becomes host + "?ct=user&ts=12345" or host + "?ts=12345&ct=user".
		String host = "http://api.sdk-host.example/";
		if (params != null) {
			Set keys = params.keySet();
			Iterator iterator = keys.iterator();
			StringBuffer sb = null;
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				String value = (String)params.get(key);
				// A null or empty value is written as "key=", so the key itself is still sent.
				if(TextUtils.isEmpty(value)){
					value = "";
				}
				if (sb == null) {
					sb = new StringBuffer();
					sb.append("?");
				} else {
					sb.append("&");
				}

				sb.append(key);
				sb.append("=");
				sb.append(value);
			}

			host += sb.toString();

		}
		return host;
	}

	/**
	 * 上传menu日志
	 */
	public void sendMenuLog() {
		try {
			JSONObject params = new JSONObject();
			String tstamp = System.currentTimeMillis() / 1000L + "";
			String key = EncoderUtil.encodeByMD5(tstamp);
			key = StrUtil.getEvenStr(key + key);
			// With no session, user_id is sent as 0.
			params.put("user_id", (DalvotorService.session == null)? 0 : DalvotorService.session.sessionId);
			Logger.d("send menu log request","sendLog");
			String log = LogStats.buildMenuLogString(context);
			params.put("statistics", log);
			// statistics is put before this check, but an empty log returns before any request is
			// made, so nothing is sent and nothing is cleared.
			if(TextUtils.isEmpty(log)){
				return;
			}
			addCommonParams(params);
			HashMap paramsMap = new HashMap();
			paramsMap.put("ct", "log");
			paramsMap.put("ac", "menu_log");
			paramsMap.put("p", Encryption.encrypt(params.toString(), key));
			paramsMap.put("ts", tstamp);
			String url = buildLogUrl(paramsMap);
			Logger.d("send menu log url: " + url, "sendLog");
			// This call blocks, and its result decides whether handleCodeResponse clears the menu
			// logs (type 3).
			InputStream is = httpGetStream(url);
			String rep = readStream(is);
			handleCodeResponse(3, rep);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 游戏实名制
	 * 
	 * @param isFCM
	 * @param userId
	 * @param realName
	 * @param identifyNo
	 * @param apiCallback2
	 */
	public void addRealName(int isFCM, int userId, String realName, String identifyNo, ApiCallback2 apiCallback2) {
		try {
			JSONObject params = new JSONObject();
			String tstamp = System.currentTimeMillis() / 1000L + "";
			String key = EncoderUtil.encodeByMD5(tstamp);
			key = StrUtil.getEvenStr(key + key);
			params.put("user_id", userId);
			params.put("real_name", realName);
			params.put("id_number", identifyNo);
			// The isFCM flag is sent under the key pos.
			params.put("pos", isFCM);
			addCommonParams(params);
			Logger.d("add real name params: " + params.toString());
			HashMap paramsMap = new HashMap();
			paramsMap.put("ct", "user");
			paramsMap.put("ac", "real_name");
			paramsMap.put("p", Encryption.encrypt(params.toString(), key));
			paramsMap.put("ts", tstamp);
			String url = buildApiUrl(paramsMap);
			Logger.d("add real name url: " + url);
			// The reply goes to apiCallback2 through requestUrl. When there is no network, it
			// receives "" right away.
			requestUrl(url, null, apiCallback2);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Expects a non-null json; a null json is ignored. Mode 6 marks the session as auto-login.
	 */
	public void handleSessionJson(int mode, String json) {
		if (json != null) {
			// Each session field below is copied from the parsed AccountInfo2. Whatever that parse
			// yields for a missing field is stored as is.
			AccountInfo2 info = AccountInfo2.parse(json);

			// 将session信息保存起来
			Session session = new Session();
			session.mobile = info.getMobile();
			session.sessionId = info.getSessionId();
			session.sign = info.getSign();
			session.timestamp = info.getTimestamp();
			session.oldId = info.getOldId();
			session.userName = info.getUserName();
			session.password = info.getPassword();
			session.chargeLimit = info.getChargeLimit();
			session.realNameStatus = info.getRealNameStatus();
			session.loginRealNameCfg = info.getLoginRealNameCfg();
			session.chargeLimitViewCfg = info.getChargeLimitViewCfg();
			session.gmUrl = info.getGmUrl();
			session.age = info.getAge();
			if(mode == 6){
				session.autoLogin = 1;
			}
			// 保存session
			DalvotorService.session = session;
			saveSessionAsync(session);
			saveUserInfo(session);
		}

	}

	/**
	 * 通知日志
	 * 
	 * @param type
	 * @param noticeId
	 * @param userId
	 */
	public void sendNoticeLog(int type, String noticeId, int userId) {
		try {
			JSONObject params = new JSONObject();
			String tstamp = System.currentTimeMillis() / 1000L + "";
			String key = EncoderUtil.encodeByMD5(tstamp);
			key = StrUtil.getEvenStr(key + key);
			Logger.d("send notice log request","sendLog");
			params.put("user_id", userId);
			params.put("notice_id", noticeId);
			params.put("type", type);
			addCommonParams(params);
			Logger.d("send notice log params: " + params.toString(),"sendLog");
			HashMap paramsMap = new HashMap();
			paramsMap.put("ct", "log");
			paramsMap.put("ac", "notice_log");
			paramsMap.put("p", Encryption.encrypt(params.toString(), key));
			paramsMap.put("ts", tstamp);
			String url = buildLogUrl(paramsMap);
			Logger.d("send notice log url: " + url,"sendLog");
			// A null callback makes this fire-and-forget. No reply is checked, and nothing is
			// retried here.
			requestUrl(url, null, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param pos
	 * @param mobile
	 * @param apiCallback2
	 */
	public void sendSmsCode(int pos, String mobile, ApiCallback2 apiCallback2) {
		try {
			JSONObject params = new JSONObject();
			String tstamp = System.currentTimeMillis() / 1000L + "";
			String key = EncoderUtil.encodeByMD5(tstamp);
			key = StrUtil.getEvenStr(key + key);
			params.put("phone", mobile);
			params.put("pos", pos);
			addCommonParams(params);
			Logger.d("send code params: " + params.toString());
			HashMap paramsMap = new HashMap();
			// Unlike the other requests, this one sends only ct and no ac.
			paramsMap.put("ct", "send_code");
			paramsMap.put("p", Encryption.encrypt(params.toString(), key));
			paramsMap.put("ts", tstamp);
			String url = buildApiUrl(paramsMap);
			Logger.d("send code url: " + url);
			requestUrl(url, null, apiCallback2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步登录
	 */
	public void loginAsync(int mode, String account, String password, String mobile, String code, String sign, String timeout, ApiCallback2 apiCallback2) {
		try {
			JSONObject params = new JSONObject();
			String tstamp = System.currentTimeMillis() / 1000L + "";
			String key = EncoderUtil.encodeByMD5(tstamp);
			key = StrUtil.getEvenStr(key + key);
			params.put("mode", mode);
			if (mode == 0) {
				params.put("account", account);
				params.put("password", password);
			} else {
				params.put("account", mobile);
				params.put("code", code);
				params.put("code_sign", sign);
				params.put("code_timeout", timeout);
			}
			//网络控制参数
			if(DalvotorService.config != null){
				params.put("phone_login_cfg", DalvotorService.config.getPhoneLoginCfg());
				params.put("reg_auto_passwd_cfg", DalvotorService.config.getRegAutoPasswdCfg());
				params.put("reg_ui_cfg", DalvotorService.config.getRegUiCfg());
			}
			
			addCommonParams(params);
			JSONObject logParams = new JSONObject(params.toString());
			logParams.remove("password");
			Logger.d("login params: " + logParams.toString());
			HashMap paramsMap = new HashMap();
			paramsMap.put("ct", "user");
			paramsMap.put("ac", "login");
			paramsMap.put("p", Encryption.encrypt(params.toString(), key));
			paramsMap.put("ts", tstamp);
			String url = buildApiUrl(paramsMap);
			Logger.d("login url: " + url);
			requestUrl(url, null, apiCallback2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Real-name fields are added only when isRealName is true. The ac value is register, and the
	 * payload is otherwise built like the login payload.
	 */
	public void registerAsync(int mode, String account, String password, String mobile, String code, String sign, String timeout, boolean isRealName, String readName,
		String identifyNo, ApiCallback2 apiCallback2) {
		try {
			JSONObject params = new JSONObject();
			String tstamp = System.currentTimeMillis() / 1000L + "";
			String key = EncoderUtil.encodeByMD5(tstamp);
			key = StrUtil.getEvenStr(key + key);
			params.put("mode", mode);
			if (mode == 0) {
				params.put("account", account);
				params.put("password", password);
			} else {
				params.put("account", mobile);
				params.put("code", code);
				params.put("code_sign", sign);
				params.put("code_timeout", timeout);
			}
			if (isRealName) {
				params.put("real_name", readName);
				params.put("id_number", identifyNo);
			}
			//网络控制参数
			if(DalvotorService.config != null){
				params.put("phone_login_cfg", DalvotorService.config.getPhoneLoginCfg());
				params.put("reg_auto_passwd_cfg", DalvotorService.config.getRegAutoPasswdCfg());
				params.put("reg_ui_cfg", DalvotorService.config.getRegUiCfg());
			}
			
			addCommonParams(params);
			JSONObject logParams = new JSONObject(params.toString());
			logParams.remove("password");
			Logger.d("register params: " + logParams.toString());
			HashMap paramsMap = new HashMap();
			paramsMap.put("ct", "user");
			paramsMap.put("ac", "register");
			paramsMap.put("p", Encryption.encrypt(params.toString(), key));
			paramsMap.put("ts", tstamp);
			String url = buildApiUrl(paramsMap);
			Logger.d("register url: " + url);
			requestUrl(url, null, apiCallback2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void saveSessionAsync(Session session) {
		// The save runs on the ThreadManager pool, so it may still be in progress when this method
		// returns.
		SessionSaveTask sst = new SessionSaveTask(this, session);
		ThreadManager.getInstance().execute(sst);
	}

	public void loadImage(String url, ImageView view) {
		// An empty or null URL returns without starting a task, so the view keeps whatever it
		// already shows.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		ImageLoadCallback flc = new ImageLoadCallback(this);
		ImageLoadTask ilt = new ImageLoadTask(this, url, view, flc);
		ThreadManager.getInstance().execute(ilt);
	}

	public void loadImagePair(String url1, String url2, ImageView view) {
		// Both URLs must be non-empty, or nothing is loaded. The two tasks share one
		// ImagePairCallback and are submitted one after the other.
		if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
			return;
		}
		ImagePairCallback ilc = new ImagePairCallback(this);
		ThreadManager.getInstance().execute(new ImagePairFirstTask(this, url1, view, ilc));
		ThreadManager.getInstance().execute(new ImagePairSecondTask(this, url2, view, ilc));
	}

	public void init(String fromId, String gameId, ApiCallback2 apiCallback2) {
		// These must be set before addCommonParams below, which reads them into from_id and
		// game_id. Every request made later reuses them.
		ApiClient.fromId = fromId;
		ApiClient.gameId = gameId;
		JSONObject params = new JSONObject();
		String tstamp = System.currentTimeMillis() / 1000L + "";
		String key = EncoderUtil.encodeByMD5(tstamp);
		key = StrUtil.getEvenStr(key + key);
		addCommonParams(params);
		Logger.d("init params: " + params.toString());
		HashMap paramsMap = new HashMap();
		paramsMap.put("ct", "init");
		paramsMap.put("p", Encryption.encrypt(params.toString(), key));
		paramsMap.put("ts", tstamp);
		// Added after p is encrypted, so the version values travel only as plain query parameters.
		addVersionParams(paramsMap);
		String url = buildApiUrl(paramsMap);
		Logger.d("init url: " + url);
		requestUrl(url, null, apiCallback2);
	}

	/**
	 * 使用手机和验证码注册
	 */
	public void loginByPhoneCode(String mobile, String code, String sign, String timeout, ApiCallback2 apiCallback2) {
		// Calls registerAsync, so the request goes out with ac=register and mode 1, without
		// real-name fields.
		registerAsync(1, "", "", mobile, code, sign, timeout, false, "", "", apiCallback2);
	}

	/**
	 * 使用手机和验证码注册 - 带实名制
	 * 
	 * @param mobile 手机号
	 * @param code 验证码
	 * @param sign 
	 * @param timeout 验证码过期时间
	 * @param realname 真实姓名
	 * @param identifyNo 身份证号
	 */
	public void loginByPhoneCodeWithRealName(String mobile, String code, String sign, String timeout, String realname, String identifyNo, ApiCallback2 apiCallback2) {
		registerAsync(1, "", "", mobile, code, sign, timeout, true, realname, identifyNo, apiCallback2);
	}


	/**
	 * JSON通用参数
	 * 
	 * @param params 待处理json参数
	 */
	public void addCommonParams(JSONObject params) {
		try {
			params.put("from_id", fromId);
			params.put("game_id", gameId);
			params.put("imei", getDeviceValue("imei"));
			params.put("mac", getDeviceValue("mac"));
			params.put("device", getDeviceValue("device"));
			params.put("screen", getDeviceValue("screen"));
			params.put("model", getDeviceValue("model"));
			// platform is always "2" and version always "1.0.1". game_version is filled from
			// PhoneInfoUtil.getPhoneSystem, the same source as system.
			params.put("platform", "2");
			params.put("system", PhoneInfoUtil.getPhoneSystem());
			params.put("system_language", Locale.getDefault().getLanguage());
			params.put("net", PhoneInfoUtil.getNet(context));
			params.put("operator", PhoneInfoUtil.getOper(context));
			params.put("location", PhoneInfoUtil.getLocation(context));
			params.put("game_version", PhoneInfoUtil.getPhoneSystem());
			params.put("version", "1.0.1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected InputStream httpGetStream(String url) {
		InputStream is = null;
		// Without a connection, the method returns null without trying, and readStream turns that
		// into "".
		if (!isNetworkConnected(context)) {
			Logger.d("没有网络!");
		} else {
			HttpClient httpClient = createHttpClient(context);
			if (httpClient != null) {
				HttpGet httpGet = new HttpGet(url);
				httpGet.setHeader("content-type", "application/json");
				int status = -1;
				HttpResponse response = null;
				// Makes at most two attempts. A non-200 status or an exception waits 2 s before
				// the next try, and also after the last one, so a full failure costs two request
				// timeouts plus 4 s.
				for (int i = 0; i < 2; i++) {
					try {
						response = httpClient.execute(httpGet);
						status = response.getStatusLine().getStatusCode();
						Logger.d("status == " + status);
						if (status == HttpStatus.SC_OK) {
							is = response.getEntity().getContent();
							// The open entity stream is returned without being read. The caller
							// must consume and close it, as readStream does.
							break;
						}
					} catch (ClientProtocolException e) {
						Logger.d(e.getMessage());
					} catch (IOException e) {
						Logger.d(e.getMessage());
					}
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
					}
				}
			}
		}
		return is;
	}

	protected InputStream httpPostStream(String url, String body) {
		InputStream is = null;
		if (!isNetworkConnected(context)) {
			Logger.d("没有网络!");
		} else {
			HttpClient httpClient = createHttpClient(context);
			if (httpClient != null) {
				HttpPost httpPost = new HttpPost(url);
				httpPost.setHeader("content-type", "text/html");
				if (body != null) {
					try {
						// getBytes uses the platform default charset. A failure here is printed,
						// and the request goes out without a body.
						httpPost.setEntity(new ByteArrayEntity(body.getBytes()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				int status = -1;
				HttpResponse response = null;
				// Follows the same retry rule as httpGetStream: two tries, with a 2 s pause after
				// each one that fails.
				for (int i = 0; i < 2; i++) {
					try {
						response = httpClient.execute(httpPost);
						status = response.getStatusLine().getStatusCode();
						Logger.d("status == " + status);
						if (status == HttpStatus.SC_OK) {
							is = response.getEntity().getContent();
							break;
						}
					} catch (ClientProtocolException e) {
						Logger.d(e.getMessage());
					} catch (IOException e) {
						Logger.d(e.getMessage());
					}
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
					}
				}
			}
		}
		return is;
	}

	/**
	 * 拼接日志请求地址
	 * 
	 * @param params
	 * @return
	 */
	protected String buildLogUrl(HashMap params) {
		// Builds the query the same way as buildApiUrl, against the log host, so the keys again
		// follow HashMap order.
		String host = "http://log.sdk-host.example/";
		if (params != null) {
			Set keys = params.keySet();
			Iterator iterator = keys.iterator();
			StringBuffer sb = null;
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				String value = (String)params.get(key);
				if (TextUtils.isEmpty(value)){	//参数为空时用空字符串
					value = "";
				}
				if (sb == null) {
					sb = new StringBuffer();
					sb.append("?");
				} else {
					sb.append("&");
				}

				sb.append(key);
				sb.append("=");
				sb.append(value);
			}

			host += sb.toString();

		}
		return host;

	}

	public void sendFloatViewLog() {
		try {
			JSONObject params = new JSONObject();
			String tstamp = System.currentTimeMillis() / 1000L + "";
			String key = EncoderUtil.encodeByMD5(tstamp);
			key = StrUtil.getEvenStr(key + key);
			params.put("user_id", (DalvotorService.session == null)? 0 :  DalvotorService.session.sessionId);
			Logger.d("send float view log request","sendLog");
			// The current floatViewVisible value is passed to the log builder. An empty result
			// skips the whole upload.
			String log = LogStats.buildLogString(floatViewVisible,context);
			if (!TextUtils.isEmpty(log)) {
				params.put("statistics", log);
				addCommonParams(params);
				Logger.d("send float view log params: " + params.toString(),"sendLog");
				HashMap paramsMap = new HashMap();
				paramsMap.put("ct", "log");
				paramsMap.put("ac", "buoy_log");
				paramsMap.put("p", Encryption.encrypt(params.toString(), key));
				paramsMap.put("ts", tstamp);
				String url = buildLogUrl(paramsMap);
				Logger.d("send float view log url: " + url, "sendLog");
				InputStream is = httpGetStream(url);
				String rep = readStream(is);
				// A reply with code "0" clears the float-view logs and sets floatViewVisible to
				// false.
				handleCodeResponse(1, rep);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册
	 * 
	 * @param account 帐号
	 * @param password 密码
	 * @param apiCallback2 回调接口
	 */
	public void registerSync(String account, String password, ApiCallback2 apiCallback2) {
		// Despite the name, this delegates to registerAsync in mode 0. It returns at once, and the
		// reply arrives through apiCallback2.
		registerAsync(0, account, password, "", "", "", "", false, "", "", apiCallback2);
	}

	/**
	 * 带实名的注册
	 * 
	 * @param account 帐号
	 * @param password 密码
	 * @param realname 真实姓名
	 * @param identifyNo 身份证号
	 * @param apiCallback2 回调接口
	 */
	public void registerWithRealName(String account, String password, String realname, String identifyNo, ApiCallback2 apiCallback2) {
		registerAsync(0, account, password, "", "", "", "", true, realname, identifyNo, apiCallback2);
	}

	/**
	 * 上传登录注册步骤日志
	 */
	public void sendRegStepLog() {
		try {
			JSONObject params = new JSONObject();
			String tstamp = System.currentTimeMillis() / 1000L + "";
			String key = EncoderUtil.encodeByMD5(tstamp);
			key = StrUtil.getEvenStr(key + key);
			Logger.d("send login register log request","sendLog");
			// user_id is always sent as 0 here, whether or not a session exists.
			params.put("user_id", 0);
			String log = LogStats.buildLog2String(context);
			if (!TextUtils.isEmpty(log)) {
				params.put("statistics", log);
				//网络控制参数
				if(DalvotorService.config != null){
					params.put("phone_login_cfg", DalvotorService.config.getPhoneLoginCfg());
					params.put("reg_auto_passwd_cfg", DalvotorService.config.getRegAutoPasswdCfg());
					params.put("reg_ui_cfg", DalvotorService.config.getRegUiCfg());
				}
				
				
				addCommonParams(params);
				Logger.d("send login register log params: " + params.toString(),"sendLog");
				HashMap paramsMap = new HashMap();
				paramsMap.put("ct", "log");
				paramsMap.put("ac", "reg_step_log");
				paramsMap.put("p", Encryption.encrypt(params.toString(), key));
				paramsMap.put("ts", tstamp);
				String url = buildLogUrl(paramsMap);
				Logger.d("send login register log url: " + url,"sendLog");
				InputStream is = httpGetStream(url);
				String rep = readStream(is);
				// Type 2 clears the login/register step logs only when the server answers with
				// code "0".
				handleCodeResponse(2, rep);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 使用账号和密码登陆
	 */
	public void loginWithPassword(String account, String password, ApiCallback2 apiCallback2) {
		// Mode 0 with empty phone fields, sent through loginAsync, so the result arrives through
		// the callback.
		loginAsync(0, account, password, "", "", "", "", apiCallback2);
	}

	/**
	 * 使用手机和验证码登陆 - 不带实名制
	 * 
	 * @param mobile 手机号
	 * @param code 验证码
	 * @param sign 
	 * @param timeout 验证码过期时间
	 * @param apiCallback2 回调接口
	 */
	public void loginWithPhoneCode(String mobile, String code, String sign, String timeout, ApiCallback2 apiCallback2) {
		// Mode 1 sends the mobile as account. The empty account and password arguments are not
		// used in this mode.
		loginAsync(1, "", "", mobile, code, sign, timeout, apiCallback2);
	}

	public void requestUrl(String url, String body, ApiCallback2 apiCallback2) {

		// With no connection, a non-null callback gets onFinish("") at once on the calling thread,
		// and no task is started.
		if (!isNetworkConnected(context)) {
			if (apiCallback2 != null) {
				apiCallback2.onFinish("");
			}
		} else {
			// The callback, which may be null, is wrapped before RequestTask runs the request on
			// the ThreadManager pool.
			RequestCallbackWrapper rcw = new RequestCallbackWrapper(this, apiCallback2);
			RequestTask rt = new RequestTask(this, url, body, rcw);
			ThreadManager.getInstance().execute(rt);
		}

	}

}
