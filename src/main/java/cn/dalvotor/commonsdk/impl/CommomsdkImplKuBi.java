/*
 * Adapts the Zhuoyou ZYGameManager SDK to the common SDK interfaces. init only stores the
 * activity, the callbacks and the orientation, then reports success at once. The real SDK
 * handshake happens during login: the ZY login view's login callback runs sdkInit, whose success
 * handler builds the login JSON and hands it to implCallback. The ZY logout callback clears the
 * user and arms changeUser, so the next successful handshake is reported as an account switch.
 * charge converts the charge info to PayParams and reduces ZY results to 0 or -2. init must run
 * before login or charge, because their callbacks use the fields it sets.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IChannelInterface;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.sdk.SdkCenterManger;
import cn.dalvotor.sdk.api.AnimationCallBack;

import com.zhuoyou.pay.sdk.ZYGameManager;
import com.zhuoyou.pay.sdk.account.UserInfo;
import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYLoginListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplKuBi implements CommonInterface, IApplication, IChannelInterface {
    protected Activity activity;
    protected ImplCallback implCallback;
    protected CommonSdkCallBack callBack;
    private CommonSdkChargeInfo chargeInfo;
    private boolean landScape;//是否是横屏
    private boolean changeUser;//是否是切换账号
    /**
     * Holds the ZY openId as a string after a successful handshake; stays "" until then.
     */
    public String sdkUid = "";
    private boolean initialized = false;
    /**
     * Null until iniSuccess stores the ZY user, and reset to null by the logout callback.
     */
    private UserInfo userInfo = null;

    @Override
    public void init(Activity activity, CommonSdkInitInfo commonSdkInitInfo, CommonSdkCallBack commonSdkCallBack, ImplCallback implCallback) {
        this.activity = activity;
        this.callBack = commonSdkCallBack;
        this.implCallback = implCallback;
        landScape = commonSdkInitInfo.isLandScape();
        // Success is reported without contacting ZY; ZYGameManager.init only runs later, from
        // sdkInit.
        callBack.initOnFinish("初始化成功", 0);
    }

    /**
     * Runs the ZY handshake and turns its result into a login for implCallback. The uid and the
     * first two onLoginSuccess arguments are all the openId, and the JSON carries appid, uid and
     * access_token.
     */
    public void sdkInit() {
        ZYGameManager.init(this.activity, (new ZYInitListener() {
            @Override
            public void iniSuccess(UserInfo userInfo) {
                CommomsdkImplKuBi.this.userInfo = userInfo;
                Logger.d("kubi result:" + CommomsdkImplKuBi.this.userInfo.getOpenId());
                JSONObject obj = new JSONObject();
                try {
                    // Appending "" turns the openId into its string form, whatever type getOpenId
                    // returns.
                    CommomsdkImplKuBi.this.sdkUid = (CommomsdkImplKuBi.this.userInfo.getOpenId()) + "";
                    obj.put("appid", AppMetaData.getAppId(CommomsdkImplKuBi.this.activity));
                    obj.put("uid", CommomsdkImplKuBi.this.userInfo.getOpenId() + "");
                    obj.put("access_token", CommomsdkImplKuBi.this.userInfo.getAccessToken());
                    // After a ZY logout, this success is flagged on CommonBackLoginInfo as an
                    // account change and passes "1"; the flag is cleared so later logins go
                    // through the normal branch.
                    if (changeUser) {
                        CommonBackLoginInfo.getInstance().isChangeUser = true;
                        changeUser = false;
                        CommomsdkImplKuBi.this.implCallback.onLoginSuccess(CommomsdkImplKuBi.this.sdkUid, CommomsdkImplKuBi.this.sdkUid, obj, "1", null);
                    }else {
                        CommomsdkImplKuBi.this.implCallback.onLoginSuccess(CommomsdkImplKuBi.this.sdkUid, CommomsdkImplKuBi.this.sdkUid, obj, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void iniFail(String s) {
                // A handshake failure during login is still reported through initOnFinish with -1,
                // not through a login-fail callback.
                CommomsdkImplKuBi.this.callBack.initOnFinish("初始化失败,获取参数失败", -1);
            }
        }));
    }

    @Override
    public void setDebug(boolean b) {

    }


    @Override
    public void login(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        this.activity = activity;
        Logger.d("登陆");
        ZYGameManager.login(activity, (new ZYLoginListener() {
            @Override
            public void logout() {
                CommomsdkImplKuBi.this.userInfo = null;
                // Code 4 tells the game that the user switched accounts.
                CommomsdkImplKuBi.this.callBack.ReloginOnFinish("用户切换账号", 4);
                Logger.d("ReloginOnFinish  用户切换账号 4");
                // Armed after the notification and consumed by the next iniSuccess.
                changeUser = true;
            }

            @Override
            public void login() {
                CommomsdkImplKuBi.this.sdkInit();
            }
        }), landScape == true ? 1 : 0);
    }

    public boolean logout(Activity activity) {
        return false;
    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        // Only records the activity; an account switch arrives through the ZY logout callback
        // instead.
        this.activity = activity;
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo commonSdkChargeInfo) {
        this.activity = activity;
        this.chargeInfo = commonSdkChargeInfo;
        Logger.d("kubigame pay");
        PayParams params = new PayParams();
        // The amount is divided by 100 before it goes to ZY, e.g. 600 becomes 6.
        params.setAmount(this.chargeInfo.getAmount() / 100);
        params.setPropsName(this.chargeInfo.getProductName());
        params.setOrderId(this.chargeInfo.getProductId());
        // Joins the game id from app metadata and the common order id with "||", e.g. game "G" and
        // order "O" give "G||O".
        params.setExtraParam(AppMetaData.getGameId(activity)+"||"+this.chargeInfo.getOrderId());
        ZYGameManager.pay(params, activity, new ZYRechargeListener() {
            @Override
            public void success(PayParams payParams, String s) {
                CommomsdkImplKuBi.this.implCallback.onPayFinish(0);
            }

            @Override
            public void fail(PayParams payParams, String s) {
                // Every ZY failure is reported as -2, and success as 0.
                CommomsdkImplKuBi.this.implCallback.onPayFinish(-2);
            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData commonSdkExtendData) {

    }

    @Override
    public String getChannelID() {
        return "kubi";
    }

    @Override
    public void DoRelease(Activity activity) {
        ZYGameManager.onDestroy(activity);
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo commonSdkChargeInfo, Activity activity) {
        return null;
    }

    @Override
    public void postGiftCode(String s) {

    }

    @Override
    public String getVersionName() {
        return "3.2.1";
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public void controlFlow(Activity activity, boolean b) {

    }

    @Override
    public void showReLoginBefore(Activity activity) {

    }

    @Override
    public void initGamesApi(Application application) {
            // Called with the Application, before any activity exists, to start the ZY SDK.
            ZYGameManager.initSDK(application);
    }


    @Override
    public void initPluginInAppcation(Application application, Context context) {

    }

    @Override
    public void onWindowFocusChanged() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
            // Forwards the stored activity rather than the configuration, so it relies on an
            // activity set by an earlier call.
            ZYGameManager.onConfigurationChanged(activity);
    }

    /**
     * Delegates the splash animation to SdkCenterManger, the same as the LD adapter.
     */
    public static void initSplash(Activity activity, AnimationCallBack animationCallBack) {
        SdkCenterManger.getInstance().animation(activity, animationCallBack);
    }

    public static boolean isRealName() {
        return SdkCenterManger.getInstance().isRealName();
    }

    public static int getUserAge() {
        return SdkCenterManger.getInstance().getUserAge();
    }
    @Override
    public void updateApk(Context context, boolean isShowToast, Handler handler) {

    }

}
