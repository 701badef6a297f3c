/*
 * Adapts the common SDK interface to the ZhangYue account and pay SDKs. init only reads the app id
 * and store id from metadata and reports success at once, with no SDK call. login asks
 * AccountHelper for the account, passing a relogin flag that reLogin raises and each request
 * clears. On authorization the open user id and access token reach the login callback as JSON from
 * a new Looper thread. charge builds a JSON order from those ids and the stored open user id and
 * hands it to PayTask.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;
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

import com.zhangyue.iReader.account.AccountHelper;
import com.zhangyue.iReader.account.IAccountProviderListener;
import com.zhangyue.pay.PayListener;
import com.zhangyue.pay.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 掌阅
 */

public class CommonSdkImplZhangYue  implements CommonInterface {
    /**
     * Both ids stay empty until init reads them; login and charge send them as read.
     */
    private String appId="";
    private String storeId="";
    /**
     * Set by a successful authorization and copied into each later order's extend field; it is
     * null before any login.
     */
    private String openUid; // 用户ID
    private Activity activity;
    private CommonSdkCallBack callBack;
    protected ImplCallback callback;

    @Override
    public void init(Activity activity, CommonSdkInitInfo mCommonsdkInitInfo, CommonSdkCallBack callBack, ImplCallback callback) {
        this.activity = activity;
        this.callBack = callBack;
        this.callback = callback;
        // init clears the flag, so the first login after init asks for the account without
        // relogin.
        reloginPending = false;
        appId = AppMetaData.getAppIdText(this.activity);
        storeId = AppMetaData.getAppKey(this.activity);
        Logger.d("appId = "+appId);
        Logger.d("storeId = "+storeId);
        callBack.initOnFinish("初始化成功", 0);
    }

   /**
    * Passed to getAccount as its relogin argument; reLogin sets it and requestAccount clears it
    * after each request.
    */
   boolean reloginPending = true;
    @Override
    public void login(Activity activity, CommonSdkLoginInfo mCommonLoginInfo) {
        this.activity = activity;
        requestAccount(reloginPending);
    }
    private void requestAccount(boolean relogin) {

        new AccountHelper(appId, new IAccountProviderListener() {
            @Override
            public void onResult(boolean hasCheck, String open_uid,
                                 final String access_token) {

                // hasCheck false reports login failure with -1 on the calling thread.
                if (hasCheck) {
                    openUid = open_uid;
                    Logger.d("授权成功，去服务器校验登陆 ");
                    // The login callback runs on a new thread that prepares a Looper first and
                    // enters its loop afterwards.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Looper.prepare();
                            JSONObject jsonObject=new JSONObject();
                            try {
                                jsonObject.put("open_uid", openUid);
                                jsonObject.put("app_id", appId);
                                jsonObject.put("access_token", access_token);
                                jsonObject.put("version", getVersionName());
                                Logger.d("new Thread hasCheck");
                                // The open user id fills both id arguments; the JSON carries it
                                // with app id, token and version. A JSONException skips the
                                // callback.
                                callback.onLoginSuccess(openUid, openUid,jsonObject,null,null );
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Looper.loop();
                        }
                    }).start();
                } else {
                    callback.onLoginFail(-1);
                }
            }

            @Override
            public void onError(int error) {
                Log.e("LOG", "ERROR:" + error);
                callback.onLoginFail(-1);
            }

        }).getAccount(activity, relogin);
        // Cleared after getAccount returns, so only the request made right after reLogin uses
        // relogin true.
        reloginPending=false;
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo mCommonChargeInfo) {
        this.activity = activity;
        JSONObject orderObject = new JSONObject();
        try {
            orderObject.put("merId", storeId);//业务申请的商户ID
            orderObject.put("appId", appId);//业务申请的应用ID
            orderObject.put("desc", mCommonChargeInfo.getProductName());//商品描述
            orderObject.put("name", mCommonChargeInfo.getProductName());//商品名称
            orderObject.put("merOrderId", mCommonChargeInfo.getOrderId());//支付业务统一订单号
            // fee is whole yuan from integer division of the amount, e.g. 1999 becomes "19".
            orderObject.put("fee",new StringBuilder(String.valueOf(mCommonChargeInfo.getAmount() / 100)).toString());//单位元
            // extend is a JSON string built by concatenation, so openUid shows as null before any
            // login. A JSONException is swallowed and the order is sent as built so far.
            orderObject.put("extend", "{\"open_uid\":\"" + openUid
                    + "\",\"ext\":\"" + mCommonChargeInfo.getCallBackInfo() + "\"}");
        }catch (Exception e){
        }
        PayTask payTask = new PayTask(activity);
        String str = orderObject.toString();
        // Only onPayError is handled, reporting -2; this listener sends no success code.
        payTask.pay(str, new PayListener() {

            @Override
            public void onPayError(int arg0, String arg1) {
                Log.e("LOG", arg1);
                callback.onPayFinish(-2);
            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // No exit dialog here: both exit methods return false.
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public void setDebug(boolean debug) {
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
    public void controlFlow(Activity activity, boolean isControl) {
        this.activity = activity;
    }

    /**
     * Role data is ignored for this channel.
     */
    @Override
    public void submitExtendData(final Activity activity, CommonSdkExtendData data) { }
    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }
    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo mCommonLoginInfo) {
        this.activity = activity;
        // Setting the flag before login makes the next account request a relogin.
        reloginPending = true;
        login(this.activity, mCommonLoginInfo);
    }
    @Override
    public void DoRelease(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getVersionName() {
        return "1.0";
    }

    @Override
    public String getChannelID() {
        return "zhangyue";
    }
    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo mCommonChargeInfo, Activity activity) {
        return null;
    }
}
