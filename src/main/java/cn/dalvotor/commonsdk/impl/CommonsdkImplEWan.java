/*
 * Bridges the SuperPlatform SDK to the shared CommonInterface, lifecycle, channel and role-data
 * contracts. init forwards onCreate, builds InitInfo from the app id, packet id and sign key in
 * metadata, and reports the SDK's init result through CommonSdkCallBack. Login and account-switch
 * callbacks store openId and userName, then notifyLoginSuccess passes them to ImplCallback with
 * the token. Clearing openId on relogin or on a switch notice pauses role reporting in
 * submitExtendData until the next login. Activity lifecycle calls are forwarded one for one, and
 * the exit view is driven by the SDK's logout listener.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import cn.ewan.supersdk.open.CollectInfo;
import cn.ewan.supersdk.open.InitInfo;
import cn.ewan.supersdk.open.PayInfo;
import cn.ewan.supersdk.open.SuperCollectRoleData;
import cn.ewan.supersdk.open.SuperInitListener;
import cn.ewan.supersdk.open.SuperLogin;
import cn.ewan.supersdk.open.SuperLoginListener;
import cn.ewan.supersdk.open.SuperLogoutListener;
import cn.ewan.supersdk.open.SuperPayListener;
import cn.ewan.supersdk.open.SuperPlatform;
import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IChannelInterface;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 翼玩SDK接入类
 */
public class CommonsdkImplEWan implements ActivityCycle, CommonInterface, IChannelInterface, IRoleDataAnaly {

	ImplCallback implCallback;
	private CommonSdkCallBack callBack;
	private Activity activity;
	
	private String appId;
	private String signKey;

	//翼玩登录用户Id (openId)
	private String openId;
	private String userName;
	private String packetId;

	@Override
	public void init(final Activity act, CommonSdkInitInfo info,
			final CommonSdkCallBack sdkCallBack, final ImplCallback callback) {
		activity = act;
		callBack = sdkCallBack;
		implCallback = callback;

		// 生命周期接入
		SuperPlatform.getInstance().onCreate(activity);
		
		// Both ids are turned into text by string concatenation for InitInfo; signKey is passed as
		// returned.
		appId = AppMetaData.getAppId(act) + "";
		packetId = AppMetaData.getPacketId(act) + "";
		signKey = AppMetaData.getPrivateKey(act);

		InitInfo param = new InitInfo();
		// 标准参数
		param.setAppId(appId);
		param.setSignKey(signKey);
		param.setPacketid(packetId);

		// onSuccess reports code 0 and onFail reports -1; the failure text from the SDK is not
		// passed on.
		SuperPlatform.getInstance().init(activity, param,
				new SuperInitListener() {

					@Override
					public void onSuccess() {
						callBack.initOnFinish("初始化成功", 0);
					}

					@Override
					public void onFail(String result) {
						callBack.initOnFinish("初始化失败,获取参数失败", -1);
					}
				});
	}

