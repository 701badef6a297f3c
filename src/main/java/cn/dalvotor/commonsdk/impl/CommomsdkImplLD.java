/*
 * Adapts the LD SDK (LdSdkManger) to the common SDK interface and its activity lifecycle hooks.
 * init reads four LD credentials from app metadata into the shared ldInfo and starts LD init. The
 * shared initCallBack records success in initialized and reports the outcome to the game. login
 * and reLogin open LD views only once initialized is true; otherwise they rerun LD init with the
 * same ldInfo. Login results go through loginCallBack, which also stores sdkUid for
 * submitExtendData. Payment results go through payCallback, and onResume and onPause show and hide
 * the LD float view.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.sdk.SdkCenterManger;
import cn.dalvotor.sdk.api.AnimationCallBack;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplLD implements ActivityCycle, CommonInterface {
    protected Activity activity;
    protected ImplCallback implCallback;
    protected CommonSdkCallBack callBack;

    private CommonSdkChargeInfo chargeInfo;
    public String sdkUid = "";
    private boolean initialized = false;
    /**
     * Created once and filled by init; login and reLogin reuse it for retried inits, so init must
     * run first.
     */
    private LdInfo ldInfo = new LdInfo();

    @Override
    public void init(Activity activity, CommonSdkInitInfo commonSdkInitInfo, CommonSdkCallBack commonSdkCallBack, ImplCallback implCallback) {
        this.activity = activity;
        this.callBack = commonSdkCallBack;
        this.implCallback = implCallback;
        Logger.d("app params: "+AppMetaData.getLdCredentials(activity));
        // The credential array needs at least four entries, in this order: channel, sub channel,
        // game id and app secret.
        String[] arr = AppMetaData.getLdCredentials(activity);
        ldInfo.channel = arr[0];
        ldInfo.sunChannel = arr[1];
        ldInfo.gameId = arr[2];
        ldInfo.appSecret = arr[3];
        LdSdkManger.getInstance().init(activity, ldInfo,initCallBack);
    }


    /**
     * This callback is created with the object but only reads callBack when it fires. That is safe
     * because init assigns callBack before it calls LD init.
     */
    private InitCallBack initCallBack = new InitCallBack() {
        @Override
        public void callback(int code, String desc) {
            FLogger.d("dalvotor_common", "ldInitCallback code" + code + " desc:" + desc);
            Logger.d("ld "+code);
            if (code == 0) {
                // Only code 0 sets the flag, and nothing in this class clears it afterwards.
                initialized = true;
                callBack.initOnFinish("初始化成功", 0);
            } else {
                callBack.initOnFinish("初始化失败,获取参数失败", -1);
            }
        }
    };

    @Override
    public void setDebug(boolean b) {

    }

    public static void initSplash(Activity activity, AnimationCallBack animationCallBack) {
        SdkCenterManger.getInstance().animation(activity, animationCallBack);
    }

    public static boolean isRealName() {
        return SdkCenterManger.getInstance().isRealName();
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        this.activity = activity;
        Logger.d("登陆");
        // If LD init has not yet succeeded, no login view opens. The retried init reports through
        // initOnFinish, so the game learns the init result and must call login again.
        if (initialized) {
            LdSdkManger.getInstance().showLoginView(activity, loginCallBack);
        } else {
            Logger.d("初始化失败，重新初始化中");
            LdSdkManger.getInstance().init(activity, ldInfo,initCallBack);
        }

    }

    public boolean logout(Activity activity) {
        return false;
    }


    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;

        return false;
    }


    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        this.activity = activity;
        // Follows the same rule as login: it opens the relogin view only after a successful init,
        // and otherwise retries init.
        if (initialized) {
            FLogger.d("dalvotor_common", "showReLoginView");
            LdSdkManger.getInstance().showReLoginView(activity, loginCallBack);
        } else {
            Logger.d("初始化失败，重新初始化中");
            LdSdkManger.getInstance().init(activity, ldInfo,initCallBack);
        }
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo commonSdkChargeInfo) {
        this.activity = activity;
        this.chargeInfo = commonSdkChargeInfo;
        Logger.d("ldgame pay");
        LdPayInfo ldPayInfo = new LdPayInfo();
        ldPayInfo.orderId = chargeInfo.getOrderId();
        // The amount goes to LD unchanged as a string, e.g. 600 becomes "600".
        ldPayInfo.amount = chargeInfo.getAmount() + "";
        ldPayInfo.productId = chargeInfo.getProductId();
        ldPayInfo.productDesc = chargeInfo.getDes();
        ldPayInfo.productName = chargeInfo.getProductName();
        ldPayInfo.roleId = chargeInfo.getRoleId();
        ldPayInfo.roleName = chargeInfo.getRoleName();
        ldPayInfo.serverId = chargeInfo.getServerId();
        ldPayInfo.serverName = chargeInfo.getServerName();
        Logger.d(chargeInfo.toString());
        LdSdkManger.getInstance().showChargeView(activity, ldPayInfo, payCallback);
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
            @Override
            public void onFinish(int status, String desc) {
                // LD status 0 becomes exit code 0; any other status becomes 2, with LD's
                // description passed through.
                if (status == 0) {
                    callBack.exitViewOnFinish(desc, 0);
                } else {
                    callBack.exitViewOnFinish(desc, 2);
                }
            }
        });
        // Returning true, together with hasExitView, tells the caller that LD's exit dialog
        // handles the exit.
        return true;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData gameUserInfo) {
        LdGameInfo ldGameInfo = new LdGameInfo();
        // sdkUid is "" until loginCallBack has seen a successful login, so this call should follow
        // login.
        ldGameInfo.uid = sdkUid;
        // The getters are used with the names the common data class gives them.
        ldGameInfo.serverId = gameUserInfo.getServceId();
        ldGameInfo.serverName = gameUserInfo.getServceName();
        ldGameInfo.roleId = gameUserInfo.getRoleId();
        ldGameInfo.roleName = gameUserInfo.getRoleName();
        ldGameInfo.roleType = gameUserInfo.getProfession();
        ldGameInfo.level = gameUserInfo.getRoleLevel();
        LdSdkManger.getInstance().enterGame(activity, ldGameInfo);
        Logger.d("LD enterGame");
    }

    @Override
    public String getChannelID() {
        return "leidian";
    }

    @Override
    public void DoRelease(Activity activity) {

    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo commonSdkChargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getVersionName() {
        return "2.0.5";
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public void controlFlow(Activity activity, boolean b) {

    }

    public static int getUserAge() {
        return SdkCenterManger.getInstance().getUserAge();
    }

    private LoginCallBack loginCallBack = new LoginCallBack() {

        @Override
        public void callback(int code, String uid, String timestamp, String sign, String desc) {
            // the login sign is kept out of the log
            FLogger.d("dalvotor_common", "LoginCallback code" + code + " uid:" + uid + " timestamp:" + timestamp + " decs:" + desc);
            // Code 0 is success. The LD uid is stored as sdkUid and sent as both ids, with a JSON
            // of appid, uid, timestamp, sign and desc under the key "decs". Any other code counts
            // as a failure.
            if (code == 0) {
                Logger.d("timestamp: " + timestamp);
                JSONObject obj = new JSONObject();
                try {
                    sdkUid = uid;
                    obj.put("appid", AppMetaData.getAppId(activity));
                    obj.put("uid", uid);
                    obj.put("timestamp", timestamp);
                    obj.put("sign", sign);
                    obj.put("decs", desc);
                    implCallback.onLoginSuccess(uid, uid, obj, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                notifyLoginFailed();
                Logger.d("LD 登录失败或取消登录");
            }
        }

        // Failure and cancellation both reach the game as -1.
        void notifyLoginFailed() {
            implCallback.onLoginFail(-1);
        }

    };

    private PayCallback payCallback = new PayCallback() {

        @Override
        public void callback(int code, String uid, String billno, String productId, String desc) {

            FLogger.d("dalvotor_common", "ldPayCallback code" + code + " uid:" + uid + "  billno:" + billno + " desc:" + desc);
            // Code 0 reports 0. Failure (1), cancellation (2) and a plugin install that needs a
            // new payment (3) all report -2. Any other code sends no result to implCallback.
            switch (code) {
                case 0:
                    Logger.d("LD 充值成功");
                    implCallback.onPayFinish(0);
                    break;
                case 1:
                    Logger.d("LD 充值失败");
                    implCallback.onPayFinish(-2);
                    break;
                case 2:
                    Logger.d("LD 充值取消");
                    implCallback.onPayFinish(-2);
                    break;
                case 3:
                    Logger.d("LD 安装支付插件，重新支付");
                    implCallback.onPayFinish(-2);
                    break;
            }
        }
    };

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Uses the activity stored by the last SDK call, not the lifecycle parameter, so the float
        // view follows that activity.
        LdSdkManger.getInstance().showFloatView(this.activity);
    }

    @Override
    public void onPause(Activity activity) {
        // The hide call uses the same stored activity, so it matches the earlier showFloatView.
        LdSdkManger.getInstance().hideFlowView(this.activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int i, int i1, Intent intent) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }
}
