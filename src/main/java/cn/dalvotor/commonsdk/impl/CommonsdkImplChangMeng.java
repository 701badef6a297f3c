/*
 * Adapts the ChangMengPlatform SDK to the shared CommonInterface and role-reporting contract. init
 * must run first. It stores the activity and both callback objects, reads a channel code from the
 * channel.txt asset, and registers one CmSDKListener. That listener turns the SDK's numeric
 * Message.what codes into ImplCallback login and pay results, or into CommonSdkCallBack init and
 * relogin notices. Login, register and phone-register successes all store the user id and name,
 * which submitExtendData checks before reporting server data. The other methods forward single
 * calls to the platform singleton or return fixed values.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.changmeng.sdk.ChangMengPlatform;
import cn.changmeng.tool.CmSDKListener;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppMetaData;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Map;

public class CommonsdkImplChangMeng implements CommonInterface, IRoleDataAnaly {

	protected ImplCallback implCallback;
	private Activity activity;
	private CommonSdkCallBack callBack;

	/**
	 * Stays null unless channel.txt can be read and holds text; init passes it to the platform
	 * either way.
	 */
	String channelCode;
	/**
	 * Set by every successful login or register callback; submitExtendData skips its report while
	 * this is null or empty, and getUserId does not read it.
	 */
	private String userId;
	private String userName;

	@Override
	public void init(final Activity act, CommonSdkInitInfo info,
			final CommonSdkCallBack sdkCallBack, final ImplCallback callback) {
		activity = act;
		callBack = sdkCallBack;
		implCallback = callback;

		// 解析渠道配置信息
		InputStreamReader isr;
		try {
			String result = "";
			// Lines are appended with no separator, so a file holding 12 and 34 on two lines
			// yields 1234.
			isr = new InputStreamReader(activity.getResources().getAssets()
					.open("channel.txt"));
			BufferedReader bufferedReader = new BufferedReader(isr);
			String mimeTypeLine = null;
			while ((mimeTypeLine = bufferedReader.readLine()) != null) {
				result += mimeTypeLine;
			}
			if (!result.equals("")) {
				channelCode = result;
			}
		} catch (FileNotFoundException fex) {

		} catch (Exception e) {
			// A missing file is ignored silently above; any other read error is only printed, and
			// init goes on with whatever channelCode holds.
			e.printStackTrace();
		}

		// 设置调试模式
		ChangMengPlatform.getInstance().setDebug(false);

		// The listener is the only route for results, since login, charge and init return nothing;
		// each handler reacts only to the codes its switch lists and ignores the rest.
		ChangMengPlatform.getInstance().init(act, channelCode,
				new CmSDKListener() {
					@Override
					public void onChangPwdCallback(Message msg) {
						// A password change (600) and a logout (300) are both reported to the game
						// as a relogin with code 1.
						if (msg.what == 600) {
							callBack.ReloginOnFinish("切换帐号成功", 1);
						}

					}

					@Override
					public void onLogoutCallBack(Message msg) {
						if (msg.what == 300) {
							callBack.ReloginOnFinish("注销成功", 1);
						}

					}

					@Override
					public void onLoginCallback(Message msg, Map<String, String> param) {
						// 200 is success, while 201 and 202 both become onLoginFail(-1); id and
						// name come from the param map, so a missing key stores null.
						switch (msg.what) {
						case 200:// 登录成功

							String userId = param.get("userId");
							String userName = param.get("userName");
							
							CommonsdkImplChangMeng.this.userId = userId;
							CommonsdkImplChangMeng.this.userName = userName;
							implCallback.onLoginSuccess(CommonsdkImplChangMeng.this.userId, CommonsdkImplChangMeng.this.userName, null,
											null, null);
							break;
						case 201:
							implCallback.onLoginFail(-1);
							break;
						case 202:// 登录失败
							implCallback.onLoginFail(-1);
							break;
						}
					}

					@Override
					public void onOtherPayCallback(Message msg) {
						// 400 maps to pay result 0, and 401 or 402 map to -2; onAlipayCallback
						// below has no 402 case.
						switch (msg.what) {
						case 400:// 充值成功
							implCallback.onPayFinish(0);
							break;
						case 401:
							implCallback.onPayFinish(-2);
							break;
						case 402:// 充值失败
							implCallback.onPayFinish(-2);
							break;
						}

					}

					@Override
					public void onAlipayCallback(Message msg) {
						switch (msg.what) {
						case 400:// 充值成功
							implCallback.onPayFinish(0);
							break;
						case 401:
							implCallback.onPayFinish(-2);
							break;
						}
					}

					@Override
					public void onRegisterCallback(Message msg, Map<String, String> param) {
						// A finished registration (500) is treated as a login and reported as
						// success the same way.
						switch (msg.what) {
						case 500:// 注册成功
							
							String userId = param.get("userId");
							String userName = param.get("userName");
							
							CommonsdkImplChangMeng.this.userId = userId;
							CommonsdkImplChangMeng.this.userName = userName;
							implCallback.onLoginSuccess(CommonsdkImplChangMeng.this.userId, CommonsdkImplChangMeng.this.userName, null,
									null, null);
							break;
						}
					}

					@Override
					public void onPhoneRegisterCallback(Message msg, Map<String, String> param) {
						// Uses 200 for success and 201 for failure, the same values as
						// onLoginCallback.
						switch (msg.what) {
						case 200:// 登录成功
							
							String userId = param.get("userId");
							String userName = param.get("userName");
							
							CommonsdkImplChangMeng.this.userId = userId;
							CommonsdkImplChangMeng.this.userName = userName;
							implCallback.onLoginSuccess(CommonsdkImplChangMeng.this.userId, CommonsdkImplChangMeng.this.userName, null,
									null, null);
							break;
						case 201:
							implCallback.onLoginFail(-1);
							break;
						}

					}

					@Override
					public void onInitCallback(Message msg) {
						// 100 reports init success with code 0 and 101 reports failure with -1;
						// any other code leaves initOnFinish uncalled.
						switch (msg.what) {
						case 100:// 初始化成功
							callBack.initOnFinish("初始化成功", 0);
							break;
						case 101:// 初始化失败，获取参数失败
							callBack.initOnFinish("初始化失败,获取参数失败", -1);
							break;
						}

					}
				});

	}

	@Override
	public void login(final Activity act, CommonSdkLoginInfo info) {
		activity = act;
		ChangMengPlatform.getInstance().Login();
	}

	@Override
	public void charge(final Activity act, CommonSdkChargeInfo info) {
		activity = act;
		// The title puts amount / 100 times the rate before the product name, and the same
		// quotient as text is the price sent to ThirdPay; with integer amount 600 and rate 10 the
		// price text is 6 and the title begins with 60.
		String childTitle = (info.getAmount() / 100)* info.getRate() + info.getProductName();
		ChangMengPlatform.getInstance().ThirdPay(AppMetaData.getAppName(act),
				info.getProductName(), childTitle, (info.getAmount() / 100) + "",
				info.getOrderId(), info.getCallBackInfo());
	}

	@Override
	public void setDebug(boolean debug) {
	}

	@Override
	public void reLogin(Activity act, CommonSdkLoginInfo info) {
		activity = act;
		// Logs out before starting a new login; the login result then arrives through the listener
		// registered in init.
		ChangMengPlatform.getInstance().Logout();
		login(act, info);
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

	@Override
	public boolean showExitView(Activity act) {
		activity = act;
		return false;
	}

	@Override
	public boolean showPersonView(Activity act) {
		activity = act;
		return false;
	}

	@Override
	public boolean getAdult(Activity act) {
		activity = act;
		return false;
	}

	@Override
	public String getUserId() {
		// Reads the shared login-info singleton, not the userId field set by this class's
		// callbacks.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void controlFlow(Activity act, boolean flag) {
		activity = act;
	}

	@Override
	public void DoRelease(Activity act) {
		activity = act;
	}

	public boolean logout(Activity act) {
		ChangMengPlatform.getInstance().Logout();
		return true;
	}

	@Override
	public String getVersionName() {
		return "2.0.0";
	}

	@Override
	public String getChannelID() {
		return "cm";
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo orderInfo, Activity activity) {
		return null;
	}

	@Override
	public void submitExtendData(final Activity activity, final CommonSdkExtendData data) {
		
		// Server id and name are sent only after a login or register callback has stored a user
		// id.
		if(!TextUtils.isEmpty(this.userId)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The worker thread gets a Looper, presumably for the platform call; loop()
					// returns once the messages already due have run.
					Looper.prepare();
					ChangMengPlatform.getInstance().ServerIDNameCommit(data.getServceId(),data.getServceName());
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		}
	}

	@Override
	public void roleCreate(Activity context, CommonSdkExtendData data) {
		// Unlike submitExtendData, role records are sent without checking for a stored user id,
		// and on the caller's thread.
		ChangMengPlatform.getInstance().CreateRoleRecord(data.getRoleName());
	}

	@Override
	public void roleLevelUpdate(Activity context, CommonSdkExtendData data) {
		ChangMengPlatform.getInstance().RoleLevelUpgradeRecord(data.getRoleLevel());
	}
}
