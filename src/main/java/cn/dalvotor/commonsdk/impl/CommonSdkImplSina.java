/*
 * Connects the common SDK calls to WeiboGameSDKAPI, whose callbacks deliver an int status and an
 * Object payload. Each callback compares that status with the START to TIMEOUT constants and maps
 * it to an implCallback or sdkCallBack result. init stores the callbacks and starts the SDK, so it
 * must run before login, charge or showExitView. A successful login copies the user's id and name
 * into fields and stores session JSON in the CommonBackLoginInfo singleton.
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
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;

import com.weibo.game.sdk.WeiboGameSDKAPI;
import com.weibo.game.sdk.callback.SinaGameCallBack;
import com.weibo.game.sdk.callback.SinaUser;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplSina implements CommonInterface {

    private Activity activity;
    private CommonSdkCallBack sdkCallBack;

    /**
     * The status values compared against errorCode. In login and charge, a value outside 0 to 4
     * matches no case, so no result is reported.
     */
    public static final int START = 0;
    public static final int SUCESS = 1;
    public static final int ERROR = 2;
    public static final int CANCEL = 3;
    public static final int TIMEOUT = 4;
    /**
     * Filled only when login reports SUCESS.
     */
    private String userId;
    private String userName;
    protected ImplCallback implCallback;

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallBack, ImplCallback implCallback) {
        this.activity = activity;
        this.sdkCallBack = sdkCallBack;
        this.implCallback = implCallback;
        // Success is reported right after WeiboGameSDKAPI.init, and init has no failure path.
        WeiboGameSDKAPI.init(this.activity);
        sdkCallBack.initOnFinish("初始化成功", 0);
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        WeiboGameSDKAPI.login(this.activity, new SinaGameCallBack() {
            @Override
            public void onResult(int errorCode, Object data) {
                switch (errorCode){
                    // START is treated exactly like ERROR, so it counts as a failed login.
                    case START:
                    case ERROR:
                        implCallback.onLoginFail(-1);
                        break;
                    case SUCESS:
                        // The payload is cast to SinaUser only in this case; the other statuses
                        // ignore data.
                        SinaUser user = (SinaUser) data;
                        Logger.d("user = " + user.toString());
                        userId = user.getId();
                        userName = user.getUserName();
                        JSONObject extData = new JSONObject();
                        try {
                            extData.put("suid",userId);
                            // The metadata key has its prefix removed, so "sina_123" becomes
                            // "123".
                            extData.put("appkey",AppMetaData.getSinaAppKey(CommonSdkImplSina.this.activity).replace("sina_","") );
                            extData.put("deviceid",AppMetaData.getDeviceId(CommonSdkImplSina.this.activity));
                            extData.put("token",user.getToken());
                            // The session data is stored and hasCheck is set before
                            // onLoginSuccess, so both are in place when the caller reacts.
                            CommonBackLoginInfo.getInstance().setSessionData(extData);
                            CommonBackLoginInfo.getInstance().hasCheck = true;
                            implCallback.onLoginSuccess(userId,userName,extData,null,null);
                        } catch (JSONException e) {
                            // A JSONException here ends the login with neither a success nor a
                            // failure callback.
                            e.printStackTrace();
                        }

                        break;
                    case CANCEL:
                        implCallback.onLoginFail(-1);
                        break;
                    case TIMEOUT:
                        implCallback.onLoginFail(-1);
                        break;

                }
            }
        });
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.activity = activity;
        // The product name is passed twice, and chargeInfo's order id is not passed to the SDK.
        WeiboGameSDKAPI.pay(this.activity, chargeInfo.getAmount(),chargeInfo.getProductName(), chargeInfo.getProductName(),chargeInfo.getCallBackInfo(),new SinaGameCallBack() {
            @Override
            public void onResult(int errorCode, Object data) {
                switch (errorCode){
                    // Only SUCESS yields 0; START, ERROR, CANCEL and TIMEOUT all yield -2.
                    case START:
                    case ERROR:
                        implCallback.onPayFinish(-2);
                        break;
                    case SUCESS:
                        implCallback.onPayFinish(0);
                        break;
                    case CANCEL:
                        implCallback.onPayFinish(-2);
                        break;
                    case TIMEOUT:
                        implCallback.onPayFinish(-2);
                        break;

                }
            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        WeiboGameSDKAPI.exit(this.activity, new SinaGameCallBack() {
            @Override
            public void onResult(int errorCode, Object data) {

                switch (errorCode) {
                    // Only SUCESS reports an exit (0); CANCEL and every other status report -1 so
                    // the game keeps running.
                    case SUCESS:
                        Log.i("commonsdk", "*********************  退出游戏");
                        sdkCallBack.exitViewOnFinish("退出游戏", 0);
                        break;
                    case CANCEL:
                        Log.i("commonsdk", "*********************  继续游戏");
                        sdkCallBack.exitViewOnFinish("继续游戏", -1);
                        break;
                    default:
                        Log.i("commonsdk", "*********************  继续游戏");
                        sdkCallBack.exitViewOnFinish("继续游戏", -1);
                        break;
                }
            }
        });
        // Returns true at once, since the choice arrives asynchronously through exitViewOnFinish.
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean IsDebug) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        // Logs out first, so the following login starts a fresh account session.
        WeiboGameSDKAPI.logout(this.activity);
        login(this.activity,loginInfo);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean canFlow) {
        this.activity = activity;
    }

    @Override
    public void DoRelease(Activity activity) {
        this.activity = activity;
    }

    /**
     * Extend data is not sent to the SDK.
     */
    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData submitInfo) {

    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo goodsInfo, Activity activity) {
        return null;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public String getUserId() {
        // Reads the id from the CommonBackLoginInfo singleton, not from the userId field set at
        // login.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        return "1.0.3_112";
    }

    @Override
    public String getChannelID() {
        return "sina";
    }
}
