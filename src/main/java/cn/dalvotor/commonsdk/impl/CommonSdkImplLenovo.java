/*
 * Adapts the common SDK interface to LenovoGameApi. init reads the app id, wares id and app key
 * from app meta-data and starts the SDK. login and charge then report their outcomes through the
 * ImplCallback stored in init, and showExitView reports through the stored CommonSdkCallBack. init
 * must run first, because login, reLogin and showExitView use the activity it stores, and charge
 * relies on the ids, key and callback it sets. Entry points with no SDK counterpart are empty or
 * return fixed values.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.AppMetaData;

import com.lenovo.lsf.gamesdk.GamePayRequest;
import com.lenovo.lsf.gamesdk.IAuthResult;
import com.lenovo.lsf.gamesdk.IPayResult;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

import org.json.JSONObject;

public class CommonSdkImplLenovo implements CommonInterface {
	/**
	 * Set only by init. login, reLogin and showExitView use this activity rather than the one
	 * passed to them.
	 */
	private Activity activity;
	private CommonSdkCallBack callBack;

	private String appId = "";
	private String appKey = "";
	private int waresId = 0;
	/**
	 * Receives the login and payment outcomes. It is assigned only in init, so before init this
	 * field is still null.
	 */
	ImplCallback callback;

	/**
	 * Holds the data string from the last successful auto-login, even when that string is empty.
	 * It is forwarded as lpsust in the login extension.
	 */
	private String token;
	/**
	 * Handed to onLoginSuccess for follow-up messages. Its switch has no cases, so every message
	 * it receives is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		};
	};

	@Override
	public void setDebug(boolean isDebug) {

	}

	@Override
	public void init(final Activity mActivity, CommonSdkInitInfo initInfo, CommonSdkCallBack initBack, ImplCallback callback) {
		try {
			FLogger.i("dalvotor_common", "初始化 联想sdk...");
			this.activity = mActivity;
			this.callBack = initBack;
			this.callback = callback;
			// appId feeds doInit and the realm field of the login data, waresId goes into every
			// pay request, and appKey is passed to doPay.
			appId = cn.dalvotor.commonsdk.util.AppMetaData.getMetaString(activity, "lenovo.open.appid");
			waresId = cn.dalvotor.commonsdk.util.AppMetaData.getMetaInt(activity, "lenovo.waresid");
			appKey = cn.dalvotor.commonsdk.util.AppMetaData.getAppKey(activity);
			FLogger.d("dalvotor_common", "appid:" + appId + "waresid:" + waresId);
			// the key signs payments, so only whether it is present is logged
			FLogger.d("dalvotor_common", "APPKEY set:" + !TextUtils.isEmpty(appKey));

			// Success is reported as soon as doInit returns; only an exception thrown in this
			// block leads to the -1 result.
			LenovoGameApi.doInit(activity, appId);

			initBack.initOnFinish("初始化成功", 0);
		} catch (Exception e) {
			FLogger.Ex("dalvotor_common", e);
			initBack.initOnFinish("初始化失败", -1);
		}

	}

	@Override
	public void login(Activity mActivity, CommonSdkLoginInfo loginInfo) {

		// A successful result with non-empty data yields onLoginSuccess with an empty id and name
		// and the token and appId in the extension. A failed result, or empty data, yields
		// onLoginFail(-1).
		LenovoGameApi.doAutoLogin(activity, new IAuthResult() {

			@Override
			public void onFinished(boolean isSucess, String data) {

				if (isSucess) {
					token = data;
					FLogger.d("dalvotor_common", "token data:" + data);

					if (TextUtils.isEmpty(data)) {

						callback.onLoginFail(-1);
					} else {
						JSONObject extInfo = new JSONObject();

						try {
							extInfo.put("lpsust", token);
							extInfo.put("realm", appId);
							// If building the JSON throws, the exception is only logged and
							// neither login callback fires.
							callback.onLoginSuccess("", "", extInfo, null, handler);
						} catch (Exception e) {
							FLogger.Ex("dalvotor_common", e);
						}

					}

				} else {
					callback.onLoginFail(-1);
					FLogger.e("dalvotor_common", "登录失败..");
				}
			}
		});

	}

	@Override
	public void charge(final Activity mActivity, CommonSdkChargeInfo chargeInfo) {

		// The request carries waresId, appId and the charge's order id, amount and callback info,
		// with notifyurl sent empty; appKey goes to doPay alongside it.
		GamePayRequest payRequest = new GamePayRequest();
		payRequest.addParam("notifyurl", "");// 支付异步通知地址
		payRequest.addParam("appid", appId);// 游戏ID
		payRequest.addParam("waresid", waresId);// 支付计费点编号
		payRequest.addParam("exorderno", chargeInfo.getOrderId());// 充值订单号
		payRequest.addParam("price", chargeInfo.getAmount());// 支付的价格
		payRequest.addParam("cpprivateinfo", chargeInfo.getCallBackInfo());

		LenovoGameApi.doPay(mActivity, appKey, payRequest, new IPayResult() {

			@Override
			public void onPayResult(int resultCode, String signValue, String resultInfo) {
				try {
					// The '&'-separated parts of resultInfo are logged only when all three are
					// present; the result code alone decides what onPayFinish reports.
					String[] result = resultInfo == null ? new String[0] : resultInfo.split("&");
					if (result.length >= 3) {
						FLogger.i("dalvotor_common", result[0] + "_" + result[1] + "_" + result[2]);
					} else {
						FLogger.i("dalvotor_common", "resultInfo:" + resultInfo);
					}
					// Only resultCode decides the outcome: 1001 maps to onPayFinish(0) and every
					// other code to -2. For example, both 1003 and 4000 report -2.
					if (1001 == resultCode) {
						FLogger.d("dalvotor_common", "成功 resultCode:" + resultCode + " signValue:" + signValue);
						callback.onPayFinish(0);
					} else if (1003 == resultCode) {
						FLogger.d("dalvotor_common", "取消 resultCode:" + resultCode + " signValue:" + signValue);
						callback.onPayFinish(-2);
					} else {
						FLogger.d("dalvotor_common", "失败 resultCode:" + resultCode + " signValue:" + signValue);
						callback.onPayFinish(-2);
					}

				} catch (Exception e) {
					FLogger.Ex("dalvotor_common", e);
				}
			}
		});

	}

	@Override
	public boolean hasExitView() {

		// Returns true unconditionally, matching showExitView, which always hands exit to doQuit.
		return true;
	}

	@Override
	public boolean showExitView(final Activity mActivity) {

		// exitViewOnFinish("", 0) is sent only when doQuit reports success; on failure only a log
		// line follows.
		LenovoGameApi.doQuit(activity, new IAuthResult() {

			@Override
			public void onFinished(boolean isSucess, String data) {
				if (isSucess) {
					FLogger.d("dalvotor_common", "onFinished true");
					callBack.exitViewOnFinish("", 0);
				} else {
					FLogger.d("dalvotor_common", "onFinished fasle");
				}
			}
		});

		return true;
	}

	@Override
	public boolean getAdult(final Activity mActivity) {

		return false;
	}

	@Override
	public void reLogin(final Activity mActivity, final CommonSdkLoginInfo loginInfo) {
		// Re-login simply repeats the auto-login.
		login(activity, loginInfo);
	}

	@Override
	public boolean showPersonView(Activity mActivity) {

		return false;
	}

	@Override
	public void controlFlow(final Activity mActivity, boolean isLimit) {

	}

	@Override
	public void DoRelease(Activity mActivity) {

	}

	@Override
	public void submitExtendData(Activity mActivity, CommonSdkExtendData extendData) {

	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity mActivity) {

		return null;
	}

	@Override
	public String getUserId() {
		// The id comes from the shared CommonBackLoginInfo singleton, because login in this class
		// never assigns one.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "2.6.6";
	}

	@Override
	public String getChannelID() {
		return "lenovo";
	}

}
