/*
 * Adapts the YLSuperSDK to the common SDK interface. Activity lifecycle calls and the Application
 * hooks are forwarded to the matching YLSuperSDK methods. init calls onCreate and then auth; only
 * a successful auth reports init success and registers the logout and switch listener. login
 * records the user name that charge later needs and reports the SDK token through implCallback.
 * The switchedAccount flag links the SDK's switch event to reLogin, so an account switched inside
 * the SDK is not logged out and in a second time.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;

import com.ylwl.supersdk.api.YLSuperSDK;
import com.ylwl.supersdk.callback.YLAuthCallBack;
import com.ylwl.supersdk.callback.YLExitCallBack;
import com.ylwl.supersdk.callback.YLLoginCallBack;
import com.ylwl.supersdk.callback.YLLogoutCallBack;
import com.ylwl.supersdk.callback.YLPayCallBack;
import com.ylwl.supersdk.model.params.PayParams;
import com.ylwl.supersdk.model.params.UserInfo;

import org.json.JSONObject;

/**
 * 余龙渠道实现
 */

public class CommonSdkImplYouLong implements ActivityCycle, CommonInterface,
        IApplication {
    private Activity activity;
    private CommonSdkCallBack callBack;
    protected ImplCallback implCallback;
    /**
     * Set by onSwitch and cleared by the next reLogin, which then skips its own logout and login.
     */
    private boolean switchedAccount;
    /**
     * Stored on login success and sent as the payment username in charge; it is null before the
     * first login.
     */
    private String userName;
    /**
     * Assigned from callBack on each login; the logout listener registered in init reports through
     * this field.
     */
    private CommonSdkCallBack reloginCallBack;

    @Override
    public void onStart(Activity activity) {
        YLSuperSDK.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        YLSuperSDK.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        YLSuperSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        YLSuperSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        YLSuperSDK.onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        YLSuperSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        YLSuperSDK.onNewIntent(activity, intent);
    }

    @Override
    public void init(Activity act, CommonSdkInitInfo info,
                     CommonSdkCallBack callBack, ImplCallback implCallback) {
        this.activity = act;
        this.callBack = callBack;
        this.implCallback = implCallback;
        // onCreate runs before auth, and the logout listener is only registered once auth
        // succeeds.
        YLSuperSDK.onCreate(activity);
        YLSuperSDK.auth(activity, null, new YLAuthCallBack() {
            @Override
            public void onAuthSuccess() {
                callBack.initOnFinish("初始化成功", 0);
                YLSuperSDK.registerLogoutCallBack(new YLLogoutCallBack() {
                    @Override
                    public void onSwitch() {
                        // The flag is set before reporting code 1, so a reLogin that follows this
                        // report does nothing.
                        switchedAccount = true;
                        reloginCallBack.ReloginOnFinish("切换成功", 1);
                    }

                    @Override
                    public void onLogout() {
                        // A plain logout reports code 0, while a switch reports 1.
                        reloginCallBack.ReloginOnFinish("切换成功", 0);
                        Logger.d("onLogout success");
                    }
                });
            }

            @Override
            public void onAuthFailed() {
                callBack.initOnFinish("初始化成功", -1);
            }
        });
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo info) {
        // Links the logout and switch reports to the callback given in init.
        reloginCallBack = callBack;
        YLSuperSDK.login(activity, new YLLoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                Logger.d("onLoginSuccess");
                userName = userInfo.getUserName();
                JSONObject loginRes = new JSONObject();
                try {
                    // The login payload carries the pid from metadata and the SDK token; the user
                    // name fills both name arguments.
                    loginRes.put("pid", AppMetaData.getPid(activity));
                    loginRes.put("token", userInfo.getToken());
                } catch (Exception e) {
                }

                implCallback.onLoginSuccess(userName, userName, loginRes, null, null);
            }

            @Override
            public void onLoginFailed() {
                implCallback.onLoginFail(-1);
            }

            @Override
            public void onLoginCanceled() {
                // A cancel is reported exactly like a failure, with -1.
                implCallback.onLoginFail(-1);
            }
        });
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo info) {
        this.activity = activity;
        PayParams payParams = new PayParams();
        payParams.setUsername(userName);// 余龙登录后返回username
        // The amount is divided by 100 to convert to yuan, e.g. 600 becomes 6.
        payParams.setAmount(info.getAmount() / 100);// 订单金额，单位元
        payParams.setOrderid(info.getOrderId());// 订单号
        payParams.setRolename(info.getRoleName());// 游戏角色
        payParams.setProductname(info.getProductName());// 商品名
        payParams.setGameserver(info.getServerId());// 游戏服务器

        // callBackInfo is passed to the SDK unchanged as the pass-through extra.
        payParams.setExtra(info.getCallBackInfo());// 透传参数
        YLSuperSDK.pay(activity, payParams, new YLPayCallBack() {
            @Override
            public void onPaySuccess() {
                System.out.println("支付成功");// 支付成功，以服务器回调为准
                implCallback.onPayFinish(0);
            }

            @Override
            public void onPayFailed() {
                System.out.println("支付失败");
                // Failure, cancel and still-checking all report -2; only onPaySuccess reports 0,
                // and this path never reports -1.
                implCallback.onPayFinish(-2);
            }

            @Override
            public void onPayCancel() {
                System.out.println("退出支付");
                implCallback.onPayFinish(-2);
            }

            @Override
            public void onPayChecking() {
                // 表示支付渠道正在处理中
                System.out.println("支付检查中");
                implCallback.onPayFinish(-2);
            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        YLSuperSDK.exit(activity, new YLExitCallBack() {
            @Override
            public void onExit() {
                // The game callback hears of the exit only when the SDK confirms it; returning
                // true marks the exit as handled by the channel.
                callBack.exitViewOnFinish("游戏退出", 0);
            }
        });
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo besdksdkInfo) {
        // After an SDK-side switch, reLogin only clears the flag; otherwise it logs out and starts
        // a new login.
        if (switchedAccount) {
            switchedAccount = false;
        } else {
            logout(activity);
            login(activity, besdksdkInfo);
        }
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isHide) {
    }

    @Override
    public void DoRelease(Activity activity) {
        YLSuperSDK.onDestroy(activity);
    }

    @Override
    public void submitExtendData(final Activity activity,
                                 final CommonSdkExtendData data) {
        // setUserGameRole runs on a new thread, so submitExtendData returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread gets a Looper before the SDK call, which the SDK call may
                // need; loop() runs until the queued quit message, so the thread then ends.
                Looper.prepare();
                // The role name fills both the user name and the role name arguments.
                String userName = data.getRoleName();// 角色名
                String roleId = data.getRoleId();// 角色id
                String roleName = data.getRoleName();// 角色名
                String serverName = data.getServceName();// 服务器名
                // roleLevel stays 0 when the level is not an integer: "12" gives 12, while "abc"
                // or null throws and is ignored, leaving 0.
                int roleLevel = 0;
                try {
                    roleLevel = Integer.parseInt(data.getRoleLevel());// 角色等级（整数）
                } catch (Exception e) {

                }
                // Uses the activity stored in init rather than the activity parameter.
                YLSuperSDK.setUserGameRole(CommonSdkImplYouLong.this.activity,
                        userName, serverName, roleName, roleId, roleLevel);
                // The Handler is created after Looper.prepare(), so the quit it posts is handled
                // by this thread's own looper.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Looper.myLooper().quit();
                    }
                });
                Looper.loop();
            }
        }).start();
    }

    // 注销或切换账号
    public boolean logout(Activity activity) {
        // Asks the SDK to log out and always returns true; the result then arrives through the
        // listener registered in init.
        YLSuperSDK.logoutAccount();
        return true;
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
        // This channel has no server pre-order step, so null is returned.
        return null;
    }

    // 初始化Application
    @Override
    public void initGamesApi(Application application) {
        // Forwards Application creation to the SDK's appOnCreate.
        YLSuperSDK.appOnCreate(application);
    }

    // 初始化插件
    @Override
    public void initPluginInAppcation(Application application, Context base) {
        // Only the base context is forwarded; the application argument is unused.
        YLSuperSDK.appAttachBaseContext(base);
    }

    @Override
    public String getUserId() {
        // Reads the user id from the shared CommonBackLoginInfo singleton rather than from the
        // SDK.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        return "2.9";
    }

    @Override
    public String getChannelID() {
        return "yl";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

}
