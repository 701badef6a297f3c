/*
 * Adapts FanyueManager to CommonInterface, where login and pay results come back asynchronously as
 * Handler messages. login and charge hand the handler and a message code to FanyueManager.
 * handleMessage then turns the LoginCallbackInfo or PayCallbackInfo in msg.obj into ImplCallback
 * results. init must run first, because it creates fanyueManager and stores the callbacks the
 * handler uses.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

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
import cn.dalvotor.commonsdk.util.Logger;

import com.fanyue.fygamesdk.FanyueManager;
import com.fanyue.fygamesdk.LoginCallbackInfo;
import com.fanyue.fygamesdk.PayCallbackInfo;

public class CommonSdkImplFanYue implements CommonInterface, IRoleDataAnaly {

	/**
	 * 游戏登录所调用的接口
	 */
	private FanyueManager fanyueManager;

	/**
	 * Stays null until a login message with result code 0 arrives, and then decides how a later -2
	 * is reported.
	 */
	private String userId = null;

	private LoginCallbackInfo loginInfo = null;

	private Activity activity;

	ImplCallback callback;
	private CommonSdkCallBack sdkCallBack;

	/**
	 * 游戏自定义消息。用于处理游戏登录、充值异步返回的消息。
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/** 登录回调 **/
			case 4609:
				loginInfo = (LoginCallbackInfo) msg.obj;
				Logger.d(" 登录回调  " + loginInfo.toString());
				if (loginInfo.resultCode == 0) {

					userId = loginInfo.userId + "";

					callback.onLoginSuccess(loginInfo.userId + "", loginInfo.fyid, null, null, null);
				}

				if (loginInfo.resultCode == -1) {
					notifyLoginFail(-1);
				}
				// After an earlier successful login, -2 reports success again with this message's
				// ids; before any login, it reports a failure.
				if (loginInfo.resultCode == -2) {
					if (TextUtils.isEmpty(userId)) {
						notifyLoginFail(-3);
					} else {
						callback.onLoginSuccess(loginInfo.userId + "", loginInfo.fyid, null, null, null);
					}
				}
				break;
			/**
			 * 充值回调的消息
			 */
			case 4610:
				PayCallbackInfo payInfo = (PayCallbackInfo) msg.obj;
				Logger.d(" 充值回调  " + payInfo.toString());
				if (payInfo.statusCode == 0) {
					callback.onPayFinish(0);
				} else {
					callback.onPayFinish(-2);
				}
				break;
			}
		}

	};

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback callback) {
		this.activity = activity;
		this.sdkCallBack = callBack;
		this.callback = callback;
		/**
		 * 初始化 SDK
		 */
		fanyueManager = FanyueManager.getInstance(activity);
		// Success is reported right away, without waiting on the SDK.
		callBack.initOnFinish("初始化完成", 0);
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		fanyueManager.showLoginView(handler, 4609);

	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		// An amount of 0 passes 0 with false as the flag, and any other amount passes amount / 100
		// with true, so 1000 becomes 10. A non-numeric server id or role level is caught and
		// printed, and then no pay result is sent.
		if (chargeInfo.getAmount() == 0) {
			try {
				int serverForm = Integer.valueOf(chargeInfo.getServerId());
				fanyueManager.showPayView(serverForm, chargeInfo.getServerName(), chargeInfo.getRoleId(), chargeInfo.getRoleName(), Integer.valueOf(chargeInfo.getRoleLevel()),
						4610, handler, chargeInfo.getAmount() / 100, false, chargeInfo.getCallBackInfo());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				int totalAmount = chargeInfo.getAmount() / 100;
				int serverForm = Integer.valueOf(chargeInfo.getServerId());
				fanyueManager.showPayView(serverForm, chargeInfo.getServerName(), chargeInfo.getRoleId(), chargeInfo.getRoleName(), Integer.valueOf(chargeInfo.getRoleLevel()),
						4610, handler, totalAmount, true, chargeInfo.getCallBackInfo());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// There is no channel exit view, so returning false leaves exit handling to the caller.
		return false;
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
	public void controlFlow(Activity activity, boolean switcher) {
		this.activity = activity;
		if (switcher) {
			// Shows the floating view when switcher is true and removes it otherwise.
			fanyueManager.addFloatView(activity, 0, 255);
		} else {
			fanyueManager.removeFloatView();
		}
	}

	@Override
	public void submitExtendData(final Activity activity, final CommonSdkExtendData eData) {
		// gameRoleLogin runs on a new thread that gets its own Looper. The looper is quit safely
		// before Looper.loop(), so the thread ends once the messages already due have run.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				FanyueManager.getInstance(activity).gameRoleLogin(Integer.parseInt(eData.getServceId()), eData.getServceName(), eData.getRoleId(), eData.getRoleName(),
						Integer.parseInt(eData.getRoleLevel()));
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	@Override
	public void DoRelease(Activity activity) {
		this.activity = activity;
		fanyueManager.recycle();
	}

	/**
	 * Every failure reaches the caller as -1, whatever code is passed.
	 */
	void notifyLoginFail(int code) {

		callback.onLoginFail(-1);

	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// Relogin just shows the login view again.
		this.login(activity, loginInfo);
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		return null;

	}

	@Override
	public void roleCreate(Activity activity, CommonSdkExtendData eData) {
		// The server id must be numeric, or Integer.parseInt throws to the caller.
		FanyueManager.getInstance(activity).gameRoleCreate(Integer.parseInt(eData.getServceId()), eData.getServceName(), eData.getRoleId(), eData.getRoleName());
	}

	@Override
	public void roleLevelUpdate(Activity activity, CommonSdkExtendData eData) {

	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "2.7";
	}

	@Override
	public String getChannelID() {
		return "fanyue";
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

}
