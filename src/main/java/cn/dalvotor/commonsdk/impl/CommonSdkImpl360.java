/*
 * Adapts the game's common SDK interfaces onto the Matrix SDK. init registers a Matrix listener.
 * Login, relogin, charge, exit, adult-status and flow requests each build an Intent for
 * ContainerActivity carrying a function_code and hand it to Matrix with a callback. Login and
 * account-switch results both go through handleLoginResult, which stores the token that charge and
 * getAdult later read, so those need a prior successful login. Role events go through the static
 * send360Data, which also keeps the last role data so the exit dialog can report an exitServer
 * event, and lifecycle calls are forwarded to Matrix one to one.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackExitInfo;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.entry.RoleFriend;
import cn.dalvotor.commonsdk.entry.TokenInfo;
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppMetaData;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImpl360 implements ActivityCycle, CommonInterface, IApplication, IRoleDataAnaly {
    /**
     * Receives login and payment outcomes. Only init sets it, so init must run before any login or
     * charge result arrives.
     */
    ImplCallback callback;
    /**
     * Orientation flag copied from the init info and written as screen_orientation into each
     * Matrix intent that carries that key.
     */
    private boolean landScape;
    /**
     * Target for init, relogin, adult-status and exit notifications. init sets it, and the two
     * listener setters replace it.
     */
    private CommonSdkCallBack sdkCallback;
    /**
     * Set only by a successful handleLoginResult. buildChargeIntent and getAdult dereference it,
     * so both need a finished login first.
     */
    private TokenInfo tokenInfo;
    /**
     * Last role data passed to send360Data. It is static and so shared by every instance, and the
     * exit callback reports it as exitServer when it is not null.
     */
    static CommonSdkExtendData extendData;
    /**
     * Most recent Activity given to an entry point. The intent builders use it as the Intent
     * context, and the callbacks pass it on to later Matrix calls.
     */
    private Activity activity;
    /**
     * Set when Matrix reports an account switch and cleared by the next successful
     * handleLoginResult, which then reports that login as a user change.
     */
    private boolean changingUser;

    public void init(Activity activity, CommonSdkInitInfo mCommonSdkInitInfo, final CommonSdkCallBack commonSdkCallBack,
                     ImplCallback implCallback) {
        this.activity = activity;
        landScape = mCommonSdkInitInfo.isLandScape();
        this.sdkCallback = commonSdkCallBack;
        this.callback = implCallback;
        // The listener handles two codes and ignores all others. On an account switch it tells the
        // game, sets changingUser and opens the relogin screen, so the next login is reported as a
        // user change; on init success it only forwards initOnFinish.
        Matrix.setActivity(activity, new CPCallBackMgr.MatrixCallBack() {

            @Override
            public void execute(Context context, int functionCode, String data) {
                // 258：切换账号，2091：初始化成功
                if (functionCode == 258) {
                    FLogger.w("dalvotor_common", "ProtocolConfigs.FUNC_CODE_SWITCH_ACCOUNT");
                    commonSdkCallBack.ReloginOnFinish("用户切换账号", 4);
                    Logger.d("ReloginOnFinish  用户切换账号 4");
                    // Must be set before reLogin so that handleLoginResult, reached through
                    // accountSwitchCallback, sees it.
                    changingUser = true;
                    // Passes the stored Activity rather than the callback's Context, because
                    // reLogin and Matrix.invokeActivity take an Activity.
                    reLogin(CommonSdkImpl360.this.activity, null);
                } else if (functionCode == 2091) {
                    commonSdkCallBack.initOnFinish("初始化成功", 0);
                    FLogger.i("dalvotor_common", "ProtocolConfigs.FUNC_CODE_INITSUCCESS");
                }
            }
        }, false);
    }

    public void login(Activity activity, CommonSdkLoginInfo mLoginInfo) {
        this.activity = activity;
        // The result returns through loginCallback, which hands non-empty data to
        // handleLoginResult.
        Matrix.execute(activity, buildLoginIntent(activity), loginCallback);
    }

    private Intent buildLoginIntent(Activity activity) {

        Bundle bundle = new Bundle();

        bundle.putBoolean("screen_orientation", landScape);// 横竖屏设置 true：横屏， false：竖屏。

        bundle.putBoolean("login_bg_transparent", true);// 登录界面背景是否透明
        // 360授权登录类型 code：授权码类型
        bundle.putString("response_type", "code");
        // 功能号，即你想让sdk处理什么业务
        bundle.putInt("function_code", 257);

        // Uses the activity field, which login has just updated, as the Intent context rather than
        // the parameter.
        Intent intent = new Intent(this.activity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Needs tokenInfo and the login user id from an earlier login. Amount and rate are sent as
     * decimal strings, so an amount of 600 becomes "600".
     */
    protected Intent buildChargeIntent(CommonSdkChargeInfo mChargeInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landScape);// 横竖屏设置 true：横屏，false：竖屏。
        bundle.putString("access_token", tokenInfo.getAccessToken());
        bundle.putString("qihoo_user_id", CommonBackLoginInfo.getInstance().userId);
        bundle.putString("amount", mChargeInfo.getAmount() + "");// 人民币总额，以分为单位

        bundle.putString("rate", mChargeInfo.getRate() + "");// 人民币与游戏币的兑换比率

        bundle.putString("product_name", mChargeInfo.getProductName());// 游戏币名称

        bundle.putString("product_id", mChargeInfo.getProductId());// 充值的游戏币id

        // 服务器返回信息的地址
        bundle.putString("notify_uri", "http://sdk-notify.example/360_notify.php");

        // 游戏名称
        bundle.putString("app_name", AppMetaData.getGameName(activity));

        // 游戏自己的账号体系下的用户名（即游戏内的用户名）
        bundle.putString("app_user_name", mChargeInfo.getRoleName());

        // 游戏自己账号体系下的用户id（即游戏内用户id）
        bundle.putString("app_user_id", mChargeInfo.getRoleId());

        // 透传参数，在充值callback时原样返回
        bundle.putString("app_ext_1", mChargeInfo.getCallBackInfo());

        // 游戏订单号
        bundle.putString("app_order_id", mChargeInfo.getOrderId());

        Intent intent = new Intent(this.activity, ContainerActivity.class);
        // The function code goes straight onto the Intent, not into the bundle as in the other
        // builders; putExtras then adds the bundle keys beside it.
        intent.putExtra("function_code", 1025);
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * Handles the first login result. Empty data reports failure code 2, and any other text goes
     * to handleLoginResult.
     */
    private IDispatcherCallback loginCallback = new IDispatcherCallback() {
        public void onFinished(String data) {
            FLogger.v("dalvotor_common", "loginCallBack onFinished" + ":" +data);
            if (!TextUtils.isEmpty(data)) {
                handleLoginResult(data);
            } else {
                notifyLoginFail(2);
            }
        }
    };

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo mChargeInfo) {
        this.activity = activity;
        // The result string is handed to notifyCharInfo without an empty check; notifyCharInfo
        // catches the parse error such data causes.
        Matrix.invokeActivity(activity, buildChargeIntent(mChargeInfo), new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                notifyCharInfo(data);
            }
        });
    }

    /**
     * Maps the SDK error_code to the game's pay codes: 0 gives 0, and 1, -1 or -2 give -2. Any
     * other code sends no callback, and data that fails to parse or lacks error_code is logged and
     * sends nothing.
     */
    public void notifyCharInfo(String data) {
        try {
            FLogger.d("dalvotor_common", " notifyCharInfo " + data);
            JSONObject json = new JSONObject(data);

            int error = json.getInt("error_code");
            switch (error) {
                case 0:
                    // 充值成功
                    callback.onPayFinish(0);// 充值成功
                    break;

                case 1:
                    callback.onPayFinish(-2);// 充值失败
                    break;
                case -1:
                    callback.onPayFinish(-2);// 充值失败
                    break;
                case -2:
                    callback.onPayFinish(-2);// 充值失败
                    break;
                default:
                    break;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void showPaseView(Activity activity, CommonSdkCallBack sdkCallback) {

    }

    /**
     * Returns true at once; the user's choice arrives later in exitCallback.
     */
    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        Matrix.invokeActivity(activity, buildExitIntent(), exitCallback);
        return true;
    }

    /**
     * Only records the Activity and returns false; no request is sent to Matrix.
     */
    public boolean getUserInfo(Activity activity) {
        this.activity = activity;
        return false;
    }

    /**
     * Queries adult status for the logged-in user, so it needs tokenInfo and userId from a login.
     * adultHandler also triggers it. Returns true at once and reports through sdkCallback.
     */
    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        Matrix.execute(activity,
                buildAdultIntent(CommonBackLoginInfo.getInstance().userId, tokenInfo.getAccessToken()),
                new IDispatcherCallback() {
                    @Override
                    public void onFinished(String data) {
                        int status = 0;
                        Logger.d("getAdult" + data);
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject json = new JSONObject(data);
                                if (json.getInt("error_code") == 0) {
                                    JSONObject reJson = json.getJSONObject("content");
                                    JSONArray retArray = reJson.getJSONArray("ret");
                                    // Reads status from the first entry of content.ret only when
                                    // error_code is 0. A parse failure is logged and does not stop
                                    // the callback below.
                                    status = retArray.getJSONObject(0).getInt("status");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Any non-empty response is reported with code 0 and the raw data,
                            // whatever its error_code; only an empty response gives -1.
                            sdkCallback.getAdultOnFinish(data, 0);
                        } else {
                            sdkCallback.getAdultOnFinish(data, -1);
                        }
                    }
                });
        return true;
    }

    @Override
    public void setDebug(boolean isDebug) {
        if (isDebug) {
            Logger.DEBUG = true;
        } else {
            Logger.DEBUG = false;
        }
    }

    /**
     * Opens the account switch screen, and the result goes to accountSwitchCallback. The
     * mLoginInfo argument is not read.
     */
    public void reLogin(Activity activity, CommonSdkLoginInfo mLoginInfo) {
        this.activity = activity;
        Matrix.invokeActivity(activity, buildReloginIntent(), accountSwitchCallback);
    }

    /**
     * Handles the result like loginCallback, so a relogin result also passes through
     * handleLoginResult and picks up changingUser.
     */
    private IDispatcherCallback accountSwitchCallback = new IDispatcherCallback() {// 切换账号后的登录回调
        public void onFinished(String data) {
            Logger.d("mAccountSwitchCallback, data is " + data);

            FLogger.e("dalvotor_common", "mAccountSwitchCallback onFinished data:" +data);
            if (!TextUtils.isEmpty(data)) {
                handleLoginResult(data);
            } else {
                FLogger.e("dalvotor_common", "mAccountSwitchCallback onFinished data is null");
                notifyLoginFail(2);
            }
        }
    };

    /**
     * Parses the exit dialog result and acts only when which is 2. It reports the stored role data
     * as exitServer, then tells the game. Empty data or any other choice produces no callback.
     */
    private IDispatcherCallback exitCallback = new IDispatcherCallback() {
        public void onFinished(String data) {
            if (!TextUtils.isEmpty(data)) {
                CommonBackExitInfo exitInfo = CommonBackExitInfo.parseJson(data);
                switch (exitInfo.which) {

                    case 2:
                        // extendData stays null until a role event has gone through send360Data;
                        // in that case only the game is notified.
                        if (null != extendData) {
                            exit(activity, extendData);
                        }

                        sdkCallback.exitViewOnFinish(exitInfo.toString(), 0);
                        break;
                }
            }
        }
    };

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean bool) {
        this.activity = activity;
    }

    /**
     * Both setters replace the same sdkCallback field, so the last one set receives init, exit and
     * adult notifications alike.
     */
    public void setReloginLisentener(CommonSdkCallBack sdkCallback) {
        this.sdkCallback = sdkCallback;
    }

    public void setLogoutListener(CommonSdkCallBack sdkCallback) {
        this.sdkCallback = sdkCallback;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void DoRelease(Activity activity) {
        Matrix.destroy(activity);
    }

    /**
     * Used only by showFlowView.
     */
    private Intent buildFlowIntent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landScape);// 横竖屏设置 true：横屏， false：竖屏。
        // 功能号，即你想让sdk处理什么业务
        bundle.putInt("function_code", 2053);
        Intent intent = new Intent(this.activity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Forwards a failure code to the game: 2 for an empty SDK result, -1 for a nonzero errno.
     */
    protected void notifyLoginFail(int loginFail) {

        callback.onLoginFail(loginFail);
    }

    /**
     * Same bundle as buildLoginIntent except the function code, so relogin gets the same
     * orientation and transparent background.
     */
    private Intent buildReloginIntent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landScape);// 横竖屏设置 true：横屏， false：竖屏。
        bundle.putBoolean("login_bg_transparent", true);// 登录界面背景是否透明
        // 360授权登录类型 code：授权码类型
        bundle.putString("response_type", "code");
        // 功能号，即你想让sdk处理什么业务
        bundle.putInt("function_code", 258);
        Intent intent = new Intent(this.activity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Unlike the other builders it sets no screen_orientation; the caller supplies the user id and
     * token.
     */
    private Intent buildAdultIntent(String mUid, String mAcessToken) {
        Bundle bundle = new Bundle();

        // 用户授权码Token
        bundle.putString("access_token", mAcessToken);

        // 360用户ID
        bundle.putString("qihoo_user_id", mUid);

        // 功能号，即你想让sdk处理什么业务
        bundle.putInt("function_code", 2052);

        Intent intent = new Intent(this.activity, ContainerActivity.class);

        intent.putExtras(bundle);

        return intent;
    }

    private Intent buildExitIntent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landScape);// 横竖屏设置 true：横屏， false：竖屏。
        // 功能号，即你想让sdk处理什么业务
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(this.activity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Parses the login JSON. A nonzero errno reports -1. Otherwise the data field becomes
     * tokenInfo, and the game receives a JSON object holding only access_token, plus adultHandler
     * for the adult check. A malformed result is logged, and the game gets neither success nor
     * failure.
     */
    protected void handleLoginResult(String result) {
        FLogger.e("dalvotor_common", "getCode onFinished getCode");
        try {
            JSONObject json = new JSONObject(result);
            int error_code = json.getInt("errno");

            if (error_code != 0) {
                notifyLoginFail(-1);
            } else {

                tokenInfo = TokenInfo.pareJson(json.optString("data"));

                JSONObject object = new JSONObject();
                try {
                    object.put("access_token", tokenInfo.getAccessToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A pending account switch makes this a user change: the shared login info is
                // flagged and the flag cleared, so later logins are normal. "1" is passed where a
                // normal login passes null.
                if (changingUser) {
                    CommonBackLoginInfo.getInstance().isChangeUser = true;
                    changingUser = false;
                    callback.onLoginSuccess("", "", object, "1", adultHandler);


                } else {

                    callback.onLoginSuccess("", "", object, null, adultHandler);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this instance, so that
     * thread needs one. A message whose what is 200 runs getAdult with the stored Activity.
     */
    private Handler adultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                getAdult(activity);
            }
        }
    };

    //角色信息 上报
    @Override
    public void submitExtendData(final Activity activity, final CommonSdkExtendData extendData) {

        // Role data is reported only once a login has stored a user id. The worker thread gets its
        // own Looper so the Matrix call has a message queue; loop() returns once the messages
        // already due have been handled.
        if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    // Sends the enterServer event, which also replaces the static extendData used
                    // by the exit report.
                    send360Data(activity, "enterServer", extendData);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }

    /**
     * Builds the flat map that Matrix.statEventInfo takes and sends it with the given event type.
     * Text fields that are empty or "none" become "无", and a VIP level that is not a number stays
     * 0. The data is also kept in the static extendData for the exit report, so data must not be
     * null.
     */
    public static void send360Data(Activity act, String type, CommonSdkExtendData data) {
        // 上报角色数据到360统计，未设置的项传"无"
        extendData=data;
        String RoleOtherLevel = "无";//职业
        if (!TextUtils.isEmpty(data.getProfession()) && !data.getProfession().equals("none")) {
            RoleOtherLevel = data.getProfession();
        }

        String RoleOtherRoleName = "无";//性别
        if (!TextUtils.isEmpty(data.getGender()) && !data.getGender().equals("none")) {
            RoleOtherRoleName = data.getGender();
        }
        int vip = 0;
        if (!TextUtils.isEmpty(data.getVipLevel()) && !data.getVipLevel().equals("none")) {

            try {
                // For example "5" gives 5, while "v5" throws, is logged, and leaves vip at 0.
                vip = Integer.parseInt(data.getVipLevel());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String partyName = "无";
        if (!TextUtils.isEmpty(data.getPartyname()) && !data.getPartyname().equals("none")) {
            //帮派名
            partyName = data.getPartyname();
        }

        String partyRolename = "无";
        if (!TextUtils.isEmpty(data.getPartyrolename()) && !data.getPartyrolename().equals("none")) {
            //帮派中的身份
            partyRolename = data.getPartyrolename();
        }
        //好友列表
        String friendsList ="无";
        // Each friend becomes an object with roleid, intimacy, nexusid and nexusname, so two
        // friends give a two-element array string. A JSONException anywhere in the loop leaves the
        // list as "无", because the string is assigned only after the loop.
        if (null != data.getFriendlist() && data.getFriendlist().size() > 0) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray();

                for (int i = 0; i < data.getFriendlist().size(); i++) {
                    RoleFriend friend = data.getFriendlist().get(i);
                    JSONObject fri = new JSONObject();
                    fri.put("roleid", friend.roleid);
                    fri.put("intimacy", friend.intimacy);
                    fri.put("nexusid", friend.nexusid);
                    fri.put("nexusname", friend.nexusName);
                    jsonArray.put(fri);

                }

                friendsList = jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Fields with no source in the role data get fixed values: professionroleid is 0, and
        // professionrolename, balance and ranking are "无".
        HashMap<String, Object> map = new HashMap<String, Object>();
        //游戏的区ID
        map.put("zoneid", data.getServceId());
        // 游戏区服名
        map.put("zonename", data.getServceName());
        // 玩家角色id
        map.put("roleid", data.getRoleId());
        // 玩家角色名
        map.put("rolename", data.getRoleName());
        // 事件类型
        map.put("type", type);

        map.put("professionid", data.getProfessionid());
        //职业
        map.put("profession", RoleOtherLevel);

        //性别
        map.put("gender", RoleOtherRoleName);


        //大区角色id
        map.put("professionroleid", 0);
        //大区角色名
        map.put("professionrolename", "无");
        map.put("rolelevel", data.getRoleLevel());
        //战斗力
        map.put("power", data.getPower());
        //vip等级
        map.put("vip", vip);

        map.put("balance", "无");

        map.put("partyid", data.getPartyid());

        map.put("partyname", partyName);

        map.put("partyroleid", data.getPartyroleid());

        map.put("partyrolename", partyRolename);

        map.put("friendlist", friendsList);

        map.put("ranking", "无");

        Matrix.statEventInfo(act, map);


        Logger.d("send 360 data new map type=" + type);
    }

    //退出上传
    public static void exit(Activity activity, CommonSdkExtendData data) {
        // Sends the same role fields with the exitServer type; exitCallback calls it with the
        // stored role data.
        send360Data(activity, "exitServer", data);
    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {

    }

    /**
     * Casts the Context to Activity, so callers must pass an Activity. The result is only logged.
     */
    public void showFlowView(Context context) {
        Matrix.execute((Activity) context, buildFlowIntent(), new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                Logger.d("getSettingIntent " + data);
            }
        });
    }

    //创建角色
    @Override
    public void roleCreate(Activity activity, CommonSdkExtendData data) {
        // Sends createRole on the calling thread, unlike submitExtendData.
        send360Data(activity, "createRole", data);
    }

    //角色升级
    @Override
    public void roleLevelUpdate(Activity activity, CommonSdkExtendData data) {
        // Sends levelUp, also on the calling thread.
        send360Data(activity, "levelUp", data);
    }

    @Override
    public void initGamesApi(Application application) {
        // Application-level Matrix setup, separate from the Activity-level Matrix.setActivity done
        // in init.
        Matrix.initInApplication(application);
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo mChargeInfo, Activity activity) {
        // Always returns null.
        return null;
    }

    @Override
    public String getUserId() {
        // Reads the user id kept in the shared login info; nothing in this class assigns it.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public void onStart(Activity activity) {
        // This and the following lifecycle hooks forward straight to the matching Matrix call with
        // the same arguments.
        Matrix.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Matrix.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Matrix.onResume(activity);
        Log.d("commonsdk", "360 onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Matrix.onPause(activity);
        Log.d("commonsdk", "360 onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Matrix.onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Matrix.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Matrix.onNewIntent(activity, intent);
    }

    @Override
    public String getChannelID() {
        // Fixed channel identifier returned to the common layer.
        return "360";
    }

    @Override
    public String getVersionName() {
        return "2.1.0(656)";
    }
}