	/**
	 * Builds a payload with openid and token; a fourth argument of "1" marks an account switch,
	 * and null marks a plain login. Reads the openId and userName fields, so callers set those
	 * first.
	 */
	private void notifyLoginSuccess(String token, boolean isSwichAccount) {
		JSONObject param = new JSONObject();
		try {
			param.put("openid", openId);
			param.put("token", token);
			if (!isSwichAccount) {
				implCallback.onLoginSuccess(openId, userName, param, null, null);
			} else {
				implCallback.onLoginSuccess(openId, userName, param, "1", null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void login(final Activity act, CommonSdkLoginInfo info) {
		activity = act;

		Logger.d("登陆开始--");

		SuperPlatform.getInstance().login(activity, new SuperLoginListener() {

			@Override
			public void onLoginSuccess(SuperLogin result) {
				// 登录的回调
				openId = result.getOpenid();
				userName = result.getUsername();
				notifyLoginSuccess(result.getToken(), false);
			}

			@Override
			public void onLoginFail(String errmsg) {
				// Both failure and cancel map to onLoginFail(-1).
				implCallback.onLoginFail(-1);
			}

			@Override
			public void onLoginCancel() {
				implCallback.onLoginFail(-1);
			}

			@Override
			public void onNoticeGameToSwitchAccount() {
				Logger.d("************************** onNoticeGameToSwitchAccount");
				// Clearing openId stops submitExtendData from reporting until a new login stores
				// one; code 4 tells the game to relogin.
				openId = "";
				userName = "";
				callBack.ReloginOnFinish("切换账号成功", 4);

			}

			@Override
			public void onSwitchAccountSuccess(SuperLogin result) {
				// 切换账号的回调
				Logger.d("************************** onSwitchAccountSuccess");
				// The relogin notice goes out before the new openId and userName are stored; the
				// switch is then reported as a login with the switch flag set.
				callBack.ReloginOnFinish("切换账号成功", 4);

				openId = result.getOpenid();
				userName = result.getUsername();

				// Sets the shared switch flag before notifyLoginSuccess runs.
				CommonBackLoginInfo.getInstance().isChangeUser = true;
				notifyLoginSuccess(result.getToken(), true);
			}
		});

	}

	@Override
	public void charge(Activity act, CommonSdkChargeInfo info) {
		activity = act;

		PayInfo param = new PayInfo();
		// 商品价格, 单位是元
		param.setPrice(info.getAmount() / 100);
		// 服务器ID
		param.setServerId(info.getServerId());
		param.setProductName(info.getProductName());
		// A non-zero chargeMount is sent as the product count; otherwise the count is amount / 100
		// times the rate, so amount 1000 and rate 10 give 100.
		if(info.getChargeMount() != 0){
			param.setProductNumber(info.getChargeMount());
		}else{
			param.setProductNumber(info.getAmount() / 100 * info.getRate());
		}
		param.setCutsomInfo(info.getCallBackInfo());

		SuperPlatform.getInstance().pay(activity, param, new SuperPayListener() {

			@Override
			public void onComplete() {
				// Completion reports 0; cancel and failure both report -2.
				implCallback.onPayFinish(0);
			}

			@Override
			public void onCancel() {
				implCallback.onPayFinish(-2);
			}

			@Override
			public void onFail(String errmsg) {
				implCallback.onPayFinish(-2);
			}
		});
		
	}

	@Override
	public void setDebug(boolean debug) {
	}

	@Override
	public void reLogin(Activity act, CommonSdkLoginInfo info) {
		activity = act;

		// Clearing the ids first means no role data is submitted until the new login succeeds.
		openId = "";
		userName = "";
		login(act, info);
	}

	@Override
	public boolean hasExitView() {
		// True tells callers that showExitView runs an exit flow through the SDK.
		return true;
	}

	@Override
	public boolean showExitView(Activity act) {
		activity = act;

		// The exit runs through the logout listener; both outcomes call exit and report code 0,
		// differing only in the message.
		SuperPlatform.getInstance().logout(activity, new SuperLogoutListener() {

			@Override
			public void onGameExit() {
				SuperPlatform.getInstance().exit(activity);
				callBack.exitViewOnFinish("游戏退出", 0);
			}

			@Override
			public void onGamePopExitDialog() {
				SuperPlatform.getInstance().exit(activity);
				callBack.exitViewOnFinish("弹出游戏自带的退出确认框", 0);
			}
		});

		return true;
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
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void controlFlow(Activity act, boolean isSuccLoginShow) {
		activity = act;
	}

	@Override
	public void DoRelease(Activity act) {
		activity = act;

		// Forwards the destroy call that matches the onCreate sent in init.
		SuperPlatform.getInstance().onDestroy(activity);
	}

	@Override
	public String getVersionName() {
		return "2.1.3";
	}

	@Override
	public String getChannelID() {
		return "ewan";
	}
	
	// 提交扩展信息
	@Override
	public void submitExtendData(final Activity act, final CommonSdkExtendData data) {
		activity = act;

		if (!TextUtils.isEmpty(openId)) { // 登录成功后才调用接口
			// Integer.parseInt on the role level throws NumberFormatException on the UI thread if
			// the level is not a whole number.
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Runs on the main thread, whose looper is already running.
					CollectInfo info = new CollectInfo(
							SuperCollectRoleData
									.getCollectRoleDataType(SuperCollectRoleData.loginRole),
							data.getServceId(), data.getServceName(),
							data.getRoleId(), data.getRoleName(), Integer.parseInt(data.getRoleLevel()), "login role");
					SuperPlatform.getInstance().collectData(act, info);
				}
			});
		}

	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo orderInfo, Activity activity) {
		return null;
	}
	
	@Override
	public void onStart(Activity act) {
		// Lifecycle callbacks pass straight to the SDK singleton with the given activity;
		// onActivityResult, onConfigurationChanged and onWindowFocusChanged do nothing.
		SuperPlatform.getInstance().onStart(act);
	}

	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onNewIntent(Activity act, Intent intent) {
		SuperPlatform.getInstance().onNewIntent(act, intent);
	}

	@Override
	public void onPause(Activity act) {
		SuperPlatform.getInstance().onPause(act);
	}

	@Override
	public void onRestart(Activity act) {
		SuperPlatform.getInstance().onRestart(act);
	}

	@Override
	public void onResume(Activity act) {
		Logger.d("ewan.onResume");
		SuperPlatform.getInstance().onResume(act);
	}

	@Override
	public void onStop(Activity act) {
		SuperPlatform.getInstance().onStop(act);
	}

	@Override
	public void onWindowFocusChanged() {

	}

	@Override
	public void updateApk(Context context, boolean flag, Handler handler) {
	}

	@Override
	public void roleCreate(Activity context, CommonSdkExtendData data) {
		// Sent without the openId check used by submitExtendData, and on the caller's thread; a
		// non-numeric role level throws here.
		CollectInfo info = new CollectInfo(
				SuperCollectRoleData
						.getCollectRoleDataType(SuperCollectRoleData.createRole),
				data.getServceId(), data.getServceName(),
				data.getRoleId(), data.getRoleName(), Integer.parseInt(data.getRoleLevel()), "create role");
		SuperPlatform.getInstance().collectData(context, info);
	}

	@Override
	public void roleLevelUpdate(Activity context, CommonSdkExtendData data) {
	}

	@Override
	public void postGiftCode(String code) {
	}

	@Override
	public void showReLoginBefore(final Activity act) {
		// Switches only when the SDK reports that account switching is available.
		if (SuperPlatform.getInstance().isHasSwitchAccount()) {
			Logger.d("ewan.switchAccount");
			SuperPlatform.getInstance().switchAccount(activity);
		}
	}
}
