/*
 * Adapts the Downjoy SDK to CommonInterface. init reads credentials from app metadata and builds
 * the Downjoy instance, which the later calls use. Results from that instance become ImplCallback
 * login and pay results, or CommonSdkCallBack init, exit and relogin notices. Status 2000 leads to
 * success reports, 2001 and 2002 lead to failure reports, and other codes report nothing. A logout
 * inside the SDK is reported as an account switch through ReloginOnFinish.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.util.Log;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.commonsdk.util.AppMetaData;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.InitListener;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplDangle implements CommonInterface {

	private Activity activity;
	Downjoy downjoy;
	/**
	 * Credentials array from AppMetaData; index 0 is also sent as appid in the login payload.
	 */
	String[] sdkConfig;
	private String umid;
	ImplCallback callback;
	private CommonSdkCallBack sdkCallBack;

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback callback) {
		this.activity = activity;
		this.sdkCallBack = callBack;
		this.callback = callback;
		sdkConfig = AppMetaData.getDalvotorCredentials(activity);
		int err = -1;
		if (sdkConfig == null) {
			// Without credentials, init fails at once with -1 and downjoy stays null. Login and
			// pay then do nothing, and showExitView returns false.
			callBack.initOnFinish("初始化失败", err);

		} else {
			// Success is reported only from onInitComplete, so initOnFinish may arrive after this
			// method returns.
			downjoy = Downjoy.getInstance(activity, sdkConfig[2], sdkConfig[0], sdkConfig[3], sdkConfig[1], new InitListener() {
				@Override
				public void onInitComplete() {
					sdkCallBack.initOnFinish("初始化成功", 0);
				}

			});
			int location;
			// Locations 0 to 5 pass through unchanged; any other value falls back to 0.
			switch (initInfo.getLocation()) {
			case 0:
				location = 0;
				break;
			case 1:
				location = 1;
				break;
			case 2:
				location = 2;
				break;
			case 3:
				location = 3;
				break;
			case 4:
				location = 4;
				break;
			case 5:
				location = 5;
				break;
			default:
				location = 0;
				break;
			}
			downjoy.setInitLocation(location);

			Downjoy.getInstance().showDownjoyIconAfterLogined(true);

			// The listener is a field built at construction, and it reads sdkCallBack only when a
			// logout happens, by which time init has set it.
			downjoy.setLogoutListener(logoutListener);
		}
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		if (downjoy != null) {
			downjoy.openLoginDialog(activity, new CallbackListener<LoginInfo>() {

				@Override
				public void callback(int statusCode, LoginInfo info) {
					// A success with a null info, or an unlisted code, reports nothing to the
					// caller.
					if (statusCode == 2000 && info != null) {
						String umid = info.getUmid();
						String userName = info.getUserName();
						String token = info.getToken();
						CommonSdkImplDangle.this.umid = umid;
						JSONObject jsonObject = new JSONObject();
						try {
							// Appending "" turns a null entry into the string "null".
							jsonObject.put("appid", sdkConfig[0] + "");
							jsonObject.put("token", token);
							jsonObject.put("umid", CommonSdkImplDangle.this.umid);

							callback.onLoginSuccess(CommonSdkImplDangle.this.umid, userName, jsonObject, null, null);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (statusCode == 2001) {
						callback.onLoginFail(-1);
					} else if (statusCode == 2002) {

						callback.onLoginFail(-1);
					}
				}
			});
		}
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		pay(activity, chargeInfo);
	}

	/**
	 * Does nothing when init failed. Integer division by 100 truncates the amount, so 1999 becomes
	 * 19.
	 */
	protected void pay(Activity activity, CommonSdkChargeInfo chargeInfo) {
		if (downjoy != null) {
			String productName = chargeInfo.getProductName();
			String productDesc = Utils.defaultIfEmpty(chargeInfo.getProductName(), chargeInfo.getDes());
			String orderNo = chargeInfo.getOrderId();
			String serverId = chargeInfo.getServerId();
			String serverName = chargeInfo.getServerName();
			String roleId = chargeInfo.getRoleId();
			String roleName = chargeInfo.getRoleName();

			// amount is passed in yuan
			downjoy.openPaymentDialog(activity, chargeInfo.getAmount() / 100, productName, productDesc, orderNo, chargeInfo.getCallBackInfo(), serverId, serverName, roleId, roleName,
					new CallbackListener<String>() {

						@Override
						public void callback(int statusCode, String resultData) {
							// 2000 reports 0, while 2001 and 2002 both report -2; other codes
							// report nothing.
							if (statusCode == 2000) {
								callback.onPayFinish(0);
							} else if (statusCode == 2001) {
								callback.onPayFinish(-2);
							} else if (statusCode == 2002) {
								callback.onPayFinish(-2);
							}
						}
					});
		}
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		boolean flag = false;

		// Returning false tells the caller no exit dialog was shown, as when init failed.
		if (downjoy == null) {
			flag = false;

		} else {
			downjoy.openExitDialog(this.activity, new CallbackListener<String>() {
				@Override
				public void callback(int statusCode, String resultData) {
					if (2000 == statusCode) {

						// Confirming exit reports 0, 2002 reports -1 so the game keeps running,
						// and other codes send nothing.
						sdkCallBack.exitViewOnFinish("游戏退出", 0);
					} else if (2002 == statusCode) {
						sdkCallBack.exitViewOnFinish("继续游戏", -1);
					}
				}
			});
			flag = true;
		}
		return flag;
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
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// There is no separate switch step; relogin simply opens the login dialog again.
		login(this.activity, loginInfo);
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean switcher) {
		if (switcher) {
			// Uses the static Downjoy instance rather than the downjoy field.
			Downjoy.getInstance().resume(activity);
		} else {
			Downjoy.getInstance().pause();
		}

	}

	@Override
	public void DoRelease(Activity activity) {
		if (Downjoy.getInstance() != null) {
			Downjoy.getInstance().destroy();
		}
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		// Creation and level-change times must be numeric strings, or Long.parseLong throws
		// NumberFormatException to the caller. The result listener ignores the outcome.
		Downjoy.getInstance().submitGameRoleData(extendData.getServceId(), extendData.getServceName(), extendData.getRoleId(), extendData.getRoleName(),
				Long.parseLong(extendData.getRoleCTime()), Long.parseLong(extendData.getRoleLevelMTime()), extendData.getRoleLevel(), new ResultListener() {

					@Override
					public void onResult(Object arg0) {
					}
				});
	}

	private LogoutListener logoutListener = new LogoutListener() {

		@Override
		public void onLogoutError(String errorMsg) {
		}

		@Override
		public void onLogoutSuccess() {
			Log.i("123", "切换账号");
			// A logout inside the SDK is reported as an account switch with code 0.
			sdkCallBack.ReloginOnFinish("切换账号", 0);
		}
	};

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		return "4.5.1";
	}

	@Override
	public String getChannelID() {
		return "dangle";
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

}
