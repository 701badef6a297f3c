/*
 * Adapts the common SDK interface to two SDKs: SdkCenterManger handles initialisation and
 * accounts, and IAppPay handles payment. init must come first: it reads five credentials,
 * initialises IAppPay, and then initialises SdkCenterManger, whose result code becomes
 * initOnFinish. A successful login or reLogin stores the uid in userId and passes uid, time and
 * sign as JSON. charge later uses that stored userId and the credentials to build an order.
 * Payment results arrive at payResultCallback, which checks the signature with verifyKey before
 * reporting 0.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;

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
import cn.dalvotor.sdk.SdkCenterManger;
import cn.dalvotor.sdk.api.InitCallBack;
import cn.dalvotor.sdk.api.LoginCallBack;
import cn.dalvotor.sdk.entry.GowaninitInfo;

import com.samsung.interfaces.callback.IPayResultCallback;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.main.IAppPayOrderUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplSamSung implements CommonInterface {

    protected ImplCallback callback;

    /**
     * These fields are filled from init's credential array; publicKey is used to build outgoing
     * orders and verifyKey to check returned results.
     */
    private String appId;
    private String publicKey;
    private String verifyKey;
    /**
     * Null until a login or reLogin succeeds; charge sends it as the app user id.
     */
    private String userId;
    private final String notifyUrl = "http://sdk-notify.example/samsung_notify.php";
    private int productId;
    private String channelKey;
    private String channelSecret;
    private CommonSdkCallBack sdkCallBack;
    private Activity activity;

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo,
            CommonSdkCallBack iCallBack, ImplCallback callback) {
        this.activity = activity;
        this.sdkCallBack = iCallBack;
        this.callback = callback;
        // The array must have at least five entries, read in order as app id, public key, verify
        // key, channel key and channel secret. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        String[] appInfo = AppMetaData.getSamsungCredentials(activity);

        appId = appInfo[0];
        publicKey = appInfo[1];
        verifyKey = appInfo[2];
        channelKey = appInfo[3];
        channelSecret = appInfo[4];

        // 0 = landscape, 1 = portrait
        IAppPay.init(activity, initInfo.isLandScape() ? 0
                : 1, appId, "999", channelKey, channelSecret);
        GowaninitInfo ginfo = new GowaninitInfo();
        // A fromId3k of 5 is sent as "5". The value -1 falls back to the channel id from metadata.
        if (initInfo.getFromId3k() != -1) {
            ginfo.setFromId(initInfo.getFromId3k() + "");
        } else {
            ginfo.setFromId(AppMetaData.getChannelId(activity) + "");
        }
        setDebug(initInfo.isDebug());
        ginfo.setGameId(AppMetaData.getAppId(activity) + "");
        if (initInfo.isLandScape()) {
            ginfo.setLandS(true);
        } else {
            ginfo.setLandS(false);
        }
        // Code 0 from SdkCenterManger reports success with 0; every other code reports failure
        // with -1.
        SdkCenterManger.getInstance().init(activity, ginfo, new InitCallBack() {

            @Override
            public void callback(int arg0, String arg1) {
                Logger.d("code: " + arg0 + " ,desc: " + arg1);
                if (arg0 == 0) {
                    sdkCallBack.initOnFinish("初始化成功", 0);
                } else {
                    sdkCallBack.initOnFinish("初始化失败", -1);
                }
            }
        });

    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        Logger.d("登陆开始--");
        // In the callback, arg0 == 0 is the success path: arg1 is stored as the uid, and arg2 and
        // arg3 go into the JSON as time and sign. arg4 is not read, and any non-zero arg0 reports
        // -1.
        SdkCenterManger.getInstance().showloginView(activity,
                new LoginCallBack() {

                    @Override
                    public void callback(int arg0, String arg1, String arg2,
                            String arg3, String arg4) {
                        Logger.d("arg0 " + arg0 + "arg1 " + arg1);
                        if (arg0 == 0) {
                            userId = arg1;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("uid", arg1);
                                jsonObject.put("time", arg2);
                                jsonObject.put("sign", arg3);
                                callback.onLoginSuccess(arg1, "", jsonObject,
                                    null, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            callback.onLoginFail(-1);
                        }

                    }
                });
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo payInfo) {
        this.activity = activity;
        // productId must be a decimal integer string; anything else makes Integer.parseInt throw
        // before the pay screen opens.
        productId = Integer.parseInt(payInfo.getProductId());
        // The price is getAmount() / 100d, so an amount of 600 becomes 6.0. The callback info,
        // order id and description also go to buildPayOrder, whose transdata string is what
        // IAppPay.startPay receives.
        IAppPay.startPay(activity, buildPayOrder(userId,
                payInfo.getCallBackInfo(), productId, payInfo.getAmount() / 100d,
                payInfo.getOrderId(), payInfo.getDes()), payResultCallback);
        Logger.d("调用支付--");

    }

    /**
     * The arguments land as follows: productName (the caller's callback info) becomes
     * cpprivateinfo, temporder (the order id) becomes cporderid, and gfwOrder (the description)
     * becomes waresname. The fixed notifyUrl is attached, and getTransdata(publicKey) turns the
     * filled fields into the order string.
     */
    private String buildPayOrder(String userId, String productName,
            int productId, double price, String temporder, String gfwOrder) {
        /* 配置应用在平台的支付基础信息 */
        IAppPayOrderUtils orderUtils = new IAppPayOrderUtils();
        orderUtils.setAppid(appId);
        orderUtils.setWaresid(productId);
        orderUtils.setCporderid(temporder);
        orderUtils.setAppuserid(userId);
        orderUtils.setPrice(price);
        orderUtils.setWaresname(gfwOrder);
        orderUtils.setCpprivateinfo(productName);
        orderUtils.setNotifyurl(notifyUrl);
        return orderUtils.getTransdata(publicKey);
    }

    /**
     * This callback is created with the instance but reads callback and verifyKey only when a
     * result arrives, so init must have run first.
     */
    IPayResultCallback payResultCallback = new IPayResultCallback() {

        @Override
        public void onPayResult(int resultCode, String signValue,
                String resultInfo) {
            Logger.d("onPayResult resultCode = " + resultCode);
            switch (resultCode) {
            case 0:

                // A result code of 0 is treated as paid only if the signature passes with
                // verifyKey; other codes are reported as a failed payment.
                if (IAppPayOrderUtils.checkPayResult(signValue, verifyKey)) {
                    callback.onPayFinish(0);
                } else {
                    callback.onPayFinish(-2);
                }
                break;
            default:
                callback.onPayFinish(-2);
                break;
            }
            // This log runs after callback has already been told the outcome.
            Logger.d("requestCode:" + resultCode + ",signvalue:" + signValue
                    + ",resultInfo:" + resultInfo);

        }

    };

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // No exit dialog is shown here, and hasExitView also returns false.
        return false;
    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        // Handled the same way as login: status 0 stores the uid and reports uid, time and sign as
        // JSON, and any other status reports -1.
        SdkCenterManger.getInstance().showReloginView(activity,
                new LoginCallBack() {

                    @Override
                    public void callback(int arg0, String arg1, String arg2,
                            String arg3, String arg4) {
                        Logger.d("callback" + arg0);
                        if (arg0 == 0) {
                            userId = arg1;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("uid", arg1);
                                jsonObject.put("time", arg2);
                                jsonObject.put("sign", arg3);
                                callback.onLoginSuccess(arg1, "", jsonObject,
                                    null, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            callback.onLoginFail(-1);
                        }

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
        SdkCenterManger.getInstance().controlFlowView(activity, false);
    }

    @Override
    public void DoRelease(Activity activity) {
        this.activity = activity;
    }



    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo payInfo, Activity activity) {
        return null;
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        return "3.0.2";
    }

    @Override
    public String getChannelID() {
        return "samsung";
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

}
