/*
 * Adapts the JoloSDK account and payment flow to the CommonInterface contract. init registers the
 * app id with JoloSDK and installs accountListener and payListener, so it must run before login or
 * charge. Both listeners report through the ImplCallback that init stores. A successful account
 * result is kept in sdkuserInfo, and charge reads the session and user id from it to build a JSON
 * order, signs that order with the app key through RsaSigner and hands both to JoloSDK.startPay.
 * The exit view, person view, adult check, debug flag, extended data and order-id lookup return
 * false or null, or do nothing.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.JoloUserInfo;
import cn.dalvotor.commonsdk.entry.Order;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.RsaSigner;
import cn.dalvotor.commonsdk.util.Utils;

import com.jolo.account.Jolo;
import com.jolo.jolopay.JoloPay;
import com.jolo.sdk.JoloSDK;

public class CommonSdkImplHtc implements CommonInterface
{

	private Activity activity;
	private CommonSdkCallBack callBack;
	ImplCallback implCallback;
	int flag = 0;

	/**
	 * Set only by accountListener on a RESULT_OK result with extras, and cleared by reLogin.
	 * charge dereferences it, so a charge needs a prior account result.
	 */
	public JoloUserInfo sdkuserInfo;

	@Override
	public void init(Activity mcontext, CommonSdkInitInfo sdkInitInfo, CommonSdkCallBack callBack,
			ImplCallback implCallback){
		this.activity = mcontext;
		this.callBack = callBack;
		this.implCallback = implCallback;
		// An empty app id in the app metadata ends init with code -1 before JoloSDK is touched, so
		// neither listener is registered.
		if(TextUtils.isEmpty(AppMetaData.getAppIdText(mcontext))) {
			callBack.initOnFinish("初始化失败", -1);
			return;
		}
		JoloSDK.initJoloSDK(activity, AppMetaData.getAppIdText(mcontext));
		// Registering the listeners here is what routes account and pay results back to
		// implCallback; login and charge only start the SDK flows.
		JoloSDK.initCallBack(accountListener, payListener);
		callBack.initOnFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity mainActivity, CommonSdkLoginInfo sdkLoginInfo){
		activity = mainActivity;
		// Login only calls JoloSDK.logoff. Any account result that follows is delivered to
		// accountListener, not returned here.
		JoloSDK.logoff(activity);
	}

	private Jolo.onAccountResult accountListener = new Jolo.onAccountResult()
	{

		@Override
		public void onAccount(int arg0, Intent extra) {
			// Only RESULT_OK with non-null extras can succeed. Any other result code, or missing
			// extras, reports failure through notifyLoginFailure.
			switch (arg0) {
				case Activity.RESULT_OK:
				if (extra != null) {
					String userName = extra.getStringExtra("user_name");
					String userid = extra.getStringExtra("user_id");
					String session = extra.getStringExtra("user_session");
					String account_sign = extra.getStringExtra("game_signature");
					String account = extra.getStringExtra("signature_string");
					JoloUserInfo userInfo = new JoloUserInfo();
					userInfo.setUserName(userName);
					userInfo.setSession(session);
					userInfo.setUserId(userid);
					userInfo.setAccountSign(account_sign);
					userInfo.setAccount(account);
					// The user info is stored before the user id check, so it is kept even when
					// user_id is empty.
					sdkuserInfo=userInfo;
					Logger.d("onAccount account = "+account);
					Logger.d("onAccount account_sign = "+account_sign);
					// With an empty user_id, neither onLoginSuccess nor onLoginFail is called.
					if(!TextUtils.isEmpty(userid)){

						implCallback.onLoginSuccess(userid + "", userName, null, null, null);
					}
				}else{

					notifyLoginFailure();
				}
				break;
			default:
				notifyLoginFailure();
				break;
			}
		}
	};

	@Override
	public boolean hasExitView(){
		return false;
	}

	@Override
	public boolean showExitView(Activity mainActivity){
		this.activity = mainActivity;
		return false;
	}

	@Override
	public boolean showPersonView(Activity mainActivity){
		return false;
	}

	private JoloPay.onPayResult payListener = new JoloPay.onPayResult()
	{

		@Override
		public void onPay(int arg0, Intent data) {
			// A pay result maps to 0 only when the code is RESULT_OK, data is present and
			// pay_resp_order is non-empty. Every other combination reports -2.
			switch (arg0)
			{
			case Activity.RESULT_OK:
				if (data != null) {
					String order = data.getStringExtra("pay_resp_order");
					String sign = data.getStringExtra("pay_resp_sign");
					if(!TextUtils.isEmpty(order)){
						implCallback.onPayFinish(0);
					}else{
						implCallback.onPayFinish(-2);
					}
				}else {
					implCallback.onPayFinish(-2);
				}
				break;
			default:
				implCallback.onPayFinish(-2);
				break;
			}
		}
	};

	@Override
	public void setDebug(boolean is_debug){
	}

