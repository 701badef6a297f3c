/*
 * Connects the AnFengPaySDK singleton to the shared CommonInterface. init checks for a game update
 * and initialises the SDK with the app key from AppMetaData, reporting 0 or -1 through
 * CommonSdkCallBack. Login and pay then report through the stored ImplCallback, and logout reports
 * through CommonSdkCallBack. A successful login records userId, which gates submitExtendData, and
 * adds the floating ball. Most entry points overwrite the activity field with the activity they
 * are given, so later callbacks use the latest one.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.Utils;

import com.anfeng.pay.AnFengPaySDK;
import com.anfeng.pay.entity.CPInfo;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.LoginCallback;
import com.anfeng.pay.inter.LogoutCallback;
import com.anfeng.pay.inter.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplAnfan implements CommonInterface {
    ImplCallback callback;
    private Activity activity;
    private CommonSdkCallBack sdkCallBack;
    private String userId;
    /**
     * Set in init and used by login, showExitView and submitExtendData, so init must run before
     * them; pay calls getInstance directly instead.
     */
    private AnFengPaySDK anFengPaySDK;

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallBack, ImplCallback callback) {
        this.activity=activity;
        this.sdkCallBack=sdkCallBack;
        this.callback=callback;

        try {
            anFengPaySDK = AnFengPaySDK.getInstance();
            anFengPaySDK.checkGameUpdate(this.activity);
            // Whitespace is stripped from the app key before it goes into CPInfo.
            CPInfo cpInfo = new CPInfo(Utils.stripWhitespace(AppMetaData.getAppKey(activity)));
            anFengPaySDK.init(this.activity, cpInfo);
            // Success is reported as soon as init returns, without waiting for any SDK callback.
            // An exception from the update check or from init is reported as -1.
            sdkCallBack.initOnFinish("初始化成功", 0);
        }catch (Exception e){
            sdkCallBack.initOnFinish("初始化失败", -1);
        }
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity=activity;
        anFengPaySDK.anfanLogin(this.activity, new LoginCallback() {
            @Override
            public void onLoginSuccess(String uid, String uuid, String ucid) {
                userId=uid;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", uid);
                    jsonObject.put("uuid", uuid);
                    jsonObject.put("ucid", ucid);
                    // The sdk app id is read from meta-data through the activity field at the time
                    // of the callback, not at the time login was called.
                    jsonObject.put("appid", AppMetaData.getSdkAppId(CommonsdkImplAnfan.this.activity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The uid is passed as both the first and the second argument.
                callback.onLoginSuccess(uid, uid, jsonObject,null,null);
                // The floating ball is added only after the success has been reported.
                anFengPaySDK.addFloatBall(CommonsdkImplAnfan.this.activity);
            }

            // Failure and cancel are both reported with the same code, -1.
            @Override
            public void onLoginFailure() {
                callback.onLoginFail(-1);
            }

            @Override
            public void onLoginCancel() {
                callback.onLoginFail(-1);
            }
        });
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.activity=activity;
        pay(activity, chargeInfo);
    }

    /**
     * Builds an OrderInfo from the charge info and starts payment; success maps to onPayFinish(0),
     * and failure and cancel both map to -2.
     */
    protected void pay(Activity activity, final CommonSdkChargeInfo chargeInfo) {
        //将元转换为金币,并计算倍率后的金额
        String goodsDesc = chargeInfo.getAmount() / 100 * chargeInfo.getRate() + chargeInfo.getProductName();
        // The price string is the amount divided by 100 with ".00" appended, so 600 becomes
        // "6.00". goodsDesc is the same quotient times the rate, followed by the product name: 600
        // at rate 10 named "Gem" gives "60Gem".
        OrderInfo orderInfo = new OrderInfo(chargeInfo.getOrderId(), chargeInfo.getAmount() / 100 + ".00", chargeInfo.getProductName(), goodsDesc);

        String notifyUrl = "http://pay-notify.example/anfan_notify.php";
        // The same fixed notify URL is sent with every order.
        AnFengPaySDK.getInstance().anFanPay(activity, orderInfo, notifyUrl, new PayCallback() {

            @Override
            public void onPaySuccess(String arg0) {
                callback.onPayFinish(0);
            }

            @Override
            public void onPayFailure(String arg0) {
                callback.onPayFinish(-2);
            }

            @Override
            public void onPayCancel() {
                callback.onPayFinish(-2);
            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity=activity;
        // The method returns true at once. exitViewOnFinish with 0 is sent only when the SDK calls
        // onLogout.
        anFengPaySDK.anfanLogout(this.activity, new LogoutCallback() {
            @Override
            public void onLogout() {
                sdkCallBack.exitViewOnFinish("游戏退出", 0);
            }
        });
        return true;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity=activity;
        return false;
    }

    @Override
    public void setDebug(boolean _isDebug) {
        // Copies _isDebug into the shared static Logger.DEBUG flag, which affects every user of
        // Logger.
        if (_isDebug) {
            Logger.DEBUG = true;
        } else {
            Logger.DEBUG = false;
        }
    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity=activity;
        // Re-login runs the same login flow, so a new success overwrites userId and reports
        // onLoginSuccess again.
        login(activity,loginInfo);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity=activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    @Override
    public void DoRelease(Activity activity) {

    }

    @Override
    public void submitExtendData(final Activity activity, final CommonSdkExtendData commonSdkExtendData) {
        // Role data is sent only after a login in this instance has set userId; before that, the
        // call does nothing.
        if (!TextUtils.isEmpty(userId)){
            // setRoleData runs on a new background thread, not on the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread gets its own Looper so that code inside setRoleData can use a
                    // Handler on it. Looper.loop() returns once the messages already queued by
                    // setRoleData have been handled, and the thread then ends.
                    Looper.prepare();
                    anFengPaySDK.setRoleData(activity, commonSdkExtendData.getRoleId(), commonSdkExtendData.getRoleName(), commonSdkExtendData.getRoleLevel(), commonSdkExtendData.getServceId(), commonSdkExtendData.getServceName());
                    // The Handler is bound to the Looper that prepare created on this thread, so
                    // the quit runs on this same thread.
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
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    /**
     * Reads the shared CommonBackLoginInfo singleton, not the userId field that login sets.
     */
    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        return "2.4.3";
    }

    @Override
    public String getChannelID() {
        return "anfan";
    }

}
