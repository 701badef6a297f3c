/*
 * Turns the channel implementation's ImplCallback events into game-facing CommonSdkCallBack calls
 * and server requests, using the Activity, callback and channel object given at construction.
 * Login results are saved and then verified through LoginResultHandler. Order notices go out on a
 * new thread through OrderNoticeUtil. Order creation, payment methods, signing and token refresh
 * run on the calling thread through the SdkApi instance for the stored Activity.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.os.Handler;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.control.image.SdkApi;
import cn.dalvotor.control.util.LoginResultHandler;
import cn.dalvotor.control.util.OrderNoticeUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class SdkCallbackBridge implements ImplCallback {

    Activity activity;
    CommonInterface channelImpl;
    CommonSdkCallBack callBack;

    public SdkCallbackBridge(Activity activity, CommonSdkCallBack callBack, CommonInterface channelImpl) {
        this.activity = activity;
        this.channelImpl = channelImpl;
        this.callBack = callBack;
    }

    @Override
    public void onInit(String msg, HashMap<String, String> errMessages) {

    }

    @Override
    public void onLoginSuccess(String recv, String sign, JSONObject pram, String isChange, Handler handler) {
        Logger.d("实现类回调发送登录");
        HashMap<String, String> result = new HashMap<String, String>();
        // The login data is always saved first, and that call fills result, which verifyLogin then
        // uses.
        LoginResultHandler.saveLoginData(activity, recv, sign, channelImpl.getChannelID(), pram, result);
        // A null isChange means a normal login and "1" means an account switch; both set
        // isChangeUser and verify. Any other value, such as "0", saves the data but skips
        // verification, so the game callback receives no login result.
        if(isChange == null) {
            CommonBackLoginInfo.getInstance().isChangeUser = false;
            LoginResultHandler.verifyLogin(activity, channelImpl.getChannelID(), result, handler, callBack, channelImpl);
        } else {
            if (isChange.equals("1")) {
                CommonBackLoginInfo.getInstance().isChangeUser = true;
                LoginResultHandler.verifyLogin(activity, channelImpl.getChannelID(), result, handler, callBack, channelImpl);
            }
        }

    }

    @Override
    public void onLoginFail(int erroCode) {
        LoginResultHandler.notifyLoginFailed(activity, callBack, erroCode);
    }

    @Override
    public void noticeOrder(JSONObject res) {
        // A null response returns before any thread is started.
        if(res == null) {
            return;
        }
        // Runs on a new thread so the notice does not block the caller. The anonymous Runnable
        // captures res, which works because res is never reassigned (effectively final).
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.d("notice order to service...");
                OrderNoticeUtil.sendOrderNotice(activity, channelImpl.getChannelID(), res);
            }
        }).start();
    }

    @Override
    public ResultInfo getOrderId(JSONObject res, CommonSdkChargeInfo info) {

        // Returns the server's order result unchanged. Note that SdkApi takes the charge info
        // first and the channel response second.
        return SdkApi.getInstance(activity).createOrder(info, res);
    }

    @Override
    public void onPayFinish(int resultCode) {
        LoginResultHandler.notifyChargeResult(callBack, resultCode);
    }

    @Override
    public ResultInfo getPayMethod(String userId, HashMap<String, String> mapParam) {
        return SdkApi.getInstance(activity).getPayMethods(mapParam);
    }

    @Override
    public JSONObject getPaySign(JSONObject json) {
        // The signed JSON comes straight from SdkApi and is returned to the channel unchanged.
        return SdkApi.getInstance(activity).signRequest(json);
    }

    @Override
    public void refreshToken(HashMap<String, String> info) {
        SdkApi.getInstance(activity).refreshToken(info);
    }
}
