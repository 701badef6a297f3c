/*
 * Connects the common SDK interface to the XmwMatrix SDK through a sequence of login, token, order
 * and pay. init keeps the activity, the callbacks, the app id read from metadata and the
 * orientation, then starts the SDK. login passes logincallback to invokeLogin, which turns an
 * authorization code into an authorization_code grant request for implCallback.onLoginSuccess,
 * handing it tokenHandler as well. tokenHandler stores the returned access_token and gives it to
 * the SDK. getOderId sends that token to obtain an order and copies its serial and app_order_id
 * into the charge info, which charge then packs into a PayInfo.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.os.Bundle;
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
import cn.dalvotor.commonsdk.util.AppMetaData;

import com.xmwsdk.control.XmwMatrix;
import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.PayInfo;
import com.xmwsdk.view.ConAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 享吖玩渠道实现
 */

public class CommonSdkImplXMW implements CommonInterface {
	/**
	 * Almost every entry point overwrites this, so tokenHandler and later SDK calls use the most
	 * recent activity.
	 */
	private Activity activity;
	private CommonSdkCallBack callBack;
	/**
	 * Filled from metadata in init, then sent as client_id in the login request and prefixed to
	 * app_ext1 in charge.
	 */
	private String clientId;
	protected ImplCallback implCallback;
	/**
	 * Only set when init succeeds, and forwarded to invokeLogin to choose the login UI
	 * orientation.
	 */
	boolean landScape = false;
	String userInfoUrl = "http://open.xmwan.com/v2/users/me";
	/**
	 * Stays null until tokenHandler parses a token response, so getOderId sends a null
	 * access_token if it runs before that.
	 */
	String accessToken = null;
	
	// 登录成功后保存 access_token 并交给 SDK
	private Handler tokenHandler = new Handler(){
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			if(b!=null){
				try {
					// The bundle's "data" string must be a JSON object holding access_token; if it
					// does not, JSONException is printed and the previous token is kept.
					JSONObject tokenjson = new JSONObject(b.getString("data"));
					accessToken = tokenjson.getString("access_token");
					XmwMatrix.xmw_settoken(activity, accessToken);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
	};

	@Override
	public void init(Activity act, CommonSdkInitInfo info, CommonSdkCallBack callBack, ImplCallback implCallback) {
		this.activity = act;
		this.callBack = callBack;
		this.implCallback = implCallback;
		clientId = AppMetaData.getXmwAppId(activity);
		// A null info and an empty app id both report -1; only the else branch starts the SDK and
		// reports 0.
		if (info == null) {
			callBack.initOnFinish("初始化失败,CommonSdkInitInfo为空", -1);
		} else if (TextUtils.isEmpty(clientId)) {
			callBack.initOnFinish("初始化失败,参数为空", -1);
		}else{
			landScape = info.isLandScape();
			XmwMatrix.initxmw(act, activity.getPackageName());
			callBack.initOnFinish("初始化成功", 0);
		}

	}

	public XmwIDispatcherCallback logincallback = new XmwIDispatcherCallback() {

		public void onFinished(int i, String s) {
			// Result code 99 from the SDK is a cancel and goes straight to the game callback with
			// code 2, bypassing implCallback.
			if (99 == i) {
				callBack.loginOnFinish("取消登陆", 2);
			} else {
				try {
					JSONObject data = new JSONObject(s);
					// A missing code yields the "" default, which takes the onLoginFail(-1)
					// branch.
					String code = data.optString("authorization_code", "");
					if (!"".equalsIgnoreCase(code)) {

						JSONObject loginRes = new JSONObject();
						try {
							loginRes.put("client_id", clientId);
							loginRes.put("grant_type", "authorization_code");
							loginRes.put("code", code);
							loginRes.put("refresh_token", "");
							loginRes.put("platform_api_version", 2);
						} catch (Exception e) {
						}
						// The user name and id are empty here; tokenHandler is passed along so the
						// token response can be stored when it arrives.
						implCallback.onLoginSuccess("", "", loginRes, null, tokenHandler);
					} else {
						implCallback.onLoginFail(-1);
					}
				} catch (JSONException e) {
					// Unparsable login data is logged and reported as a login failure.
					e.printStackTrace();
					implCallback.onLoginFail(-1);
				}
			}
		}
	};

	@Override
	public void login(Activity activity, CommonSdkLoginInfo info) {
		this.activity = activity;
		XmwMatrix.invokeLogin(activity, logincallback,landScape);
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo info) {
		this.activity = activity;
		PayInfo pr = new PayInfo();
		// vivoSign holds the serial that getOderId copied from the order response, so getOderId
		// must run before charge.
		pr.setPurchase_serial(info.getVivoSign());
		// The amount is divided by 100 to convert to yuan, e.g. 600 becomes 6.
		pr.setAmount(info.getAmount() / 100 + "");
		pr.setApp_subject(info.getProductName());
		// The amount in yuan times the rate, followed by the product name; e.g. amount 600 and
		// rate 10 give 60 and then the name.
		pr.setApp_description(info.getAmount() / 100 * info.getRate()
				+ info.getProductName());
		// Joins the client id and order id with "||" so both travel in the extension field.
		pr.setApp_ext1(clientId + "||" + info.getOrderId());
		pr.setApp_order_id(info.getOrderId());
		pr.setApp_user_id("" + info.getRoleId());
		
		
		XmwMatrix.invokePay(activity, new XmwIDispatcherCallback() {
			public void onFinished(int resultcode, String s) {
				// 99 (cancel) is reported as -2 and 0 (success) as 0; any other code is reported
				// as failure (-1).
				if (resultcode == 99) {
					implCallback.onPayFinish(-2);
				} else if (resultcode == 0) {
					implCallback.onPayFinish(0);
				} else {
					implCallback.onPayFinish(-1);
				}
			}
		}, pr);
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// Creates an empty anonymous ConAlertDialog on the stored activity; returning true tells
		// the caller the channel handled the exit.
		new ConAlertDialog(this.activity) {
		};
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
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isHide) {
		this.activity = activity;
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData data) {
	}

	@Override
	public void DoRelease(Activity activity) {
		this.activity = activity;
		XmwMatrix.closeXmw(activity);
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo besdksdkInfo) {
		this.activity = activity;
		// Re-login repeats the normal login flow without logging out first.
		login(activity, besdksdkInfo);
	}


	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo,
			Activity activity) {
		ResultInfo response = null;
		try {
			JSONObject params = new JSONObject();
			// Sends the token saved by tokenHandler together with the app id read again from
			// metadata.
			params.put("access_token", accessToken);
			params.put("client_id", AppMetaData.getXmwAppId(activity) + "");
			response = implCallback.getOrderId(params, chargeInfo);
			// response.data must be JSON; if parsing fails the error is printed and the response
			// is returned with chargeInfo left unchanged.
			JSONObject data = new JSONObject(response.data);// 拿到享吖玩返回的订单信息作为参数支付
			
			if (data.has("ext")) {
				
				JSONObject ext = data.getJSONObject("ext");
				// optString yields "" when serial is absent; the value later becomes the PayInfo
				// purchase serial in charge.
				chargeInfo.setVivoSign(ext.optString("serial"));// 应用服支付验签所用参数
				
				// The server-side order id replaces the caller's only when ext supplies
				// app_order_id.
				if (ext.has("app_order_id"))
					chargeInfo.setOrderId(ext.getString("app_order_id"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "2.2.4";
	}

	@Override
	public String getChannelID() {
		return "xmwan";
	}

	@Override
	public boolean hasExitView() {
		return true;
	}
}
