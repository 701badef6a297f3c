/*
 * Adapts the GamePlatform login, exit and GamePayManager payment calls to the CommonInterface
 * contract. Results go out through the CommonSdkCallBack and ImplCallback stored in init, so init
 * must run before any SDK callback fires. Login and reLogin turn the account into a JSON of app
 * key, timestamp, nonce and token, which is handed to onLoginSuccess. Payment takes two steps:
 * getOderId asks implCallback for an order and keeps its channel_result payload in channelResult,
 * then charge passes that payload to the pay manager and clears it on success or failure. The
 * lifecycle hooks are empty; initGamesApi starts the platform with the Application's app key.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.ToastUtils;

import com.gionee.gamesdk.floatwindow.AccountInfo;
import com.gionee.gamesdk.floatwindow.GameOrder;
import com.gionee.gamesdk.floatwindow.GamePayCallBack;
import com.gionee.gamesdk.floatwindow.GamePayManager;
import com.gionee.gamesdk.floatwindow.GamePlatform;
import com.gionee.gamesdk.floatwindow.QuitGameCallback;
import com.gionee.gsp.GnEFloatingBoxPositionModel;
import com.jinli.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplJinli implements ActivityCycle, CommonInterface,
		IApplication {

	public static final int LOGIN_REQUEST_CODE = 111;

	public static final int LOGIN_SUCCESS = 1001;

	public static final int UPGRADE_USING_ACCOUNT_CODE = 222;
	public static final int UPGRADE_USING_ACCOUNT_SUCCESS = 1007;

	public static final String PLAYER_ID = "pid";
	public static final String USER_ID = "u";
	public static final String RE_LOGION = "reLogion";
	public static final String TELEPHONE_NUMBER = "tn";
	public static final String ACCOUNT_STATUS = "accountStatus";
	public static final String ASSOCIATE_STRING = "as";
	public static final String NAME = "na";

	/**
	 * Last Activity passed to any entry point; the login callbacks read it through the outer
	 * instance to look up the app key.
	 */
	private Activity activity;

	private String userId;

	/**
	 * Receives login and pay results; it is set only in init, so login, charge and getOderId
	 * depend on init having run.
	 */
	ImplCallback implCallback;

	private CommonSdkCallBack sdkCallBack;
	/**
	 * Channel order payload saved by getOderId and read by charge; it is reset to null after each
	 * pay result, so one payload serves one payment.
	 */
	String channelResult = null;

	@Override
	public void init(Activity context, CommonSdkInitInfo info,
			CommonSdkCallBack callBack, ImplCallback implCallback) {

		activity = context;
		this.sdkCallBack = callBack;
		this.implCallback = implCallback;
		// The floating box is positioned before success is reported; init performs no check and
		// always reports code 0.
		GamePlatform
				.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_TOP);
		callBack.initOnFinish("初始化成功", 0);
	}


	@Override
	public void login(Activity activity, final CommonSdkLoginInfo info) {
		this.activity = activity;
		// Same call as in reLogin except that the boolean argument here is true.
		GamePlatform.loginAccount(this.activity, true,
				new GamePlatform.LoginListener() {

					@Override
					public void onSuccess(AccountInfo accountInfo) {
						Logger.d("Jinli accountInfo: " + accountInfo);
						String playerId = accountInfo.mPlayerId;
						String token = accountInfo.mToken;
						userId = accountInfo.mUserId;
						JSONObject json = new JSONObject();
						try {
							// ts is the current epoch time in milliseconds written as a decimal
							// string; nonce keeps the first 8 characters of a random string.
							String ts = System.currentTimeMillis()+"";
							String nonce = StringUtil.randomStr().substring(0,8);
							json.put("id", AppMetaData.getAppKey(CommonSdkImplJinli.this.activity));
							json.put("ts", ts);
							json.put("nonce", nonce);
							json.put("AmigoToken", token);
						} catch (Exception ex) {
						}
						// Reached even if building the JSON threw, in which case json holds only
						// the keys put before the failure; the nickname comes from the account and
						// the last two arguments are null.
						implCallback.onLoginSuccess(userId,
								accountInfo.mNickName, json, null, null);
					}

					@Override
					public void onError(Object arg0) {
						// Error and cancel both go through notifyLoginFail, which reports the same
						// failure.
						notifyLoginFail(2);
					}

					@Override
					public void onCancel() {
						notifyLoginFail(2);
					}
				});
	}

	@Override
	public void charge(final Activity activity, CommonSdkChargeInfo info) {
		this.activity = activity;
		GameOrder order = new GameOrder();
		order.mOutOrderNo = info.getOrderId(); // 商户订单号, 该字段为CP方订单号
		order.mSubject = "";// 订单标题，标识该笔订单的商品相关信息
		// The cent amount is divided as an integer, so 1999 becomes "19" and 100 becomes "1".
		order.mTotalFee = String.valueOf(info.getAmount() / 100); // 订单总金额，单位为元
		order.mSubmitTime = GameOrder.getSubmitTime(); // 获取当前显示为yyyyMMddHHmmss格式的订单时间;
		// 需先通过 getOderId 获取渠道订单信息
		if (this.channelResult == null) {
			// Without an earlier getOderId that stored channel_result, only a toast is shown and
			// no pay result reaches implCallback.
			ToastUtils.showToast(activity, "订单异常");
		} else {
			GamePayManager.getInstance().pay(activity, channelResult,

			new GamePayCallBack() {

				@Override
				public void onPaySuccess() {
					implCallback.onPayFinish(0);
					// Cleared after the result so the next charge needs a fresh getOderId.
					channelResult = null;
				}

				@Override
				public void onPayFail(Exception arg0) {
					implCallback.onPayFinish(-2);
					channelResult = null;
				}

				@Override
				public void onCreateOrderSuccess(String arg0) {
				}
			});
		}
	}

	/**
	 * 返回当前时间，格式为 yyyyMMddHHmmss
	 */
	public static String getNowDate() {
		Date date = new Date();
		// A new formatter is built on every call; the pattern gives 14 digits in the default time
		// zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String NowDate = sdf.format(date);
		return NowDate;
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// The choice reaches sdkCallBack asynchronously, 0 for quit and -1 for cancel; the method
		// itself always returns true, matching hasExitView.
		GamePlatform.quitGame(activity, new QuitGameCallback() {

			@Override
			public void onQuit() {
				sdkCallBack.exitViewOnFinish("退出游戏", 0);
			}

			@Override
			public void onCancel() {
				sdkCallBack.exitViewOnFinish("取消退出", -1);
			}
		});
		return true;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean isDebug) {
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo info) {
		this.activity = activity;
		// Same flow as login, but with false as the second argument.
		GamePlatform.loginAccount(this.activity, false,
				new GamePlatform.LoginListener() {

					@Override
					public void onSuccess(AccountInfo accountInfo) {
						String playerId = accountInfo.mPlayerId;
						String token = accountInfo.mToken;
						userId = accountInfo.mUserId;
						JSONObject json = new JSONObject();
						try {
							String ts = System.currentTimeMillis()+"";
							String nonce = StringUtil.randomStr().substring(0,8);
							json.put("id", AppMetaData.getAppKey(CommonSdkImplJinli.this.activity));
							json.put("ts", ts);
							json.put("nonce", nonce);
							json.put("AmigoToken", token);
						} catch (Exception ex) {
						}
						
						implCallback.onLoginSuccess(userId,
								accountInfo.mNickName, json, null, null);
					}

					@Override
					public void onError(Object arg0) {
						notifyLoginFail(2);
					}

					@Override
					public void onCancel() {
						notifyLoginFail(2);
					}
				});
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData data) {

	}

	@Override
	public void DoRelease(Activity activity) {
	}


	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
		// Builds the order request (deliver_type, expire and submit times from getNowDate,
		// subject, api_key), lets implCallback create the order, then reads ext.channel_result
		// from the returned data.
		ResultInfo resultInfo = null;
		try {
			JSONObject param = new JSONObject();
			param.put("deliver_type", "1");
			param.put("expire_time", getNowDate());
			// subject falls back to the product name when the description is null or empty.
			if(TextUtils.isEmpty(info.getDes())){
				param.put("subject", info.getProductName());
			}else{
				param.put("subject", info.getDes());
			}
			param.put("api_key", AppMetaData.getAppKey(activity));
			param.put("deliver_type", "1");
			param.put("submit_time", getNowDate());
			resultInfo = implCallback.getOrderId(param, info);
			JSONObject json;
			// Any JSONException from here on is only printed, and the ResultInfo is still
			// returned.
			json = new JSONObject(resultInfo.data);
			if(json.has(("ext"))){
			JSONObject ext = json.getJSONObject("ext");
			if(ext.has("channel_result")){
				// Android's org.json coerces a nested object to its JSON text here, and charge
				// later sends that text.
				channelResult  = ext.getString("channel_result");
			// Reading it as an object requires channel_result to be a JSON object; otherwise this
			// throws and the order id is left unchanged.
			JSONObject JsChannlResult=ext.getJSONObject("channel_result");
			if(JsChannlResult.has("out_order_no")){
			// Replaces the caller's order id with the channel's out_order_no, so the same info
			// object now carries the channel order number.
			info.setOrderId(JsChannlResult.getString("out_order_no"));
			}
			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultInfo;
	}

	@Override
	public String getUserId() {
		// Reads the shared login info singleton, not the userId field set by the login callbacks.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "4.0.6.zq";
	}

	@Override
	public String getChannelID() {
		return "jinli";
	}

	void notifyLoginFail(int loginType) {
		// Always reports -1, whatever loginType is passed.
		implCallback.onLoginFail(-1);
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void initGamesApi(Application application) {
		// Takes the Application rather than an Activity, and the app key is read from AppMetaData
		// using that context.
		GamePlatform.init(application, AppMetaData.getAppKey(application));

		Logger.d("JinLi initGamesApi");

	}

	@Override
	public void initPluginInAppcation(Application application, Context arg1) {
	}
}
