/*
 * Adapts the game's common SDK interface to the Huawei HMS agent for connecting, game login,
 * payment, saving player info and the floating game-center icon. init reads a credential array
 * from app metadata and connects. A failed connect hands over to retryHandler, which reconnects
 * every second until a connect returns 0, then reports init success and checks for updates. login
 * runs the HMS game login and, for an authorised player, passes a JSON of player-sign fields to
 * ImplCallback on a background thread. charge builds a signed PayReq from the same credential
 * array and reports 0 or -2. The activity, callback and appIds fields are set by init and read by
 * later calls, and the nested RSAUtil class and getSignData provide SHA256WithRSA signing,
 * checking and sorted key=value strings.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.gb.huawei.Base64Util;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the state that init, login and charge share: the activity, both callbacks and
 * the credential array.
 */
public class CommonsdkImplHuaWei implements CommonInterface,IApplication,ActivityCycle,IRoleDataAnaly{
	public static final int REQUEST_CODE = 100;
	public static final String APPLICATION_ID = "applicationID";
	public static final String AMOUNT = "amount";
	public static final String PRODUCT_NAME = "productName";
	public static final String PRODUCT_DESC = "productDesc";
	public static final String REQUEST_ID = "requestId";
	public static final String USER_ID = "userID";
	public static final String USER_NAME = "userName";
	public static final String SIGN = "sign";
	public static final String SDK_CHANNEL = "sdkChannel";
	public static final String URL_VER = "urlver";
	public static final String SERVICE_CATALOG = "serviceCatalog";
	public static final String NOTIFY_URL = "notifyUrl";
	public static final String SCREENT_ORIENT = "screentOrient";
	public static final String SHOW_LOG = "showLog";
	public static final int PAY_RESULT = 1000;
	
