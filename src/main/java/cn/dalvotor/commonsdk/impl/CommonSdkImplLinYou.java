/*
 * Adapts the common SDK interface, the activity lifecycle and role reporting to the SGGameProxy
 * singleton. init configures the SDK and registers userListener; its asynchronous result sets
 * initialized, which login, charge, updateApk and InitServer check before doing anything. A
 * successful login arrives in userListener, which passes the login data and loginHandler to
 * ImplCallback.onLoginSuccess. A message with what 200 sent to loginHandler then stores the user
 * id, enters the server and shows the float menu. reLogin alternates between logging out and
 * logging in again, and onLogout reports back through the CommonSdkCallBack.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.ActivityCycle;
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
import cn.dalvotor.commonsdk.util.SnowfishState;

import com.sandglass.game.SGGameProxy;
import com.sandglass.game.interf.SGCommonResult;
import com.sandglass.game.interf.SGExitCallbackInf;
import com.sandglass.game.interf.SGPayCallBackInf;
import com.sandglass.game.interf.SGReportDataBackInf;
import com.sandglass.game.interf.SGRoleOptCallBackInf;
import com.sandglass.game.interf.SGUpdateCallBackInf;
import com.sandglass.game.interf.SGUserListenerInf;
import com.sandglass.game.model.SGGameConfig;
import com.sandglass.game.model.SGResult;
import com.sandglass.game.model.UpdateInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplLinYou implements ActivityCycle, CommonInterface, IRoleDataAnaly {
	/**
	 * Most recent activity. init and most entry points overwrite it, and the SDK calls made from
	 * helpers and callbacks use it, including payments, float menu, exit check, update check and
	 * role reports.
	 */
	private Activity activity;
	private CommonSdkCallBack callBack;

	private String productId = "";
	private String signKey = "";
	/**
	 * Copied from CommonBackLoginInfo when loginHandler receives 200. submitExtendData does
	 * nothing while this is null or empty.
	 */
	private String userId;
	/**
	 * Set only by the init completion callback. Until that arrives, login, charge, updateApk and
	 * InitServer just log and return.
	 */
	private boolean initialized = false;

	SnowfishState snowfishState = null;

	/**
	 * Handed to onLoginSuccess. On what 200 it pushes the shared user id into the SDK as both uid
	 * and name, calls InitServer and shows the float menu. Any other code reports onLoginFail(-1)
	 * and hides the menu.
	 */
	private Handler loginHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				userId = CommonBackLoginInfo.getInstance().userId;
				SGGameProxy.instance().setUid(userId);
				SGGameProxy.instance().setUName(userId);
				InitServer();
				SGGameProxy.instance().showFloatMenu(activity);
				break;
			default:
				callback.onLoginFail(-1);
				SGGameProxy.instance().hideFloatMenu(activity);
				break;
			}
		};
	};

	/**
	 * Chosen in init from initInfo.isDebug(), together with the SDK debug state and location.
	 */
	String serverUrl = "";

	@Override
	public void setDebug(boolean isDebug) {
	}

	@Override
	public void DoRelease(Activity mActivity) {
		activity = mActivity;
		SGGameProxy.instance().onDestroy(mActivity);
	}

	protected ImplCallback callback;

	@Override
	/**
	 * 初始化 成功后再进行下一步操作
	 */
	public void init(Activity mActivity, CommonSdkInitInfo initInfo, CommonSdkCallBack initBack, ImplCallback callback) {
		this.activity = mActivity;
		this.callBack = initBack;
		this.callback = callback;
		// productId and signKey come from app meta-data and go into the config. signKey is also
		// sent with every successful login.
		productId = AppMetaData.getAppIdText(activity);
		signKey = AppMetaData.getAppKey(activity);

		SGGameConfig config = new SGGameConfig();

		// 设置当前的环境 是开发环境还是正式环境
		if (initInfo.isDebug()) {
			serverUrl = "http://test.api.example/api/index";
			config.setDebugState(true);
			config.setLocation("test");
		} else {
			serverUrl = "http://g.linnyou.com/api/index";
			config.setDebugState(false);
			config.setLocation("cn");
		}

		config.setorientation(2);// 设置游戏菜单的屏幕方向
		config.setAdvertiseId("");

		config.setProductId(productId);// 游戏id
		config.setSignKey(signKey);// 游戏的signkey

		Bundle channelParameter = new Bundle();
		config.setChannelParameter(channelParameter);

		// 初始化
		SGGameProxy.instance().initWithConfig(activity, config, new SGCommonResult() {
			@Override
			public void onComplete(SGResult result, Bundle extra) {

				if (result != null && result.isOK()) {
					initialized = true;
					callBack.initOnFinish("初始化成功", 0);
				} else {
					callBack.initOnFinish("初始化失败,获取参数失败", -1);
					initialized = false;
				}
			}
		});
		// The listener is registered whatever the init outcome, so login and logout events reach
		// userListener from here on.
		SGGameProxy.instance().setUserListener(activity, userListener);

		SGGameProxy.instance().applicationInit(activity);
		SGGameProxy.instance().onCreate(activity);
	}

	/**
	 * Asks the SDK about a newer package and answers through the given handler. When an update is
	 * available it sends what 0 with the URL in obj; otherwise it sends an empty message with what
	 * 1. A null handler receives nothing.
	 */
	public void updateApk(final Context mActivity, boolean isForce, final Handler handler) {
		if (!initialized) {
			Log.e("commonsdk", "初始化失败,停止操作");
			return;
		}
		System.out.println("更新麟游");
		SGGameProxy.instance().checkVersionUpdate(activity, new SGUpdateCallBackInf() {

			@Override
			public void onResult(UpdateInfo info) {
				if (info.isUpdate()) {
					String apkUrl = info.getUrl();
					if (handler != null) {
						Message msg = new Message();
						msg.obj = apkUrl;
						msg.what = 0;
						handler.sendMessage(msg);
					}

				} else {
					if (handler != null) {
						handler.sendEmptyMessage(1);
					}
				}
			}
		});
	}

	/**
	 * Enters the fixed server id s1 for the stored activity and ignores the result. It is called
	 * from loginHandler after a 200 message.
	 */
	public void InitServer() {
		if (!initialized) {
			Log.e("commonsdk", "初始化失败,停止操作");
			return;
		}
		String nameid = "s1";
		SGGameProxy.instance().initServer(activity, nameid, new SGCommonResult() {
			@Override
			public void onComplete(SGResult result, Bundle extra) {

			}
		});
	}

	@Override
	public void login(Activity mActivity, CommonSdkLoginInfo loginInfo) {
		this.activity = mActivity;
		if (!initialized) {
			Log.e("commonsdk", "初始化失败,停止操作");
			return;
		}
		// 在登录成功的方法中获取参数
		SGGameProxy.instance().login(activity, null);
	}

	@Override
	public void charge(Activity mActivity, CommonSdkChargeInfo chargeInfo) {
		if (!initialized) {
			Log.e("commonsdk", "初始化失败,停止操作");
			return;
		}
		this.activity = mActivity;
		// An amount of 0 selects PayUnFixed and any other amount selects PayFixed. For example, an
		// amount of 600 goes to PayFixed.
		if (chargeInfo.getAmount() == 0) {
			PayUnFixed(chargeInfo);
		} else {
			PayFixed(chargeInfo);
		}

	}

	public void PayFixed(CommonSdkChargeInfo chargeInfo) {

		// Sends the product name, product id, amount, a constant 1 and the callback info.
		// result.isOK() maps to onPayFinish(0), anything else to -2.
		SGGameProxy.instance().payFixed(activity, chargeInfo.getProductName(), chargeInfo.getProductId(), chargeInfo.getAmount(), 1,
				chargeInfo.getCallBackInfo(), new SGPayCallBackInf() {

					@Override
					public void onPay(SGResult result) {
						if (result.isOK()) {
							callback.onPayFinish(0);
						} else {
							callback.onPayFinish(-2);
						}

					}
				});
	}

	public void PayUnFixed(CommonSdkChargeInfo chargeInfo) {
		// Same arguments and result mapping as PayFixed; only the SDK method differs. charge
		// reaches this path only with an amount of 0.
		SGGameProxy.instance().payUnFixed(activity, chargeInfo.getProductName(), chargeInfo.getProductId(), chargeInfo.getAmount(), 1,
				chargeInfo.getCallBackInfo(), new SGPayCallBackInf() {

					@Override
					public void onPay(SGResult result) {

						if (result.isOK()) {
							callback.onPayFinish(0);
						} else {
							callback.onPayFinish(-2);
						}
					}
				});
	}

	@Override
	public boolean hasExitView() {
		// The answer comes from the SDK for the stored activity, whereas showExitView returns true
		// in every case.
		return SGGameProxy.instance().has3rdExitView(activity);
	}

	@Override
	public boolean showExitView(Activity mActivity) {
		this.activity = mActivity;
		// exitViewOnFinish fires only from onExit; when the SDK calls onNo3rdExiterProvide,
		// nothing is reported to the caller.
		SGGameProxy.instance().exit(mActivity, new SGExitCallbackInf() {
			@Override
			public void onNo3rdExiterProvide() {

			}

			@Override
			public void onExit() {
				callBack.exitViewOnFinish("游戏退出", 0);
			}
		});
		return true;
	}

	@Override
	public boolean getAdult(final Activity mActivity) {
		this.activity = mActivity;
		return false;
	}

	@Override
	public boolean showPersonView(Activity mActivity) {
		this.activity = mActivity;
		return false;
	}

	@Override
	public void submitExtendData(Activity mActivity, CommonSdkExtendData extendData) {
		this.activity = mActivity;

		// Role data is sent only after loginHandler has stored a user id. The server id and name
		// are sent as zoneId and zoneName.
		if (!TextUtils.isEmpty(userId)) {
			HashMap role_info = new HashMap<>();
			role_info.put("roleId", extendData.getRoleId());
			role_info.put("roleName", extendData.getRoleName());
			role_info.put("roleLevel", extendData.getRoleLevel());
			role_info.put("zoneId", extendData.getServceId());
			role_info.put("zoneName", extendData.getServceName());

			SGGameProxy.instance().submitExtendData(activity, role_info);
		}
	}

	@Override
	public String getUserId() {

		return CommonBackLoginInfo.getInstance().userId;
	}

	/**
	 * Alternates between 0 and 1 across reLogin calls. The first call logs out or changes account,
	 * and the next one starts a fresh login.
	 */
	private int reloginStep = 0;

	@Override
	public void reLogin(Activity mActivity, CommonSdkLoginInfo loginInfo) {
		this.activity = mActivity;
		Log.e("commonsdk", "reLogin");
		// Step 0 hides the float menu, then calls changeAccount where the SDK supports it and
		// logout otherwise. Step 1 logs in again and resets to 0. For example, three calls run
		// logout, then login, then logout.
		if (reloginStep == 0) {
			SGGameProxy.instance().hideFloatMenu(activity);
			if (SGGameProxy.instance().isSupportChangeAccount(activity, null)) {
				SGGameProxy.instance().changeAccount(activity, null);
				Log.e("commonsdk", "changeAccount");
			} else {
				SGGameProxy.instance().logout(activity, null);
				Log.e("commonsdk", "reLogin调用logout");
			}
			reloginStep++;
		} else {
			Log.e("commonsdk", "reLogin.login");
			login(mActivity, loginInfo);
			reloginStep = 0;
		}

	}

	@Override
	public String getVersionName() {

		return "1.3.5";
	}

	@Override
	public String getChannelID() {

		return "linyou";
	}

	@Override
	public void controlFlow(Activity mActivity, boolean isLimit) {
		this.activity = mActivity;
	}

	/**
	 * Hides the float menu and logs out. The outcome arrives through userListener.onLogout, and
	 * the return value is always false.
	 */
	public boolean logout(Activity mActivity) {
		this.activity = mActivity;
		SGGameProxy.instance().hideFloatMenu(activity);
		SGGameProxy.instance().logout(activity, null);
		return false;
	}

	/**
	 * On a successful login it sends signKey and the SDK message under DALVOTOR_Appkey and data,
	 * with an empty id and name and loginHandler. A failed login gives onLoginFail(-1).
	 */
	private SGUserListenerInf userListener = new SGUserListenerInf() {

		@Override
		public void onLogin(SGResult result) {
			if (result.isOK()) {
				String msg = result.getMsg();

				JSONObject extension = new JSONObject();
				try {
					// signKey travels with the login data in the extension so the layer above can
					// verify the session.
					extension.put("DALVOTOR_Appkey", signKey);
					extension.put("data", msg);
					callback.onLoginSuccess("", "", extension, null, loginHandler);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				callback.onLoginFail(-1);
			}
		}

		@Override
		public void onLogout(SGResult result) {
			// Only a successful logout reaches the caller, as ReloginOnFinish("注销成功", 0).
			if (result.isOK()) {
				callBack.ReloginOnFinish("注销成功", 0);
				Log.e("commonsdk", "注销成功");
			}
		}
	};

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity mActivity) {

		return null;
	}

	/**
	 * Reports a role event with stype converted to a string; roleCreate passes 4 and
	 * roleLevelUpdate passes 3. The report's result is not acted on.
	 */
	public void reportOptData(final CommonSdkExtendData extendData, int stype) {
		SGGameProxy.instance().reportOptData(activity, extendData.getRoleName(), extendData.getRoleId(), extendData.getRoleLevel(), stype + "",
				"", "", new SGReportDataBackInf() {

					@Override
					public void onCallBack(SGResult result) {
						if (result.isOK()) {
							// 上报成功
						} else {
							// 上报失败
						}
					}
				});
	}

	@Override
	public void roleCreate(Activity mActivity, CommonSdkExtendData extendData) {
		// The createRole callbacks are empty, and the type-4 report is sent right after the call
		// without waiting for them.
		SGGameProxy.instance().createRole(mActivity, extendData.getRoleName(), "", "", new SGRoleOptCallBackInf() {

			@Override
			public void onUpgrade(SGResult result) {

			}

			@Override
			public void onCreate(SGResult result) {

			}
		});
		reportOptData(extendData, 4);
	}

	@Override
	public void roleLevelUpdate(Activity mActivity, CommonSdkExtendData extendData) {
		// Passes the role's level and the literal extendStr; the type-3 report follows
		// immediately.
		SGGameProxy.instance().upgradeRole(mActivity, extendData.getRoleName(), extendData.getRoleLevel(), "", "extendStr",
				new SGRoleOptCallBackInf() {

					@Override
					public void onUpgrade(SGResult result) {
					}

					@Override
					public void onCreate(SGResult result) {
					}
				});
		reportOptData(extendData, 3);
	}

	@Override
	public void onStart(Activity mActivity) {
		// Each lifecycle hook forwards to the matching SGGameProxy method with the given activity.
		SGGameProxy.instance().onStart(mActivity);
	}

	@Override
	public void onRestart(Activity mActivity) {
		SGGameProxy.instance().onRestart(mActivity);
	}

	@Override
	public void onResume(Activity mActivity) {
		SGGameProxy.instance().onResume(mActivity);
	}

	@Override
	public void onPause(Activity mActivity) {
		SGGameProxy.instance().onPause(mActivity);

	}

	@Override
	public void onStop(Activity mActivity) {
		SGGameProxy.instance().onStop(mActivity);
	}

	@Override
	public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
		SGGameProxy.instance().onActivityResult(mActivity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity mActivity, Intent intent) {
		// Only the intent is forwarded; the activity argument is not passed on.
		SGGameProxy.instance().onNewIntent(intent);
	}
}
