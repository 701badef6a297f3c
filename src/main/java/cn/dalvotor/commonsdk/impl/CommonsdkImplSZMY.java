/*
 * Adapts the common SDK interface to QQ5Sdk, with the same init-first order: init stores the
 * activity and the two callbacks that the splash, exit, payment and login callbacks use later.
 * Initialisation is reported only when the SDK's splash is dismissed. login and reLogin share one
 * lazily created SZMYLoginCallBack; reLogin first switches the account and then logs in again.
 * Role entry, level changes, orientation changes and activity results are forwarded to QQ5Sdk,
 * while the other lifecycle hooks do nothing. The activity field holds the Activity last passed
 * in, and onConfigurationChanged and the login callback read it.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;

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

import com.qq5sdk.api.EnterGameCallBack;
import com.qq5sdk.api.ExitCallBack;
import com.qq5sdk.api.LoginCallBack;
import com.qq5sdk.api.PayCallBack;
import com.qq5sdk.api.QQ5Sdk;
import com.qq5sdk.api.SplashDismissCallBack;
import com.qq5sdk.api.SwitchAccountCallBack;
import com.qq5sdk.api.UpdateLevelCallBack;

import org.json.JSONObject;

public class CommonsdkImplSZMY implements ActivityCycle, CommonInterface, IRoleDataAnaly {

    protected ImplCallback callback;

    private Activity activity;
    private CommonSdkCallBack sdkCallBack;

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo,
            CommonSdkCallBack iCallBack, ImplCallback callback) {
        this.activity = activity;
        this.sdkCallBack = iCallBack;
        this.callback = callback;
        // 1 = portrait, 2 = landscape
        int orientation = 1;
        if (initInfo.isLandScape()) {
            orientation = 2;
        }
        // The app id is turned into a string, the app key is passed as is, and the false flag goes
        // to QQ5Sdk unchanged. initOnFinish fires from onDismiss, so callers learn of success only
        // when the splash closes, not when init returns.
        QQ5Sdk.getInstance().init(activity, orientation, AppMetaData.getAppId(activity) + "",
                AppMetaData.getAppKey(activity), false, new SplashDismissCallBack() {

                    @Override
                    public void onDismiss() {
                        sdkCallBack.initOnFinish("初始化成功", 0);
                    }
                });
        QQ5Sdk.getInstance().setDebugEnabled(false);

    }

    /**
     * Uses the stored activity rather than a parameter, so it acts on the Activity last passed to
     * any method of this class.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        QQ5Sdk.getInstance().orientationChange(activity);
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        // The callback is created on first use and then reused, so every login and reLogin reports
        // through the same object.
        if (loginCallBack == null) {
            loginCallBack = new SZMYLoginCallBack();
        }
        QQ5Sdk.getInstance().login(activity, loginCallBack);

    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo payInfo) {
        this.activity = activity;
        // Arguments in order: the order id, the charge amount as a string, the product name,
        // getAmount() / 100 as a string, and the callback info. success maps to 0, while failed
        // and cancel both map to -2.
        QQ5Sdk.getInstance().onPay(activity, payInfo.getOrderId(),
                String.valueOf(payInfo.getChargeMount()), payInfo.getProductName(),
                String.valueOf(payInfo.getAmount() / 100), payInfo.getCallBackInfo(),
                new PayCallBack() {

                    @Override
                    public void success(String arg0) {
                        callback.onPayFinish(0);
                    }

                    @Override
                    public void failed(String arg0) {
                        callback.onPayFinish(-2);
                    }

                    @Override
                    public void cancel() {
                        callback.onPayFinish(-2);
                    }
                });

    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // The back action is handed to QQ5Sdk. Only its exit callback reports to the caller (code
        // 0), and true is returned at once.
        QQ5Sdk.getInstance().handleBackAction(activity, new ExitCallBack() {

            @Override
            public void exit() {
                sdkCallBack.exitViewOnFinish("游戏退出", 0);
            }
        });
        return true;
    }

    @Override
    public void reLogin(final Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        // When the account switch finishes, login starts again with the shared callback, using the
        // three-argument overload with false.
        QQ5Sdk.getInstance().switchAccount(activity, new SwitchAccountCallBack() {

            @Override
            public void finish() {
                if (loginCallBack == null) {
                    loginCallBack = new SZMYLoginCallBack();
                }
                QQ5Sdk.getInstance().login(activity, loginCallBack, false);
            }
        });
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean action) {
        this.activity = activity;
    }

    @Override
    public void DoRelease(Activity activity) {

    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void submitExtendData(Activity activity, final CommonSdkExtendData extendData) {
        // The game entry is sent only once CommonBackLoginInfo holds a non-empty user id. With a
        // null or empty id, nothing happens.
        if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Looper.prepare gives the new thread a message queue before enterGame is
                    // called, and Looper.loop then runs that queue on this thread.
                    Looper.prepare();
                    // Sends the server id, server name, role id, role name and level. The success
                    // and failure callbacks are empty, so the outcome is not reported anywhere.
                    QQ5Sdk.getInstance().enterGame(extendData.getServceId(),
                            extendData.getServceName(), extendData.getRoleId(),
                            extendData.getRoleName(), extendData.getRoleLevel(),
                            new EnterGameCallBack() {

                                @Override
                                public void success() {

                                }

                                @Override
                                public void failed(String arg0) {
                                }
                            });
                    Looper.loop();
                }
            }).start();
        }

    }

    public boolean logout(Activity activity) {
        return false;
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo payInfo, Activity activity) {
        return null;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        return "1.0.7";
    }

    @Override
    public String getChannelID() {
        return "szmy";
    }

    /**
     * Null until the first login or reLogin creates it; after that, both methods share this one
     * instance.
     */
    SZMYLoginCallBack loginCallBack = null;

    class SZMYLoginCallBack implements LoginCallBack {
        @Override
        public void success(String uid, String username, String token) {
            // The JSON carries the app id from metadata (read through the stored activity), the
            // uid and the token. Any exception while filling it is ignored, and onLoginSuccess is
            // still called with whatever was added.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appid",
                        AppMetaData.getAppId(activity) + "");
                jsonObject.put("userid", uid);
                jsonObject.put("token", token);
            } catch (Exception e) {
            }
            callback.onLoginSuccess(uid, username, jsonObject, null, null);
        }

        /**
         * The failed and exit callbacks both report -1 to callback.
         */
        @Override
        public void failed(String msg) {
            callback.onLoginFail(-1);
        }

        @Override
        public void exit() {
            callback.onLoginFail(-1);
        }
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void roleCreate(Activity activity, CommonSdkExtendData extendData) {

    }

    @Override
    public void roleLevelUpdate(Activity activity, final CommonSdkExtendData extendData) {
        // Sends only the role name and level; both callback results are discarded.
        QQ5Sdk.getInstance().updateLevel(extendData.getRoleName(), extendData.getRoleLevel(), new UpdateLevelCallBack() {
            @Override
            public void success() {
            }

            @Override
            public void failed(String s) {
            }
        });
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * The only lifecycle hook that is forwarded: request code, result code and intent go to QQ5Sdk
     * unchanged.
     */
    @Override
    public void onActivityResult(Activity activity, int arg0, int arg1, Intent arg2) {
        QQ5Sdk.getInstance().handlerActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

}
