/*
 * Adapts the common SDK interface to the PPTV agent SDK, keeping the latest Activity and the
 * callbacks given to init. init must run first: it stores the CommonSdkCallBack and ImplCallback
 * that the exit dialog, loginListener and payListener call later. Login and payment open agent
 * screens whose results come back through those two shared listener fields. The listeners turn
 * them into ImplCallback codes: 0 for paid, -2 for a failed payment, -1 for a cancelled login.
 * Entering the game and creating a role are sent to the agent as statistics, and controlFlow and
 * DoRelease show or release the floating view.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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
import cn.dalvotor.commonsdk.util.Logger;

import com.pptv.vassdk.agent.PptvVasAgent;
import com.pptv.vassdk.agent.listener.ExitDialogListener;
import com.pptv.vassdk.agent.listener.LoginListener;
import com.pptv.vassdk.agent.listener.PayListener;
import com.pptv.vassdk.agent.model.LoginResult;
import com.pptv.vassdk.agent.model.PayResult;

public class CommonsdkImplPPTV implements CommonInterface,IRoleDataAnaly {


    protected ImplCallback callback;

    private CommonSdkCallBack sdkCallBack;

    private Activity activity;
    /**
     * Set by loginListener from the LoginResult; getUserId reads CommonBackLoginInfo rather than
     * this field.
     */
    private String userId;

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo,
            CommonSdkCallBack iCallBack, ImplCallback callback) {
        this.activity = activity;
        this.sdkCallBack = iCallBack;
        this.callback = callback;
        // The game id comes from AppMetaData. initOnFinish then reports code 0 at once, without
        // waiting for any agent result, and debug mode is switched off only after that.
        PptvVasAgent.init(activity, AppMetaData.getGid(activity), true);
        iCallBack.initOnFinish("初始化成功", 0);
        PptvVasAgent.setDebugMode(false);
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        PptvVasAgent.startLoginActivity(activity, loginListener);

    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo payInfo) {

        this.activity = activity;
        // Sends, in order: the server id, the role id, a string made of the game id, "---" and the
        // order id (game id 123 and order A7 give "123---A7"), the fixed count 1, getAmount() /
        // 100 turned into a string, the product name, and the order id again. The outcome arrives
        // at payListener.
        PptvVasAgent.startPayActivity(activity, payInfo.getServerId(),
                payInfo.getRoleId(), AppMetaData.getGid(activity) + "---"
                        + payInfo.getOrderId(), 1, payInfo.getAmount() / 100
                        + "", payInfo.getProductName(), payInfo.getOrderId(),
                payListener);
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // The agent shows its own exit dialog. Only onExit reports to the caller (code 0);
        // onContinue does nothing, so the game keeps running. The method returns true at once,
        // before the user answers.
        PptvVasAgent.onExit(activity, new ExitDialogListener() {

            @Override
            public void onExit() {
                sdkCallBack.exitViewOnFinish("游戏退出", 0);
            }

            @Override
            public void onContinue() {

            }
        });
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        // Re-login just opens the same login screen again through login.
        login(activity, loginInfo);

    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean action) {
        this.activity = activity;
        // true shows the agent's floating view; false releases its window, which is the same call
        // DoRelease makes.
        if (action) {
            PptvVasAgent.showFloatingView(activity);
        } else {
            PptvVasAgent.releseFloatViewWindow();
        }
    }

    @Override
    public void DoRelease(Activity activity) {
        PptvVasAgent.releseFloatViewWindow();
    }

    @Override
    public void submitExtendData(final Activity activity,
            CommonSdkExtendData extendData) {

        // The statistic call runs on a new thread that gets its own Looper; the loop handles the
        // messages queued by the call and then quits, so the thread ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare has to come before Looper.myLooper and the Handler below, which
                // need this thread's looper to exist.
                Looper.prepare();
                PptvVasAgent.statisticEnterGame(activity);
                final Looper looper = Looper.myLooper();
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        looper.quit();
                    }
                });
                Looper.loop();
            }
        }).start();

    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo payInfo, Activity activity) {
        return null;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        return "6.1";
    }

    @Override
    public String getChannelID() {
        return "pptv";
    }

    /**
     * This listener is created with the instance but reads callback only when it fires, so init
     * must have run before login.
     */
    LoginListener loginListener = new LoginListener() {

        @Override
        public void onLoginCancel() {
            callback.onLoginFail(-1);
        }

        @Override
        public void onLoginSuccess(LoginResult loginResult) {
            // The id is turned into a string with + "". The bound user name is passed as the name,
            // and the last three values are null.
            userId = loginResult.getUserId() + "";
            callback.onLoginSuccess(userId, loginResult.getBindUsrName(),
                null, null, null);
        }

    };

    /**
     * Only onPaySuccess (code 0) and onPayFail (code -2) reach callback. onPayFinish and onPayWait
     * just log, so a pending payment reports nothing.
     */
    PayListener payListener = new PayListener() {

        @Override
        public void onPayFinish() {
            Logger.d("支付完成");
        }

        @Override
        public void onPaySuccess(PayResult payresult) {
            Logger.d("支付成功");
            callback.onPayFinish(0);
        }

        @Override
        public void onPayFail(PayResult payresult) {
            Logger.d("支付失败");
            callback.onPayFinish(-2);
        }

        @Override
        public void onPayWait(PayResult payresult) {
            Logger.d("支付等待");
        }

    };

    @Override
    public void roleCreate(Activity activity, CommonSdkExtendData extendData) {
        // Role creation is sent as a statistic with no role data; extendData is not read.
        PptvVasAgent.statisticCreateRole(activity);
    }

    @Override
    public void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
    }

}
