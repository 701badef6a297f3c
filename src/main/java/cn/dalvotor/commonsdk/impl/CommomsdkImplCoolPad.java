/*
 * Adapts the common SDK interfaces to the Coolcloud account SDK and the CoolpayApi payment SDK.
 * init stores the activity and callbacks and reads the orientation flag. It also builds the
 * Coolcloud client and a game-assist helper, whose account-switch hook logs the user out and opens
 * a new login. login, reLogin and that hook all pass the shared onResultListener to Coolcloud,
 * which turns the returned authorization code into onLoginSuccess or onLoginFail on implCallback.
 * charge builds a PayInfo from the charge data and app metadata and starts payment, and
 * payResultListener maps the payment status to onPayFinish. Most lifecycle hooks are empty;
 * onActivityResult only forwards results to the CoolpayApi.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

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

import com.coolcloud.uac.android.api.Coolcloud;
import com.coolcloud.uac.android.api.ErrInfo;
import com.coolcloud.uac.android.api.OnResultListener;
import com.coolcloud.uac.android.gameassistplug.GameAssistApi;
import com.coolcloud.uac.android.gameassistplug.GameAssistConfig;
import com.yulong.android.paysdk.api.CoolpayApi;
import com.yulong.android.paysdk.base.IPayResult;
import com.yulong.android.paysdk.base.common.CoolPayResult;
import com.yulong.android.paysdk.base.common.CoolYunAccessInfo;
import com.yulong.android.paysdk.base.common.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplCoolPad implements ActivityCycle, CommonInterface, IApplication, IChannelInterface {

    /**
     * Holds the last activity seen: init, login, charge, reLogin, showExitView, getAdult and
     * showPersonView each overwrite it.
     */
    protected Activity activity;
    protected ImplCallback implCallback;
    protected CommonSdkCallBack callBack;
    public String sdkUid = "";
    private CommonSdkChargeInfo chargeInfo;

    /**
     * Starts true; login, reLogin and the account-switch hook all check it before calling
     * Coolcloud.
     */
    private boolean initialized = true;
    /**
     * Copied from the init info; it picks sensor landscape or sensor portrait for the login
     * screens and the payment screen alike.
     */
    private boolean landScape;

    /**
     * Created in init; login, logout and reLogin call it without a null check, so init must run
     * before any of them.
     */
    private Coolcloud coolcloud = null;
    /**
     * Null until the first charge, then replaced on every charge, so onActivityResult always
     * forwards to the most recently created instance.
     */
    private CoolpayApi coolpayApi = null;

    private GameAssistApi gameAssistApi;

    private GameAssistConfig gameAssistConfig;//酷派游戏辅助

    @Override
    public void init(Activity activity, CommonSdkInitInfo initinfo, CommonSdkCallBack callBack, ImplCallback implCallback) {
        this.activity = activity;
        this.callBack = callBack;
        this.implCallback = implCallback;

        String appId = AppMetaData.getAppId(activity);
        Logger.d("appid: " + appId);

        landScape = initinfo.isLandScape();

        // The client is keyed by the app id from metadata. If it comes back null, the game-assist
        // setup below is skipped but init still reports success.
        coolcloud = Coolcloud.get(activity, AppMetaData.getAppId(activity));
        //酷派游戏助手
        gameAssistConfig = new GameAssistConfig();
        gameAssistConfig.setHideGift(true);

        if (coolcloud != null) {
            gameAssistApi = (GameAssistApi) coolcloud.getGameAssistApi(activity, gameAssistConfig);
            // When the user switches accounts from the assist panel, the current session is logged
            // out. loginNew then opens a fresh login with the same orientation, scope and response
            // type as reLogin, reporting through onResultListener.
            gameAssistApi.addOnSwitchingAccountListen(new GameAssistApi.SwitchingAccount() {
                @Override
                public void onSwitchingAccounts() {
                    coolcloud.logout(activity);
                    Bundle bd = new Bundle();
                    // For example, landScape true gives SCREEN_ORIENTATION_SENSOR_LANDSCAPE, false
                    // gives SCREEN_ORIENTATION_SENSOR_PORTRAIT.
                    bd.putInt("screenOrientation", landScape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    bd.putString("scope", "get_basic_userinfo");
                    bd.putString("responseType", "code");
                    if (initialized == true) {
                        coolcloud.loginNew(activity, bd, new Handler(), onResultListener);
                    } else {
                        Logger.d("初始化失败，退出游戏后重试");
                    }
                }
            });
        }

        // Success with code 0 is reported synchronously on every call, even when coolcloud is null
        // and no assist helper was set up.
        callBack.initOnFinish("初始化成功", 0);
    }

    /**
     * Static and delegated to the SdkCenterManger singleton, so it needs no instance of this class
     * or a prior init.
     */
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
            Bundle bd = new Bundle();
            if (landScape) {
                bd.putInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                bd.putInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            bd.putString("responseType", "code");
            bd.putString("scope", "get_basic_userinfo");
            coolcloud.login(activity, bd, new Handler(), onResultListener);
        } else {
            Logger.d("初始化失败，请重试");
        }
    }

    /**
     * Returns true on every call; no callback reports the logout to the game.
     */
    public boolean logout(Activity activity) {
        coolcloud.logout(activity);
        return true;
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
        // Returns null for every input.
        return null;
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.activity = activity;
        this.chargeInfo = chargeInfo;
        Logger.d("coolpad game pay");

        // A new CoolpayApi is created per charge from the metadata app id and kept in the field
        // for onActivityResult.
        coolpayApi = CoolpayApi.createCoolpayApi(activity, AppMetaData.getAppId(activity));

        CoolYunAccessInfo accessInfo = new CoolYunAccessInfo();
        // Token and open id are read from the CommonBackLoginInfo singleton at call time, so they
        // carry whatever login state it holds when charge runs.
        accessInfo.setAccessToken(CommonBackLoginInfo.getInstance().channelToken);
        accessInfo.setOpenId(CommonBackLoginInfo.getInstance().userId);

        PayInfo info = new PayInfo();
        info.setAppId(AppMetaData.getAppId(activity));
        info.setPayKey(AppMetaData.getPayKey(activity));
        info.setName(chargeInfo.getProductName());
        //道具的数量
        info.setPoint(1);
        // Point and quantity are fixed at 1, so each charge buys a single item priced at
        // chargeInfo.getAmount().
        info.setQuantity(1);
        // The amount is passed through unchanged, with no unit conversion here.
        info.setPrice(chargeInfo.getAmount());

        info.setCpPrivate(AppMetaData.getGameId(activity));//游戏透传参数

        //发行商订单号
        info.setCpOrder(chargeInfo.getOrderId());

        //支付可有效期
        info.setValidityPeriod(15);
        // Uses the same orientation rule as the login screens.
        int orientation = landScape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // The outcome is delivered to payResultListener, not returned from this method.
        coolpayApi.startPay(activity, info, accessInfo, payResultListener, 1, orientation);
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;

        return false;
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
        // Read from the shared CommonBackLoginInfo singleton rather than from any field of this
        // class.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public void DoRelease(Activity activity) {

    }

    @Override
    public void controlFlow(Activity activity, boolean init) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        coolcloud.logout(activity);
        Bundle bd = new Bundle();
        if (landScape) {
            bd.putInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            bd.putInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        bd.putString("scope", "get_basic_userinfo");
        bd.putString("responseType", "code");

        if (initialized == true) {
            coolcloud.loginNew(activity, bd, new Handler(), onResultListener);
        } else {
            Logger.d("初始化失败，退出游戏后重试");
        }
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendInfo) {

    }

    @Override
    public String getVersionName() {
        return "2.1.9";
    }

    @Override
    public String getChannelID() {
        return "coolpad";
    }

    @Override
    public void initGamesApi(Application application) {

    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Null until the first charge, so activity results arriving before any payment are
        // dropped.
        if (coolpayApi != null) {
            coolpayApi.onPayResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void postGiftCode(String gift) {

    }

    @Override
    public void showReLoginBefore(Activity activity) {

    }

    @Override
    public void onWindowFocusChanged() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void updateApk(Context context, boolean isForceUpdate, Handler handler) {

    }

    /**
     * 登陆回调监听
     */
    private OnResultListener onResultListener = new OnResultListener() {
        // Every Coolcloud error is reported as failure -1; the ErrInfo details are not passed on
        // or logged.
        @Override
        public void onError(ErrInfo errInfo) {
            //登陆失败
            implCallback.onLoginFail(-1);
        }

        @Override
        public void onResult(Bundle bundle) {
            // Only a non-empty code counts as success. A null or empty code, including a cancelled
            // login that still delivers a result, is reported as failure -1. onError also reports
            // failure -1. onCancel reports nothing, so the game may never hear back.
            String code = bundle.getString("code");
            // Only the expiry field is logged; it is not forwarded with the login result.
            Logger.d("CoolPad login result, expireTimeMillis:" + bundle.getString("expireTimeMillis"));
            if (!TextUtils.isEmpty(code)) {
                // The authorization code is passed as both the first and second argument of
                // onLoginSuccess and as the only field of the JSON object.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("code", code);
                    //登陆成功
                    implCallback.onLoginSuccess(code, code, obj, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                //登陆失败
                implCallback.onLoginFail(-1);
                Logger.d("CoolPad 登录失败或取消登录");
            }
        }

        ;

        @Override
        public void onCancel() {
        }

        ;
    };

    private IPayResult payResultListener = new IPayResult() {
        // A null result is ignored entirely. Status 0 reports 0, while -1 (failed) and -2
        // (cancelled) both report -2, so the caller sees the same code for either. Any other
        // status, for example 1, is only logged and no onPayFinish is sent.
        @Override
        public void onResult(CoolPayResult payResult) {
            if (payResult != null) {
                String result = payResult.getResult();
                Logger.d("CoolPad: resultStr:" + result);
                int resultCode = payResult.getResultStatus();
                Logger.d("CoolPad: ResultStatus:" + resultCode);
                // 状态为0时才表示充值成功
                switch (resultCode) {
                    case 0:
                        Logger.d("CoolPad 充值成功");
                        //充值成功
                        implCallback.onPayFinish(0);
                        break;
                    case -1:
                        Logger.d("CoolPad 充值失败");
                        //充值失败
                        implCallback.onPayFinish(-2);
                        break;
                    case -2:
                        Logger.d("CoolPad 取消充值");
                        //取消充值
                        implCallback.onPayFinish(-2);
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