@Override
public void charge(Activity mainActivity, CommonSdkChargeInfo chargeInfo){
	this.activity = mainActivity;
	// The cast truncates the helpers' result. If they yield 60.7, amount is 60 and productName
	// becomes "60" followed by the product name.
	int amount = (int) Utils.preciseMultiply(Utils.preciseDivideDefault( chargeInfo.getAmount(), 100.0) , chargeInfo.getRate());
	String productName = amount + chargeInfo.getProductName();
	Order order = new Order();
	order.setGameCode(AppMetaData.getAppIdText(mainActivity));
	order.setGameName(AppMetaData.getAppName(mainActivity));
	order.setGameOrderid(chargeInfo.getOrderId());
	order.setNotifyUrl("http://pay-notify.example/?channel=jolo&ac=notify");
	order.setAmount(chargeInfo.getAmount() + "");
	// When the charge has no description, the amount-prefixed productName built above becomes the
	// description.
	if (TextUtils.isEmpty(chargeInfo.getDes()))
	{
		order.setProductDes(productName);
	} else {
		order.setProductDes(chargeInfo.getDes());
	}
	order.setProductName(chargeInfo.getProductName());
	// Float.valueOf on the amount's string form adds a decimal part, so an amount of 600 gives the
	// id No600.0.
	order.setProductID("No" + Float.valueOf(chargeInfo.getAmount()+""));
	// Both values come from the last account result. After reLogin clears sdkuserInfo, a new
	// account result is needed before charging.
	order.setSession(sdkuserInfo.getSession());
	order.setUsercode(sdkuserInfo.getUserId());
	String jsonOrder = order.toJsonOrder();
	// 订单中含有会话凭证，日志只记录订单号
	Logger.d("order..****"+chargeInfo.getOrderId());
	// The signature is computed over exactly the JSON string passed to startPay, so the order must
	// not change between the two.
	JoloSDK.startPay(mainActivity, jsonOrder, RsaSigner.sign(jsonOrder, AppMetaData.getAppKey(activity)));
}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// Clearing the stored user info before logoff keeps charge from reusing the previous
		// session.
		sdkuserInfo = null;
		JoloSDK.logoff(activity);
	}

	@Override
	public String getUserId()
	{
		// Reads the shared CommonBackLoginInfo singleton rather than sdkuserInfo, so it need not
		// match the last JoloSDK account result.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void DoRelease(Activity activity) {
		JoloSDK.releaseJoloSDK();
	}

	@Override
	public String getVersionName()
	{
		return "6.12.0002";
	}

	@Override
	public String getChannelID()
	{
		return "jolo";
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData){

	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity){
		return null;
	}

	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}

	/**
	 * Every login failure path in this class reports the same code, -1.
	 */
	void notifyLoginFailure(){
		implCallback.onLoginFail(-1);
	}
	@Override
	public void controlFlow(Activity activity, boolean mIsLandScape){

	}
}
