/*
 * Wraps the Gfan SDK behind CommonInterface and IWelcome. SDK setup happens in
 * initWelcomeActivity, which calls Gfan.init and reports success to the given callback when it
 * completes. init only checks that sdkInitInfo is present and reports the result. login and charge
 * open the Gfan login and pay flows and forward their results to the ImplCallback that init saved:
 * 0 for a paid order, -2 for a failed or cancelled one, and -1 for a failed login. The remaining
 * methods mostly record the activity and return false or null, or do nothing.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.IWelcome;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;

import com.mappn.sdk.Gfan;
import com.mappn.sdk.gfanpay.GfanPay;
import com.mappn.sdk.gfanpay.GfanPayResult;
import com.mappn.sdk.init.InitControl;
import com.mappn.sdk.uc.LoginControl;
import com.mappn.sdk.uc.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机峰的实现类
 */
public class CommonSdkImplJiFeng implements CommonInterface, IWelcome
{

	private Activity activity;
	private CommonSdkCallBack callBack;
	ImplCallback implCallback;

	@Override
	public void init(Activity mcontext, CommonSdkInitInfo sdkInitInfo, CommonSdkCallBack callBack, ImplCallback implCallback){
		this.activity = mcontext;
		this.callBack = callBack;
		this.implCallback = implCallback;
		// Only a null sdkInitInfo fails. The Gfan SDK is not touched here, so this success does
		// not mean the SDK is ready.
		if (sdkInitInfo == null) {
			callBack.initOnFinish("初始化失败,CommonSdkInitInfo为空", -1);
		}else{
			callBack.initOnFinish("初始化成功", 0);
		}
	}

	@Override
	public void login(Activity mainActivity, CommonSdkLoginInfo sdkLoginInfo){
		this.activity = mainActivity;
		Gfan.login(activity, new LoginControl.Listener()
		{
			@Override
			public void onComplete(final LoginResult result)
			{
				// Common and Quick logins both count as success. Any other login type is treated
				// as a failure.
				switch (result.getLoginType())
				{
				case Common:
					Logger.d("普通登录，userId=" + result.getUserId() + " userName="
							+ result.getUserName());
					handleLoginResult(result);
					break;
				case Quick:
					Logger.d("快速登录，userId=" + result.getUserId() + " userName="
							+ result.getUserName());
					handleLoginResult(result);
					break;
				default: // 登录失败
					Logger.d("登录失败");
					handleLoginFailure(-1);
					break;
				}
			}
		});
	}
    /**
     * Updated on each successful login; it is the id passed to onLoginSuccess.
     */
    public String sdkuid = "";
	private void handleLoginResult(final LoginResult result)
	{
		JSONObject object = new JSONObject();
		// Because onLoginSuccess sits inside the try, a JSONException from put skips the success
		// callback, and no result is reported.
		try {
			this.sdkuid = result.getUserId();
			object.put("token", result.getToken());
			implCallback.onLoginSuccess(sdkuid, result.getUserName(), object, null, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handleLoginFailure(int code)
	{
		implCallback.onLoginFail(-1);
	}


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
		this.activity = mainActivity;
		return false;
	}

	@Override
	public void charge(Activity mainActivity, CommonSdkChargeInfo chargeInfo){
		this.activity = mainActivity;
		// Integer division drops the remainder, so an amount of 655 gives a price of 65.
		int price = chargeInfo.getAmount()/10;
		final String productName = chargeInfo.getProductName();
		String productDes = chargeInfo.getDes();
		// An empty description falls back to the product name.
		String des = TextUtils.isEmpty(productDes) ? productName : productDes;
		final String orderNo = chargeInfo.getOrderId();

		// 发起支付请求
		Gfan.pay(activity, orderNo, price, productName, des, null, new GfanPay.Listener(){

				@Override
				public void onComplete(final GfanPayResult result)
				{
					// Cancellation and failure both report -2. A status outside these three cases
					// produces no callback.
					switch (result.getStatusCode())
					{
					case Success:
						Logger.d("支付成功");
						implCallback.onPayFinish(0);
						break;
					case UserBreak:
						Logger.d("支付取消");
						implCallback.onPayFinish(-2);
						break;
					case Fail:
						Logger.d("支付失败");
						implCallback.onPayFinish(-2);
						break;
					}
				}
		});

	}

	@Override
	public void setDebug(boolean is_debug){

	}

	@Override
	public void reLogin(Activity mainActivity, CommonSdkLoginInfo sdkLoginInfo){
		this.activity = mainActivity;
		// Starts a fresh login with the new activity. sdkuid keeps its old value until that login
		// succeeds.
		login(activity, sdkLoginInfo);
	}

	@Override
	public String getUserId()
	{
		// Reads the shared CommonBackLoginInfo singleton, not sdkuid.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void initWelcomeActivity(final Activity activity, final DALVOTORCallback callback)
	{

		Logger.d("机锋初始化,弹出闪屏");
		// The splash and SDK setup finish asynchronously. callback.onSuccess(null) fires only from
		// the completion listener.
		Gfan.init(activity, new InitControl.Listener()
		{
			@Override
			public void onComplete()
			{
				callback.onSuccess(null);
			}
		});

	}

	@Override
	public boolean getAdult(Activity mainActivity){
		this.activity = mainActivity;
		return false;
	}

	@Override
	public void controlFlow(Activity mainActivity, boolean mIsLandScape){
		this.activity = mainActivity;
	}

	@Override
	public void DoRelease(Activity activity){
		this.activity = activity;
	}

	@Override
	public String getVersionName()
	{
		return "4.3.3";
	}

	@Override
	public String getChannelID()
	{
		return "gfan";
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData){
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity){
		return null;
	}
}
