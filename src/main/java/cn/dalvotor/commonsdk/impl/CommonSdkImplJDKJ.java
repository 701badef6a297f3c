/*
 * Wraps ASGameSDK behind CommonInterface. init reads the cp id, game id and app key from app
 * metadata and starts game loading, whose completion reports success. login needs those three
 * values, and on success it stores the player id and session ticket that charge later passes to
 * ASGameSDK.pay. Login, pay and exit outcomes arrive asynchronously through listeners and are
 * forwarded to ImplCallback or CommonSdkCallBack, with 0 for success and -1 or -2 for failure.
 * reLogin simply repeats login.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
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

import com.asyx.jdsdk.ASGameSDK;
import com.asyx.jdsdk.ExitGameListener;
import com.asyx.jdsdk.LoadingListener;
import com.asyx.jdsdk.LoginResultListener;
import com.asyx.jdsdk.PayResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplJDKJ implements CommonInterface{

    private Activity activity;
    /**
     * Filled by a successful login and sent unchanged with every pay request. Both this and
     * loginSession stay null until then.
     */
    String playerId;
    String loginSession;
    ImplCallback implCallback;
    private CommonSdkCallBack callBack;
    /**
     * Read from app metadata in init. login and charge pass all three of these values to the SDK,
     * so init must run first.
     */
    private String cpId = null;
    private String gameId = null;
    private String appKey = null;

    @Override
    public void init(Activity mContext, CommonSdkInitInfo sdkInitInfo, CommonSdkCallBack callBack, ImplCallback implCallback){
        this.activity = mContext;
        this.callBack = callBack;
        this.implCallback = implCallback;
        cpId = AppMetaData.getCpIdText(activity);
        gameId = AppMetaData.getAppIdText(activity);
        appKey = AppMetaData.getAppKey(activity);

        // Success is reported only when loading finishes, through the callBack field, which is why
        // that field is assigned before loadGame starts.
        ASGameSDK.loadGame(activity, new LoadingListener()
        {
            @Override
            public void loadingFinsh(){
                CommonSdkImplJDKJ.this.callBack.initOnFinish("初始化成功", 0);
            }
        });

        // This check runs after loading has started, so a -1 result here can still be followed by
        // the success report from loadingFinsh.
        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(appKey))
        {
            callBack.initOnFinish("初始化失败,获取参数失败", -1);
        }
    }


    @Override
    public void login(Activity mainContext, CommonSdkLoginInfo sdkLoginInfo){
        this.activity = mainContext;
        ASGameSDK.login(cpId, gameId, appKey, activity, new LoginResultListener(){
            @Override
            public void loginSuccess(String pid, String ssoTic){
                playerId = pid;
                loginSession = ssoTic;

                // A JSONException is only printed. The success callback still fires with whatever
                // keys were added before it.
                JSONObject object = new JSONObject();
                try {
                    object.put("DALVOTOR_Appkey", AppMetaData.getAppKey(activity));
                    object.put("cpId", cpId);
                    object.put("PlayerId", playerId);
                    object.put("gameId", gameId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                implCallback.onLoginSuccess(playerId, loginSession, object, null, null);
            }

            @Override
            public void loginFail(){
                implCallback.onLoginFail(-1);
            }
        });
    }


    @Override
    public void charge(Activity mainContext, CommonSdkChargeInfo chargeInfo){

        this.activity = mainContext;
        String gameName = AppMetaData.getAppName(mainContext);

        // The amount is divided with integer arithmetic, so 650 becomes "6". The callback info is
        // passed in two argument slots of pay.
        ASGameSDK.pay(cpId, gameId, appKey, playerId, loginSession, (chargeInfo.getAmount()/100) +"", chargeInfo.getProductName(), gameName,
                chargeInfo.getCallBackInfo(), chargeInfo.getServerName(), chargeInfo.getCallBackInfo(), activity, new PayResultListener(){
            @Override
            public void paySuccess(){
                implCallback.onPayFinish(0);
            }

            @Override
            public void payFail(){
                implCallback.onPayFinish(-2);
            }
        });
    }

    @Override
    public boolean hasExitView(){
        // Returning true tells the caller that this channel supplies its own exit dialog, which
        // showExitView shows.
        return true;
    }

    @Override
    public boolean showExitView(final Activity mainActivity){
        // The dialog result comes back later: 0 through exitViewOnFinish when the player exits, or
        // -1 when they choose to continue. The return value only says that the dialog was
        // requested.
        ASGameSDK.exitGame(mainActivity, new ExitGameListener()
        {
            @Override
            public void exitGameSuccess()
            {
                callBack.exitViewOnFinish("游戏退出", 0);
            }

            @Override
            public void exitGameFail()
            {
                callBack.exitViewOnFinish("继续游戏", -1);
            }
        });
        return true;
    }

    @Override
    public boolean showPersonView(Activity mainActivity){
        return false;
    }

    @Override
    public void setDebug(boolean is_debug){

    }

    @Override
    public void reLogin(Activity mainContext, CommonSdkLoginInfo sdkLoginInfo){
        this.activity = mainContext;
        // Relogin repeats login without clearing playerId or loginSession. They are replaced only
        // when the new login succeeds.
        login(activity, sdkLoginInfo);
    }

    @Override
    public String getUserId()
    {
        // Reads the shared CommonBackLoginInfo singleton, not playerId.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity mainContext){
        return null;
    }

    @Override
    public boolean getAdult(Activity mainContext){
        return false;
    }

    @Override
    public void controlFlow(Activity mainContext, boolean mIsLandScape){
    	this.activity = mainContext;
    }

    @Override
    public void DoRelease(Activity activity){

    }

    @Override
    public String getVersionName()
    {
        return "2.4.0";
    }

    @Override
    public String getChannelID()
    {
        return "jdkj";
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendData){

    }

}
