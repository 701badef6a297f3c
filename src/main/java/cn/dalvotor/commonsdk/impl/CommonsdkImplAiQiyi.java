/*
 * Adapts the GamePlatform SDK to the shared CommonInterface, ActivityCycle, IApplication and
 * IRoleDataAnaly contracts. init reads the game id, key and social-login app ids from the manifest
 * meta-data through getMetaMsg, then starts the platform. Only when that start succeeds are
 * loginListener and payListener registered; their results flow back through the stored
 * CommonSdkCallBack and ImplCallback. login, charge, reLogin, showExitView, submitExtendData and
 * roleCreate all call through the platform field, which only init assigns, so init must run first.
 * Server ids are sent to the platform with a "ppsmobile_s" prefix.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;

import com.iqiyi.iflex.iFlex;
import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;
import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.platform.GamePlatformInitListener;
import com.iqiyi.sdk.platform.GameUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱奇艺Master 接入
 */
public class CommonsdkImplAiQiyi implements ActivityCycle, CommonInterface, IApplication, IRoleDataAnaly {
    /**
     * Receives login and pay results from the listeners below; it is assigned in init, so it must
     * be set before the platform delivers any result.
     */
    protected ImplCallback implCallback;
    /**
     * Assigned only in init, and only when both gameId and key are non-empty; otherwise it stays
     * unset.
     */
    private GamePlatform platform;
    private CommonSdkCallBack callback;
    /**
     * The activity given to init, which loginListener uses later to attach the slider bar after a
     * login.
     */
    Activity activity;
    String gameId = "";
    String key = "";
    String qqAppId = "";
    String unionAppId = "";
    String wxAppId = "";
    String wxUnionAppId = "";
    /**
     * Registered with the platform only after initPlatform reports success; leavePlatform is
     * logged and has no other effect.
     */
    PayListener payListener = new PayListener() {
        public void paymentResult(int code) {
            FLogger.w("dalvotor_common", "code=" + code);
            // Only code 2 is success; any other code is reported as a failure.
            if (code == 2) {
                FLogger.e("dalvotor_common", "充值成功");
                implCallback.onPayFinish(0);
            } else {
                FLogger.e("dalvotor_common", "充值失败");
                implCallback.onPayFinish(-2);
            }
        }

        public void leavePlatform() {
            FLogger.w("dalvotor_common", "leavePlatform");
        }
    };

    /**
     * Registered with the platform on a successful init. A result counts as a login only when code
     * is 1 and the user object is present; any other combination is reported as onLoginFail(-1).
     */
    LoginListener loginListener = new LoginListener() {
        public void loginResult(int code, GameUser user) {
            FLogger.d("dalvotor_common", "code " + code + " " + user);
            if (code == 1 && user != null) {
                FLogger.i("dalvotor_common", "登录成功...");
                // The slider bar goes on the activity saved by init, not on the activity that
                // started the login.
                platform.initSliderBar(activity);
                String uid = user.uid;
                // Appending an empty string turns the timestamp into a String, so the JSON carries
                // it as text.
                String timestamp = user.timestamp + "";
                String sign = user.sign;
                FLogger.i("dalvotor_common", "uid=" + uid + " timestamp=" + timestamp);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", uid);
                    jsonObject.put("timestamp", timestamp);
                    jsonObject.put("sign", sign);
                    // The uid is the user id, the second argument is an empty string, and the JSON
                    // holds uid, timestamp and sign together.
                    implCallback.onLoginSuccess(uid, "", jsonObject,null,null);
                } catch (JSONException e) {
                    FLogger.e("dalvotor_common", e.getMessage());
                }
            } else {
                FLogger.d("dalvotor_common", "登录失败");
                implCallback.onLoginFail(-1);
            }
        }

        // A logout raised by the platform is reported to the game as an account switch through
        // ReloginOnFinish with code 1.
        public void logout() {
            FLogger.d("dalvotor_common", "logout");
            callback.ReloginOnFinish("切换",1);
        }