	private Activity activity;
	private CommonSdkCallBack callBack;
	ImplCallback implCallback;
	/**
	 * Gates controlFlow and is passed as the first argument of onLoginSuccess.
	 */
	private String token;
	//商户名称
	String merchantName = "示例商户";
	//支付结果回调Url
	String notifyUrl = null;
	private CommonSdkLoginInfo loginInfo;
	/**
	 * Filled by init from AppMetaData.getHuaweiCredentials. Entry 0 is used as application ID and
	 * extReserved, entry 1 as merchant ID and cpId, and entry 2 as the key given to PaySignUtil.
	 */
	private String[] appIds;
	private int orientation = 1;
	private String uid;
	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
		return null;
	}
	
	private boolean initDone = false;
	// 连接失败后延时重试
	private Handler retryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				HMSAgent.connect(activity, new ConnectHandler() {
					@Override
					public void onConnect(int rst) {
						Logger.d("HMS connect end:" + rst);
						if (rst == 0) {
							// Same success path as init's first connect: report code 0, then let
							// HMS check for updates.
							callBack.initOnFinish("初始化成功", 0);
							Logger.d("init ok");
							HMSAgent.checkUpdate(activity);
						} else {
							retryHandler.sendEmptyMessageDelayed(0, 1000);
						}
					}
				});
			}
		}
	};
	
	@Override
	public void init(final Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack, ImplCallback implCallback) {
		this.activity = activity;
		this.callBack = callBack;
		this.implCallback = implCallback;
		// A null result ends init with code -1 before any HMS connect, so retryHandler is never
		// started.
		appIds = AppMetaData.getHuaweiCredentials(activity);
		if (appIds == null) {
			callBack.initOnFinish("初始化失败，参数为空", -1);
			return;
		} else {
			// Landscape stores 2 in orientation; anything else stores 1.
			if(info.isLandScape()){
				orientation = 2;
			}else{
				orientation = 1;
			}
		}
		// First connection attempt. rst 0 reports success; any other value passes control to
		// retryHandler after 1000 ms.
		HMSAgent.connect(activity, new ConnectHandler() {
			@Override
			public void onConnect(int rst) {
				FLogger.d("sdk_common", "connect:"+rst);
				
				Logger.d("HMS connect end:" + rst);
				if (rst == 0) {
					CommonsdkImplHuaWei.this.callBack.initOnFinish("初始化成功", 0);
					Logger.d("init ok");
					HMSAgent.checkUpdate(activity);
				} else {
					retryHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		});
	}
	
	@Override
	public void login(Activity activity, CommonSdkLoginInfo info) {
		this.activity = activity;
		this.loginInfo = info;
		loginGame(activity);
		Logger.d("login");
	}

	/** 登录游戏 */
	private void loginGame(final Activity activity) {
		HMSAgent.Game.login(new LoginHandler() {
			
			@Override
			public void onChange() {
				Logger.d("game login: login changed!");
				Logger.d("切换账号回调");
				FLogger.w("sdk_common", "onChange");
				// An account switch is reported through the init callback as a successful relogin
				// with code 0, not through ImplCallback.
				callBack.ReloginOnFinish("切换成功", 0);
			}
			
			@Override
			public void onResult(int rst, final GameUserData gameUserData) {
				// Failure, or a missing user, is reported to the game as a login failure.
				if (rst != 0 || gameUserData == null) {
					Logger.d("game login: onResult: retCode=" + rst);
					FLogger.e("sdk_common","game login: onResult: retCode=" + rst);
					implCallback.onLoginFail(-1);
				} else {
					Logger.d("game login: onResult: retCode=" + rst + "  user="
                            + gameUserData.getDisplayName() + "|"
                            + gameUserData.getPlayerId() + "|"
                            + gameUserData.getIsAuth() + "|"
                            + gameUserData.getPlayerLevel());
					FLogger.d("sdk_common","game login: onResult: retCode=" + rst + "  user="
                            + gameUserData.getDisplayName() + "|"
                            + gameUserData.getPlayerId() + "|"
                            + gameUserData.getIsAuth() + "|"
                            + gameUserData.getPlayerLevel());
					// Only getIsAuth 1 leads on to onLoginSuccess. Any other value logs the user
					// but reports neither success nor failure.
					if(gameUserData.getIsAuth()==1){
						// The work moves to a new thread, which prepares its own Looper so that
						// any Handler created during the callback has one. Looper.loop then keeps
						// this thread serving its message queue.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								Looper.prepare();
								// Fields for checking the player's signature: the app ID from
								// metadata, the HMS timestamp, player ID, auth sign and level,
								// cpId from credential entry 1, API version 3 and a fixed method
								// name.
								JSONObject json = new JSONObject();
								try {
									json.put("appId", String.valueOf(AppMetaData.getAppId(activity)));
									json.put("ts", gameUserData.getTs());
									json.put("playerId", gameUserData.getPlayerId());
									json.put("gameAuthSign", gameUserData.getGameAuthSign());
									json.put("platform_api_version", 3);
									json.put("playerLevel", gameUserData.getPlayerLevel());
									json.put("cpId", appIds[1]);
									json.put("method", "external.hms.gs.checkPlayerSign");
									// token and uid pass their current field values, while the
									// JSON carries the player data. A JSONException skips both the
									// success callback and the float window.
									implCallback.onLoginSuccess(token, uid, json,null, null);
									HMSAgent.Game.showFloatWindow(activity);//显示游戏中心浮标
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								Looper.loop();
							}
						}).start();
					}
				}
			}
		}, 1);
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo info) {
		this.activity = activity;
		startPay(activity, info);
	}
	
	protected void startPay(Activity activity, CommonSdkChargeInfo info) {
		HMSAgent.Pay.pay(buildPayRequest(activity,info), new PayHandler() {
			
			@Override
			public void onResult(int rst, PayResultInfo payInfo) {
				// Success needs both rst 0 and a non-null PayResultInfo; rst 0 with null info
				// falls into the failure branch. Every non-success reports -2, whichever branch
				// logs it.
				if (rst == 0 && payInfo != null) {
					FLogger.d("sdk_common","suc :"+rst+" payInfo");
	                // 支付成功处理逻辑
					implCallback.onPayFinish(0);
				} else if (rst != -1005
		                && rst != 30002
		                && rst != 30005){
					// 支付失败处理逻辑
					Logger.d("game pay: onResult: pay fail=" + rst);
					FLogger.d("sdk_common","fail :"+rst+" payInfo");
					implCallback.onPayFinish(-2);
				} else {
					// 指定错误码仅记录为查询日志，仍按失败回调
					FLogger.d("sdk_common","query :"+rst+" payInfo");
					implCallback.onPayFinish(-2);
				}
			}
		});
	}
	
	private PayReq buildPayRequest(final Activity activity,CommonSdkChargeInfo info) {
	    PayReq payReq = new PayReq();
	    //商品名称或描述信息
	    String productDesc = info.getAmount()/100 * info.getRate() + info.getProductName();
	    DecimalFormat df = new DecimalFormat("0.00");
	    // The cast to double keeps the hundredths: 650 becomes 6.5 and formats as "6.50", and 5
	    // becomes "0.05".
	    String price1 = df.format((double)info.getAmount()/100);
	    payReq.productName = info.getProductName();
	    payReq.productDesc = productDesc;
	    // Merchant and application IDs come from credential entries 1 and 0, so init must have
	    // filled appIds.
	    payReq.merchantId = appIds[1];
	    payReq.applicationID = appIds[0];
	    payReq.amount = price1;
	    //商户订单号
	    payReq.requestId = info.getOrderId();
	    payReq.country = "CN";
	    payReq.currency = "CNY";
	    payReq.sdkChannel = 1;
	    payReq.urlVer = "2";
	    payReq.merchantName = merchantName;
	    payReq.serviceCatalog = "X6";
	    payReq.extReserved = appIds[0];
	    //用私钥计算签名
    payReq.sign = PaySignUtil.calculateSignString(payReq, appIds[2]);
	    return payReq;
	  }

	/**
	 * Builds the string to sign. Keys are sorted in ascending order, "sign" is skipped, null
	 * values are dropped, and the pairs are joined with &. For {b=2, a=1, sign=x} the result is
	 * a=1&b=2.
	 */
	public String getSignData(Map<String, String> map) {
	    StringBuffer sb = new StringBuffer();
	    List<String> keys = new ArrayList<>(map.keySet());
	    // key 升序排列
	    Collections.sort(keys);
	    for (int i = 0; i < keys.size(); i++) {
	      String key = keys.get(i);
	      if ("sign".equals(key)) {
	        continue;
	      }
	      String value = map.get(key);
	      if (value != null) {
	        sb.append((i == 0 ? "" : "&") + key + "=" + value);
	      }
	    }
	    return sb.toString();
	  }
	
	/**
	 * Inner helper for RSA keys held as Base64 text. Private keys are read as PKCS#8 and public
	 * keys as X.509, and every method that signs or checks uses SHA256WithRSA.
	 */
	class RSAUtil {
		/** * 加密算法RSA */
		public static final String KEY_ALGORITHM = "RSA";
		/** * 签名算法 */
		public static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
		public static final String SIGNATURE_ALGORITHM_SHA256 = "SHA256WithRSA";
		/** * 获取公钥的key */
		public static final String PUBLIC_KEY = "RSAPublicKey";
		/** * 获取私钥的key */
		public static final String PRIVATE_KEY = "RSAPrivateKey";
		
		public String toBase64String(Key key){
			return Base64Util.encode(key.getEncoded());
		}

		/** * <p> * 用私钥对信息生成数字签名 * </p> * * @param data 待签名数据 * @param privateKey 私钥(BASE64编码) * * @return * @throws Exception */
		public String sha256WithRsa(byte[] data, String privateKey) throws Exception {
			// A malformed key or a missing algorithm is thrown as an exception; there is no
			// fallback value.
			byte[] keyBytes = Base64Util.decode(privateKey);
			PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM_SHA256);
			signature.initSign(priKey); signature.update(data); return Base64Util.encode(signature.sign()); }
		/** * <p> * 校验数字签名 * </p> * * @param data 待校验数据 * @param publicKey 公钥(BASE64编码) * @param sign 数字签名 * * @return * @throws Exception * */
		public boolean verify(byte[] data, String publicKey, String sign) throws Exception {
			// Unlike doCheck, errors propagate as exceptions, so false here only means the
			// signature did not match.
			byte[] keyBytes = Base64Util.decode(publicKey);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			PublicKey publicK = keyFactory.generatePublic(keySpec);
			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM_SHA256);
			signature.initVerify(publicK); signature.update(data);
			return signature.verify(Base64Util.decode(sign)); }

	  /** * * @param content * 待签名数据 * @param sign * 验签签名 * @param publicKey * 公钥(BASE64编码) * @return 验签通过返回true，否则返回false */
	  public boolean doCheck(String content, String sign, String publicKey) {
	    // An empty key returns false, and so does any decoding, key or signature exception, so a
	    // bad key cannot be told apart from a bad signature. The content is hashed as UTF-8 bytes.
	    if (TextUtils.isEmpty(publicKey)) {
	        return false; }
	    try {
	        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
	        byte[] encodedKey = Base64Util.decode(publicKey); 
	        PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
	        Signature signature = null; 
	        signature = Signature.getInstance(SIGNATURE_ALGORITHM_SHA256); 
	        signature.initVerify(pubKey);
	        signature.update(content.getBytes("utf-8"));
	        boolean bverify = signature.verify(Base64Util.decode(sign));
	        return bverify; } catch (Exception e) { return false; } }

	  /** * 签名处理 * * @param content * 需要签名的内容 * @param privateKey * 私钥(BASE64编码) * @return 签名值 */
	  public String sign(String content, String privateKey) { String charset = "utf-8"; 
	  // Null content or key returns null. Any later exception also leaves null, so a null result
	  // means no signature was produced.
	  if (content == null || privateKey == null) {
	        return null; }
	    String signSHA256RSA = null; try {
	        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Util.decode(privateKey)); 
	        KeyFactory keyf = KeyFactory.getInstance("RSA"); PrivateKey priKey = keyf.generatePrivate(priPKCS8);
	        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM_SHA256); 
	        signature.initSign(priKey); 
	        // Uses UTF-8 bytes like doCheck, so text signed here checks there against the paired
	        // public key.
	        signature.update(content.getBytes(charset));
	        byte[] signed = signature.sign();
	        signSHA256RSA = Base64Util.encode(signed); }
	        catch (Exception e) { }
	    return signSHA256RSA; } }
	
	/** 显示退出界面 */
	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		return false;
	}
	
	/** 重登陆 */
	@Override
	public void  reLogin(Activity activity, CommonSdkLoginInfo info) {
		this.activity = activity;
		// Relogin is a plain login, with no logout first.
		login(activity, info);
	}
	
	/** 获取实名信息 */
	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}
	
	/**控制浮窗*/
	@Override
	public void controlFlow(Activity acitiviy, boolean isShow) {
		// The float window is toggled only when token is non-empty; otherwise the call does
		// nothing.
		if (!TextUtils.isEmpty(token)) {
			if (isShow) {
				HMSAgent.Game.showFloatWindow(acitiviy);
			} else {
				HMSAgent.Game.hideFloatWindow(acitiviy);
			}
		}
	}
	
	/**显示个人界面*/
	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}
	
	@Override
	public void DoRelease(Activity activity) {
	}
	
	@Override
	public void submitExtendData(final Activity activity, final CommonSdkExtendData dataInfo) {
		// Runs on the UI thread, whose Looper is already running, so no extra thread is left behind.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				savePlayerInfo(activity,dataInfo);
			}
		});

		
	}
	
	/** 保存玩家信息， 游戏内调用*/
	private void savePlayerInfo(Activity activity, CommonSdkExtendData dataInfo) {
		Map<String, String> temp = new HashMap<String, String>();
		GamePlayerInfo gamePlayerInfo= new GamePlayerInfo();;

		// Server ID goes to area, role level to rank and role name to role. The result code is
		// only logged and never passed back.
		gamePlayerInfo.area=dataInfo.getServceId();
		gamePlayerInfo.rank=dataInfo.getRoleLevel();
		gamePlayerInfo.role=dataInfo.getRoleName();

		HMSAgent.Game.savePlayerInfo(gamePlayerInfo, new SaveInfoHandler() {
			@Override
			public void onResult(int rtnCode) {
				Logger.d("game savePlayerInfo: onResult=" + rtnCode);
				FLogger.d("sdk_common","game savePlayerInfo: onResult=" + rtnCode);
			}
		});
	}
	
	/**生命周期回调*/
	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
		// Shows the float on every resume and hides it on every pause without checking token,
		// unlike controlFlow.
		HMSAgent.Game.showFloatWindow(activity);
	}

	@Override
	public void onPause(Activity activity) {
		HMSAgent.Game.hideFloatWindow(activity);
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent data) {
	}

	@Override
	public String getUserId() {
		// Reads the shared login singleton, not a field of this class.
		return CommonBackLoginInfo.getInstance().userId;
	}
	
	/**初始化Application*/
	@Override
	public void initGamesApi(Application application) {
		// HMS agent setup is done with the Application, separately from the Activity-based connect
		// in init.
		HMSAgent.init(application);
	}

	@Override
	public void initPluginInAppcation(Application application, Context context) {
	}

	@Override
	public void roleCreate(Activity activity, CommonSdkExtendData dataInfo) {
	}

	@Override
	public void roleLevelUpdate(Activity activity, CommonSdkExtendData dataInfo) {
		// Runs savePlayerInfo on the caller's thread, while submitExtendData posts the same call
		// to the UI thread.
		savePlayerInfo(activity,dataInfo);
	}

	@Override
	public String getVersionName() {
		return "2.6.0.301";
	}

	@Override
	public String getChannelID() {
		return "huawei";
	}

	@Override
	public void setDebug(boolean isDebug) {
	}

	//华为没有退出界面
	@Override
	public boolean hasExitView() {
		return false;
	}

}
