/*
 * Connects the common SDK calls to GameCenterSDK. init reads two app values from metadata, starts
 * the SDK and stores the callbacks. The other methods forward to SDK methods and turn each
 * ApiCallback result into an implCallback or sdkCallBack notification. Login chains three
 * asynchronous steps (doLogin, then doGetTokenAndSsoid, then doGetUserInfo) and keeps token and
 * ssoid in fields that the later steps read. init must run first, because the callbacks of login,
 * charge, showExitView and getUserAge use the callback fields it sets.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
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
import cn.dalvotor.commonsdk.util.Utils;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplOppo implements CommonInterface {

	/**
	 * Holds the Activity most recently passed to init, login, charge, showExitView, getAdult,
	 * reLogin or showPersonView; login hands it to doLogin.
	 */
	private Activity activity;
	private CommonSdkCallBack sdkCallBack;
	/**
	 * Set from the doGetTokenAndSsoid reply and read inside the doGetUserInfo callback, so each
	 * login overwrites the values of the one before it.
	 */
	String token;
	private String ssoid;
	/**
	 * Receives login and pay outcomes; it stays null until init stores it.
	 */
	protected ImplCallback implCallback;

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallBack, ImplCallback implCallback) {
		// 状态栏透明
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The flag is OR'd into the current flags, so flags that are already set stay on, and
		// setAttributes writes the changed copy back to the window.
		int flag = 0x4000000;
		lp.flags |= flag;
		window.setAttributes(lp);
		this.activity = activity;
		this.sdkCallBack = sdkCallBack;
		this.implCallback = implCallback;
		String[] appData = AppMetaData.getAppIdAndKey(activity);
		// When getAppIdAndKey returns null, code -1 is reported and GameCenterSDK.init never runs,
		// but the callbacks are already stored.
		if(appData==null){
			sdkCallBack.initOnFinish("初始化失败",-1);
			return;
		}
		String appKey = appData[1];
		// Index 0 of the metadata array is the value GameCenterSDK.init receives; index 1 is only
		// read into appKey.
		String appSecret = appData[0];
		FLogger.d("dalvotor_common", "appSecret=***");
		GameCenterSDK.init(appSecret, activity);
		// Success code 0 is reported as soon as GameCenterSDK.init returns, without waiting for
		// any SDK callback.
		sdkCallBack.initOnFinish("初始化成功",0 );
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;

		// Each step starts only from the previous step's onSuccess, so onLoginSuccess is reached
		// only after all three SDK calls succeed.
		GameCenterSDK.getInstance().doLogin(this.activity, new ApiCallback() {

			@Override
			public void onSuccess(String resultMsg) {
				//登录成功
				GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {

					@Override
					public void onSuccess(String resultMsg) {
						try {
							JSONObject json = new JSONObject(resultMsg);
							// getString throws JSONException when a key is missing, which ends
							// the login as a failure.
							token = json.getString("token");
							ssoid = json.getString("ssoid");

							// The request is built from the stored token and ssoid, and its reply
							// supplies userName.
							GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {

								@Override
								public void onSuccess(String resultMsg) {
									Logger.d("doGetUserInfo.onSuccess.resultMsg = " + resultMsg);
									// The session JSON passed on holds only token and ssoid, and
									// ssoid doubles as the user id given to onLoginSuccess.
									JSONObject jsonObject = new JSONObject();
									try {
										String userName = new JSONObject(resultMsg).getString("userName");
										jsonObject.put("token",token);
										jsonObject.put("ssoid",ssoid);
										FLogger.d("dalvotor_common","开始验证:"+ssoid);
										// The catch also covers a throw from onLoginSuccess
										// itself, which is then followed by onLoginFail(-1).
										implCallback.onLoginSuccess(ssoid,userName,jsonObject,null,null);
									} catch (Exception e) {
										implCallback.onLoginFail(-1);
									}
								}

								// A failure at any step ends the login as a failure.
								@Override
								public void onFailure(String resultMsg, int resultCode) {
									Logger.d("doGetUserInfo.onFailure");
									implCallback.onLoginFail(-1);
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
							implCallback.onLoginFail(-1);
						}

					}

					@Override
					public void onFailure(String resultMsg, int resultCode) {
						Logger.d("doGetTokenAndSsoid.onFailure");
						//登录失败
						implCallback.onLoginFail(-1);
					}
				});
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				Logger.d("doLogin.onFailure");
				//登录失败
				implCallback.onLoginFail(-1);
			}
		});
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;

		// Order id, callback info and amount come straight from chargeInfo; no local check is
		// applied to them.
		final PayInfo info = new PayInfo(chargeInfo.getOrderId(),chargeInfo.getCallBackInfo(), chargeInfo.getAmount());
		// Utils.defaultIfEmpty picks the description from the product name and the charge
		// description.
		info.setProductDesc(Utils.defaultIfEmpty(chargeInfo.getProductName(),chargeInfo.getDes()));
		info.setProductName(chargeInfo.getProductName());
		// The notify address is fixed in code and does not come from chargeInfo.
		info.setCallbackUrl("http://pay-notify.example/oppo_notify.php");
		FLogger.i("dalvotor_common","开始充值..");
		GameCenterSDK.getInstance().doPay(activity, info, new ApiCallback() {

			@Override
			public void onSuccess(String resultMsg) {
				//支付成功
				FLogger.d("dalvotor_common","充值成功 :"+resultMsg);
				// Code 0 reports a successful payment. Failures report -2, and the SDK's
				// resultCode is only logged.
				implCallback.onPayFinish(0);
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				//支付失败
				FLogger.d("dalvotor_common","充值失败 :"+resultMsg+" resultCode:"+resultCode);

				implCallback.onPayFinish(-2);
			}
		});
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// Only exitGame is handled, with code 0, so this path never reports a cancelled exit.
		GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {

			@Override
			public void exitGame() {
				sdkCallBack.exitViewOnFinish("游戏退出",0);
			}

		});
		// Returns true at once; the real outcome arrives later through exitViewOnFinish.
		return true;

	}

	/**
	 * Always returns 0. The age arrives later through realNameOnFinish: the parsed reply on
	 * success, or 0 on SDK failure.
	 */
	public int getUserAge(){
		GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback(){

			@Override
			public void onSuccess(String resultMsg) {
				try{
					// A reply that is not a plain integer throws here; the exception is printed
					// and realNameOnFinish is not called.
					int age = Integer.parseInt(resultMsg);
					sdkCallBack.realNameOnFinish(age);
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				sdkCallBack.realNameOnFinish(0);
			}
		});
		return 0;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean IsDebug) {

	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// Unlike a logout-then-login sequence, this just starts the same login chain again.
		login(activity,loginInfo);
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean canFlow) {

	}

	@Override
	public void DoRelease(Activity activity) {
		// Ends the game process through the SDK utility instead of only releasing resources.
		AppUtil.exitGameProcess(activity);
	}

	public void submitExtendOppo(Activity activity,CommonSdkExtendData submitInfo) {
		// Integer.parseInt runs before the request, so a role level that is not numeric throws
		// NumberFormatException and nothing is reported.
		GameCenterSDK.getInstance().doReportUserGameInfoData(
				new ReportUserGameInfoParam(submitInfo.getRoleId(), submitInfo.getRoleName(),
						Integer.parseInt(submitInfo.getRoleLevel()), submitInfo.getServceId(),
						submitInfo.getServceName(),submitInfo.getTask_name(),null),
				new ApiCallback() {

					@Override
					public void onSuccess(String resultMsg) {
						FLogger.d("dalvotor_common","resultMsg "+resultMsg);
					}

					@Override
					public void onFailure(String resultMsg, int resultCode) {
						FLogger.e("dalvotor_common","resultCode="+resultCode+" resultMsg "+resultMsg);
					}
				});
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData submitInfo) {
		// Delegates every extend-data submission to submitExtendOppo.
		submitExtendOppo(activity, submitInfo);
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo goodsInfo, Activity activity) {
		return null;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	/**
	 * Static and independent of init's fields. A null callback is allowed, and then the result is
	 * only logged.
	 */
	public static  void getVipGrade(final DALVOTORCallback callback){
		GameCenterSDK.getInstance().doGetVIPGrade(new ApiCallback(){

			@Override
			public void onSuccess(String resultMsg) {
				Logger.d("oppo vipGrade="+resultMsg);
				if(callback!=null){
					callback.onSuccess(resultMsg);
				}
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				Logger.d("oppo vip resultMsg="+resultMsg);
				if(callback!=null){
					callback.onFailure(resultMsg,resultCode);
				}
			}
		});
	}

	@Override
	public String getUserId() {
		// Reads the user id from the CommonBackLoginInfo singleton, not from the ssoid field.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "2.0.1";
	}

	@Override
	public String getChannelID() {
		return "oppo";
	}
}