        public void exitGame() {
            FLogger.d("dalvotor_common", "exitGame");
        }
    };

    @Override
    public void initPluginInAppcation(Application application, Context context) {
        // Runs at Application start, before any activity-level init; only iFlex is prepared here.
        iFlex.init(context);
        FLogger.d("dalvotor_common", "initPluginInAppcation");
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

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void initGamesApi(Application application) {

    }

    @Override
    public void init(final Activity activity, CommonSdkInitInfo initInfo, final CommonSdkCallBack sdkCallBack, ImplCallback callback) {
        try {
            this.callback = sdkCallBack;
            this.implCallback = callback;
            this.activity = activity;

            //游戏ID
            gameId = getMetaMsg(activity, "aiqiyi_gameid");
            //密钥
            key = getMetaMsg(activity, "aiqiyi_key");
            qqAppId = getMetaMsg(activity, "aiqiyi_qqappid");
            unionAppId = getMetaMsg(activity, "aiqiyi_union_appid");
            wxAppId = getMetaMsg(activity, "aiqiyi_wx_appid");
            wxUnionAppId = getMetaMsg(activity, "aiqiyi_wx_union_appid");

            FLogger.d("dalvotor_common", "gameid:"+gameId);

            // A missing game id or key fails init at once with -1, and platform is left
            // unassigned.
            if(TextUtils.isEmpty(gameId) || TextUtils.isEmpty(key)) {
                sdkCallBack.initOnFinish("初始化失败，参数错误", -1);
            } else {
                platform = GamePlatform.getInstance();
                // initPlatform reports through this listener. The login and payment listeners are
                // added only in onSuccess, so if the start fails they are never registered.
                platform.initPlatform(activity, gameId, new GamePlatformInitListener() {

                    @Override
                    public void onSuccess() {
                        platform.addLoginListener(loginListener);
                        platform.addPaymentListener(payListener);
                        FLogger.d("dalvotor_common", "初始化成功");
                        sdkCallBack.initOnFinish("初始化成功", 0);
                    }

                    @Override
                    public void onFail(String message) {
                        sdkCallBack.initOnFinish(message, -1);
                        FLogger.d("dalvotor_common", "初始化失败,"+message);
                    }
                });
                //设置qq appId，应用宝 union appid，qq互联 联运 appid
                platform.initQQLogin(qqAppId, unionAppId, "");
            }
        } catch (Exception e) {
            // Any exception while reading meta-data or starting the platform is logged and
            // reported as an init failure with -1.
            FLogger.Ex("dalvotor_common", e);
            sdkCallBack.initOnFinish("初始化失败,发生异常", -1);
        }
    }
    /**
     * Static cache of the manifest meta-data bundle, shared by all instances once the first lookup
     * has filled it.
     */
    static Bundle metaData;

    /**
     * Returns the meta-data value for metaMsgName as a string. The first call loads the
     * application's meta-data with GET_META_DATA and caches it in metaData; later calls read only
     * the cache. If the package lookup throws NameNotFoundException, the error is logged and "" is
     * returned.
     */
    public static String getMetaMsg(Context context, String metaMsgName) {
        String msg = "";
        if (metaData != null) {
            Object obj = metaData.get(metaMsgName);
            msg += obj;
        } else {
            PackageManager localPackageManager = context.getPackageManager();
            try {
                ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                metaData = localApplicationInfo.metaData;
                Object obj = metaData.get(metaMsgName);
                msg += obj;
            } catch (PackageManager.NameNotFoundException e) {
                FLogger.Ex("dalvotor_common", e);
            }
        }
        return msg;
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo initInfo) {
        platform.iqiyiUserLogin(activity);
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
        FLogger.e("dalvotor_common", "charge");
        // The amount is divided by 100 before it is passed, so 600 is sent as 6. The server id is
        // prefixed, so server 12 is sent as "ppsmobile_s12", and the charge info's callback info
        // is passed along as the last argument.
        platform.iqiyiPayment(activity, chargeInfo.getAmount() / 100, chargeInfo.getRoleId(), "ppsmobile_s" + chargeInfo.getServerId(), chargeInfo.getCallBackInfo());
    }

    @Override
    public boolean showExitView(Activity activity) {
        // Exit is carried out by the platform logout call. The method returns true, which matches
        // hasExitView.
        platform.iqiyiUserLogout(activity);
        return true;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean _isDebug) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {//切换账号
        FLogger.d("dalvotor_common", "reLogin");
        platform.iqiyiChangeAccount(activity);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean enable) {

    }

    @Override
    public void DoRelease(Activity activity) {

    }

    /**
     * Entering the game is reported with the same "ppsmobile_s" server-id form that charge and
     * roleCreate use.
     */
    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
        //进入游戏
        platform.enterGame(activity, "ppsmobile_s" + extendData.getServceId());
    }

    /**
     * getOderId, getUserId, getVersionName and getChannelID all return null in this class.
     */
    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public String getChannelID() {
        return null;
    }

    /**
     * Role creation uses the same prefixed server id as submitExtendData, so server 5 becomes
     * "ppsmobile_s5".
     */
    @Override
    public void roleCreate(Activity activity, CommonSdkExtendData extendData) {
        //创建角色
        platform.createRole(activity, "ppsmobile_s" + extendData.getServceId());
    }

    @Override
    public void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {

    }
}
