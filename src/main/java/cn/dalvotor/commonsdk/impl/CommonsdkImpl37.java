/*
 * Adapts the common SDK interface, role reporting and activity lifecycle to the 37 SQwanCore SDK.
 * init passes the app key to SQwanCore and registers an account-switch listener. Login, switch and
 * reLogin all end in handleLoginResult, which turns the SDK bundle into login JSON for
 * ImplCallback. charge converts the order into SQwanCore pay arguments, and the exit view is the
 * SDK's logout dialog. Lifecycle events are forwarded to SQwanCore, and role info is submitted
 * only once a user id is recorded in CommonBackLoginInfo.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppMetaData;

import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 37
 */
public class CommonsdkImpl37 implements ActivityCycle, CommonInterface, IRoleDataAnaly {

    private Activity activity;
    protected ImplCallback callback;       //回调
    private CommonSdkCallBack callBack;    //回调对象
    private boolean changeUser;
    /**
     * Read in init and echoed into every login JSON as DALVOTOR_Appkey.
     */
    private String appKey="";

    @Override
    public void init(Activity activity, CommonSdkInitInfo mCommonsdkInitInfo, CommonSdkCallBack callBack, ImplCallback callback) {
        this.activity = activity;
        this.callBack = callBack;
        this.callback = callback;
        appKey=AppMetaData.getAppKey(activity);
        // Init success reports 0 and any failure reports -1; the failure code and message are
        // dropped.
        SQwanCore.getInstance().init(this.activity,
                appKey, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        CommonsdkImpl37.this.callBack.initOnFinish("初始化成功", 0);
                    }

                    @Override
                    public void onFailture(int i, String s) {
                        CommonsdkImpl37.this.callBack.initOnFinish("初始化失败,获取参数失败", -1);
                    }
                });

        // On success this listener first reports relogin code 4, then passes the new user to
        // handleLoginResult with changeUser true; a failure reports login failure -1.
        SQwanCore.getInstance().setSwitchAccountListener(new SQResultListener() {

            @Override
            public void onSuccess(Bundle bundle) {
                CommonsdkImpl37.this.callBack.ReloginOnFinish("注销成功", 4);
                /** 新用户登录 */
                handleLoginResult(bundle, true);
            }

            @Override
            public void onFailture(int errorCode, String arg1) {
            	System.out.println(arg1);
            	CommonsdkImpl37.this.callback.onLoginFail(-1);
            }
        });
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo mCommonLoginInfo) {
        this.activity = activity;
        // Plain login passes changeUser false; failure reports -1.
        SQwanCore.getInstance().login(this.activity, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                handleLoginResult(bundle, false);
            }

            @Override
            public void onFailture(int i, String s) {
                callback.onLoginFail(-1);
            }
        });

    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo mCommonChargeInfo) {
        this.activity = activity;
        // roleLevel stays 1 unless the string parses: "12" gives 12, while null, "null" or "abc"
        // keep 1.
        int roleLevel = 1;

        try{
            if (mCommonChargeInfo.getRoleLevel()!=null && !mCommonChargeInfo.getRoleLevel().equals("null") ) {
                roleLevel = Integer.parseInt(mCommonChargeInfo.getRoleLevel());
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // Price goes in whole yuan by integer division, e.g. 650 becomes 6; the product name
        // serves as both name and description.
        SQwanCore.getInstance().pay(
                activity,
                mCommonChargeInfo.getOrderId(),// 订单id
                mCommonChargeInfo.getProductName(),// 商品名称
                mCommonChargeInfo.getProductName(),// 商品描述
                mCommonChargeInfo.getServerId(),// 服务器id
                mCommonChargeInfo.getServerName(),// 服务器name
                mCommonChargeInfo.getCallBackInfo(),// 商品扩展信息
                mCommonChargeInfo.getRoleId(), // roleID 角色ID
                mCommonChargeInfo.getRoleName(),// roleName 角色名称
                roleLevel, // roleLevel 角色等级
                mCommonChargeInfo.getAmount() / 100,// 商品价格,以元为单位
                mCommonChargeInfo.getRate(), // 游戏点与人民币的比率
                new SQResultListener() {

                    // Success reports 0 and failure -2.
                    @Override
                    public void onSuccess(Bundle params) {
                        callback.onPayFinish(0);
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        System.out.println("pay onFailed，code:" + code + " msg:"
                                + msg);
                        callback.onPayFinish(-2);
                    }

                });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
            // The SDK's logout call serves as the exit dialog: success means the player quits (0),
            // failure means they keep playing (-1). The method returns true in every case.
            SQwanCore.getInstance().logout(this.activity,
                    new SQResultListener() {

                        @Override
                        public void onSuccess(Bundle bundle) {
                            // 退出游戏的操作
                            callBack.exitViewOnFinish("游戏退出", 0);
                        }

                        @Override
                        public void onFailture(int errorCode, String arg1) {
                            // 用户点击了继续游戏的操作
                            callBack.exitViewOnFinish("继续游戏", -1);
                        }
                    });
        return true;

    }

    @Override
    public boolean hasExitView() {
        return true;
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
    public void reLogin(Activity activity, CommonSdkLoginInfo mCommonLoginInfo) {
        this.activity = activity;
        // Switching via changeAccount passes changeUser false, unlike the switch listener from
        // init; a failure is only printed and no login-fail code is sent.
        SQwanCore.getInstance().changeAccount(this.activity, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                /** 新用户登录 */
                handleLoginResult(bundle, false);
                
            }

            @Override
            public void onFailture(int errorCode, String arg1) {
            	System.out.println(arg1);
            }
        });
    }

    /**
     * Builds the login JSON from the bundle's token, gid and pid plus the app key; both user-id
     * arguments are empty strings. The change-user flag is stored in CommonBackLoginInfo and sent
     * as "1" or null. A JSONException skips the flag and the callback.
     */
    private void handleLoginResult(Bundle bundle, boolean changeUser) {
        this.changeUser = changeUser;
        String token = bundle.getString("token");
        String gid = bundle.getString("gid");
        String usr = bundle.getString("pid");
        JSONObject json=new JSONObject();
        try {
            json.put("pid", usr);
            json.put("gid", gid);
            json.put("token", token);
            json.put("DALVOTOR_Appkey", appKey);
            CommonBackLoginInfo.getInstance().isChangeUser=changeUser;
            if(changeUser){
                callback.onLoginSuccess("", "", json, "1", null);
            }else{
                callback.onLoginSuccess("", "", json, null, null);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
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

    @Override
    public void DoRelease(Activity activity) {
        this.activity = activity;
        // Release ends the SQwanCore session through onDestroy.
        onDestroy();
    }

    @Override
    public void submitExtendData(final Activity activity, final CommonSdkExtendData data) {
        this.activity = activity;
        // Role info is submitted only once a user id has been recorded. It runs on a new thread
        // whose Looper quits once the messages already due have been handled.
        if(!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)){
            new Thread(new Runnable() {
                public void run() {
                    Looper.prepare();

                    // partyName is always empty; balance comes from the user money field.
                    HashMap paramsMap = new HashMap();
                    paramsMap.put("serverId",data.getServceId());
                    paramsMap.put("serverName", data.getServceName());
                    paramsMap.put("roleId", data.getRoleId());
                    paramsMap.put("roleName", data.getRoleName());
                    paramsMap.put("roleLevel", data.getRoleLevel());
                    paramsMap.put("balance", data.getUserMoney());
                    paramsMap.put("partyName", "");
                    paramsMap.put("vipLevel", data.getVipLevel());
                    SQwanCore.getInstance().submitRoleInfo(paramsMap);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }
    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo mCommonChargeInfo, Activity activity) {
        return null;
    }

    /**
     * Start and restart need no forwarding; the other lifecycle calls go straight to SQwanCore.
     */
    @Override
    public void onStart(Activity mActivity) {

    }

    @Override
    public void onRestart(Activity mActivity) {

    }

    @Override
    public void onResume(Activity mActivity) {
        SQwanCore.getInstance().onResume();
    }

    @Override
    public void onPause(Activity mActivity) {
        SQwanCore.getInstance().onPause();
    }

    @Override
    public void onStop(Activity mActivity) {
        SQwanCore.getInstance().onStop();
    }

    @Override
    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        // Request code, result code and intent are forwarded without the activity.
        SQwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity mActivity, Intent param) {
        SQwanCore.getInstance().onNewIntent(param);
    }

    public void onDestroy() {
        SQwanCore.getInstance().onDestroy();
    }

	@Override
	public void roleCreate(Activity activity, CommonSdkExtendData data) {
		// Role creation reports only the server id.
		SQwanCore.getInstance().creatRole(activity, data.getServceId());
	}

	/**
	 * Level changes are not reported here; they reach the SDK only through submitExtendData.
	 */
	@Override
	public void roleLevelUpdate(Activity activity, CommonSdkExtendData data) {
	}

    /**
     * Reads the id stored in the shared CommonBackLoginInfo; this class does not write it.
     */
    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        return "2.1.1";
    }

    @Override
    public String getChannelID() {
        return "37";
    }
}
