/*
 * Adapts the common SDK interfaces to the Lgame SDK. init reads the game id and app key from
 * metadata, registers a logout listener that starts a new login, and calls Lgame.init.
 * initListener records the outcome in initialized and reports it through callBack. login and
 * reLogin check that flag and, when init has not succeeded, retry Lgame.init instead of acting.
 * loginListener stores the uid in sdkUid, which charge and submitExtendData later send as the user
 * code, and the activity lifecycle hooks are forwarded to Lgame.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import cn.dalvotor.commonsdk.api.ActivityCycle;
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

import com.OkFramework.common.ExitListener;
import com.OkFramework.common.ExtraDataInfo;
import com.OkFramework.common.InitListener;
import com.OkFramework.common.Lgame;
import com.OkFramework.common.LoginListener;
import com.OkFramework.common.LoginMessageInfo;
import com.OkFramework.common.PaymentInfo;
import com.OkFramework.common.UserApiListenerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplKYYX implements ActivityCycle, CommonInterface, IApplication, IChannelInterface {

    protected Activity activity;
    protected CommonSdkCallBack callBack;
    protected ImplCallback implCallback;
    /**
     * Empty until a login succeeds; charge and submitExtendData send it as the user code, so calls
     * made before login send an empty string.
     */
    public String sdkUid = "";
    /**
     * Set in init from metadata and reused by login and reLogin when they retry Lgame.init; both
     * stay null if init never ran.
     */
    private String gameId, appKey;

    private CommonSdkChargeInfo chargeInfo;
    /**
     * Starts false and is set only by initListener's outcome; login and reLogin read it to choose
     * between acting and re-initializing.
     */
    private boolean initialized = false;

    private InitListener initListener = new InitListener() {

        @Override
        public void initSuccess(String info) {
            // The flag is set before initOnFinish, so a login started from inside that callback
            // logs in.
            initialized = true;
            callBack.initOnFinish("初始化成功", 0);
        }

        @Override
        public void fail(String msg) {
            // Reports code -1 before clearing the flag, so a login called from inside initOnFinish
            // still sees the old value.
            callBack.initOnFinish("初始化失败,获取参数失败", -1);
            initialized = false;
        }
    };

    private LoginListener loginListener = new LoginListener() {
        @Override
        public void loginSuccess(Object info) {
            // A null info produces no callback at all. info is cast to LoginMessageInfo; any other
            // type throws ClassCastException, which the JSONException catch does not handle.
            if (info != null) {
                JSONObject obj = new JSONObject();
                try {
                    LoginMessageInfo loginInfo = (LoginMessageInfo) info;
                    String userName = loginInfo.getUserName();
                    String uid = loginInfo.getUserCode();
                    String token = loginInfo.getLoginToken();
                    Log.i("ll", "登录结果" + userName + "|uid:" + uid);
                    // Stored before the success callback so charge and submitExtendData can use it
                    // afterwards.
                    sdkUid = uid;
                    obj.put("GameId", gameId);
                    obj.put("UserCode", uid);
                    obj.put("LoginToken", token);
                    //登陆成功
                    implCallback.onLoginSuccess(uid, uid, obj, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // The failure message is dropped; the game only receives code -1.
        @Override
        public void fail(String info) {
            //登陆失败
            implCallback.onLoginFail(-1);
        }

    };

    @Override
    public void init(Activity activity, CommonSdkInitInfo initinfo, CommonSdkCallBack callBack, ImplCallback implCallback) {
        this.activity = activity;
        this.callBack = callBack;
        this.implCallback = implCallback;
        // Lgame.onCreate is called before the credentials are read or Lgame.init runs.
        Lgame.onCreate(activity);
        //初始化
        String[] params = AppMetaData.getKyyxCredentials(activity);
        gameId = params[0];
        appKey = params[1];
        Logger.d("KYYX params: " + params[0] + " " + params[1]);
        Lgame.setWelcome(false);//不需要欢迎界面
        // The anonymous listener captures the activity passed to init, so the login it starts
        // after a logout opens on that activity even if later calls supplied a different one.
        Lgame.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object info) {
                super.onLogout(info);
                // 账号注销后重新调用登录接口
                Lgame.login(activity, loginListener);
            }
        });
        // The outcome arrives on initListener, which sets initialized and reports it through
        // callBack.
        Lgame.init(activity, gameId, appKey, initListener);
    }

    public static void initSplash(Activity activity, AnimationCallBack animationCallBack) {
        SdkCenterManger.getInstance().animation(activity, animationCallBack);
    }

    public static boolean isRealName() {
        return SdkCenterManger.getInstance().isRealName();
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        Logger.d("登陆");
        if (initialized == true) {
            // When init has not succeeded, this retries init and returns without logging in; the
            // game must call login again after initOnFinish reports success.
            Lgame.login(activity, loginListener);
        } else {
            Logger.d("初始化失败，重新初始化中");
            Lgame.init(activity, gameId, appKey, initListener);
        }
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.activity = activity;
        this.chargeInfo = chargeInfo;
        Logger.d("kyyxgame pay");
        Logger.d("productId: " + this.chargeInfo.getProductId());

        PaymentInfo pay = new PaymentInfo();
        pay.setBillNo(chargeInfo.getOrderId());// 订单号
        // The game's internal product id is converted by GetProductId; an unknown id leaves the
        // store product id null.
        pay.setProductId(GetProductId(chargeInfo.getProductId()));// 商品ID
        pay.setExtraInfo(chargeInfo.getCallBackInfo());// 附带参数

        pay.setServerName(chargeInfo.getServerName());// 服务器名称
        pay.setServerId(chargeInfo.getServerId());// 服务器ID
        pay.setRoleName(chargeInfo.getRoleName());// 角色名称
        pay.setRoleId(chargeInfo.getRoleId());// 角色ID
        pay.setLevel(chargeInfo.getRoleLevel());// 角色等级
        // The balance is always sent as "0".
        pay.setBalance("0");// 角色游戏币余额
        pay.setCurrency(chargeInfo.getLastMoney());// 角色余额币种
        pay.setVip(chargeInfo.getVipLevel());// 角色VIP
        pay.setPartyName(chargeInfo.getSociaty());// 角色所属帮会
        // sdkUid is empty if no login has succeeded on this instance.
        pay.setUserCode(sdkUid);

        // No result listener is given and nothing here calls implCallback.onPayFinish, so the
        // payment outcome is not reported through this class.
        Lgame.payment(activity, pay);
    }

    /**
     * Matches the internal ids g1 through g8 exactly and case-sensitively, each to one fixed store
     * product id. For example, g1 returns the first listed id and g9 returns null. A null innerid
     * throws NullPointerException.
     */
    public String GetProductId(String innerid) {
        String productid = null;
        if (innerid.equals("g1")) {
            productid = "com.okgame.jpdgr.6y";
        } else if (innerid.equals("g2")) {
            productid = "com.okgame.jpdgr.30y";
        } else if (innerid.equals("g3")) {
            productid = "com.okgame.jpdgr.68y";
        } else if (innerid.equals("g4")) {
            productid = "com.okgame.jpdgr.198y";
        } else if (innerid.equals("g5")) {
            productid = "com.okgame.jpdgr.328y";
        } else if (innerid.equals("g6")) {
            productid = "com.okgame.jpdgr.648y";
        } else if (innerid.equals("g7")) {
            productid = "com.okgame.jpdgr.28y";
        } else if (innerid.equals("g8")) {
            productid = "com.okgame.jpdgr.288y";
        }
        return productid;
    }

    @Override
    public boolean hasExitView() {
        // Reports that this channel has its own exit dialog, shown by showExitView.
        return true;
    }

    @Override
    public boolean showExitView(final Activity activity) {
        this.activity = activity;
        Lgame.exit(activity, new ExitListener() {

            @Override
            public void fail(String message) {
            }

            @Override
            public void ExitSuccess(String info) {
                if ("exit".equals(info)) {
                    activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

            }
        });

        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    public static int getUserAge() {
        return SdkCenterManger.getInstance().getUserAge();
    }

    @Override
    public void setDebug(boolean debug) {
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public void DoRelease(Activity activity) {
        // Forwards teardown to Lgame.onDestroy; nothing in this class is cleared.
        Lgame.onDestroy(activity);
    }

    @Override
    public void controlFlow(Activity activity, boolean init) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        if (initialized == true) {
            Lgame.logout(activity);
        } else {
            Logger.d("初始化失败，重新初始化中");
            Lgame.init(activity, gameId, appKey, initListener);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Lifecycle calls are forwarded one-to-one to Lgame, here and in onPause, onStart,
        // onRestart and onStop.
        Lgame.onResume(activity);
        Log.d("commonsdk", "YWGame onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Lgame.onPause(activity);
        Log.d("commonsdk", "YWGame onPause");
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendInfo) {
        ExtraDataInfo eInfo = new ExtraDataInfo();
        eInfo.setScene_Id("enterServer");// 进入游戏
        eInfo.setProcessId(extendInfo.getTask_id());
        eInfo.setRoleId(extendInfo.getRoleId());
        eInfo.setRoleTime(extendInfo.getRoleCTime());
        eInfo.setRoleName(extendInfo.getRoleName());
        eInfo.setLevel(extendInfo.getRoleLevel());
        eInfo.setServerId(extendInfo.getServceId());
        eInfo.setServerName(extendInfo.getServceName());
        eInfo.setBalance(extendInfo.getUserMoney());
        eInfo.setVip(extendInfo.getVipLevel());
        eInfo.setCurrency(extendInfo.getUserMoney());
        eInfo.setPower(extendInfo.getPower() + "");
        eInfo.setUserCode(sdkUid);
        Lgame.setExtraData(activity, eInfo);
    }

    @Override
    public String getVersionName() {
        return "2.5";
    }

    @Override
    public String getChannelID() {
        return "keyi";
    }

    @Override
    public void initGamesApi(Application application) {

    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {

    }

    @Override
    public void onStart(Activity activity) {
        Lgame.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Lgame.onRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Lgame.onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Lgame.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Only the intent is forwarded; the activity argument is not used.
        Lgame.onNewIntent(intent);
    }

    @Override
    public void postGiftCode(String gift) {

    }

    @Override
    public void updateApk(Context activity, boolean isForceUpdate, Handler handler) {

    }

    @Override
    public void onWindowFocusChanged() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void showReLoginBefore(Activity activity) {

    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    public boolean logout(Activity activity) {
        // Returns true on every call. If Lgame reports the logout through the listener set in
        // init, that listener starts a new login.
        Lgame.logout(activity);
        return true;
    }
}
