/*
 * Serves as the single entry point a game calls for a channel SDK. It picks one CommonInterface
 * implementation from the platform channel id in the device configuration and forwards login,
 * payment, role reporting, exit, welcome-screen and activity lifecycle calls to it, each optional
 * interface only when the implementation has it. init must run first: it resolves the channel,
 * initializes it and starts NoticeCheckTask, which checks for maintenance, opens a session and
 * shows notices. Payment creates the order on a worker thread and hands it to chargeHandler, which
 * either opens the H5 pay activity or calls the channel's charge. The static mActivity is shared
 * with the helper tasks.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.dalvotor.commonsdk.WelcomeAcitivity;
import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.IWelcome;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.api.YYBRoleDataAnaly;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.futils.ResUtils;
import cn.dalvotor.commonsdk.impl.CommomsdkImpl11W;
import cn.dalvotor.commonsdk.impl.CommomsdkImpl3k;
import cn.dalvotor.commonsdk.impl.CommomsdkImplCoolPad;
import cn.dalvotor.commonsdk.impl.CommomsdkImplKYYX;
import cn.dalvotor.commonsdk.impl.CommomsdkImplKuBi;
import cn.dalvotor.commonsdk.impl.CommomsdkImplLD;
import cn.dalvotor.commonsdk.impl.CommomsdkImplSongShu;
import cn.dalvotor.commonsdk.impl.CommomsdkImplYueWen;
import cn.dalvotor.commonsdk.impl.CommomsdkImplgowan;
import cn.dalvotor.commonsdk.impl.CommonSdkImpl360;
import cn.dalvotor.commonsdk.impl.CommonSdkImpl4399;
import cn.dalvotor.commonsdk.impl.CommonSdkImplAiYueWan;
import cn.dalvotor.commonsdk.impl.CommonSdkImplAnZhi;
import cn.dalvotor.commonsdk.impl.CommonSdkImplBadu;
import cn.dalvotor.commonsdk.impl.CommonSdkImplBaidu3kcps;
import cn.dalvotor.commonsdk.impl.CommonSdkImplCaoHua;
import cn.dalvotor.commonsdk.impl.CommonSdkImplDangle;
import cn.dalvotor.commonsdk.impl.CommonSdkImplFanYue;
import cn.dalvotor.commonsdk.impl.CommonSdkImplHtc;
import cn.dalvotor.commonsdk.impl.CommonSdkImplJDKJ;
import cn.dalvotor.commonsdk.impl.CommonSdkImplJiFeng;
import cn.dalvotor.commonsdk.impl.CommonSdkImplJinli;
import cn.dalvotor.commonsdk.impl.CommonSdkImplLeWan;
import cn.dalvotor.commonsdk.impl.CommonSdkImplLenovo;
import cn.dalvotor.commonsdk.impl.CommonSdkImplLinYou;
import cn.dalvotor.commonsdk.impl.CommonSdkImplMeiZu;
import cn.dalvotor.commonsdk.impl.CommonSdkImplMi;
import cn.dalvotor.commonsdk.impl.CommonSdkImplMoMo;
import cn.dalvotor.commonsdk.impl.CommonSdkImplMzw;
import cn.dalvotor.commonsdk.impl.CommonSdkImplOppo;
import cn.dalvotor.commonsdk.impl.CommonSdkImplSina;
import cn.dalvotor.commonsdk.impl.CommonSdkImplUc;
import cn.dalvotor.commonsdk.impl.CommonSdkImplVivo;
import cn.dalvotor.commonsdk.impl.CommonSdkImplWdj;
import cn.dalvotor.commonsdk.impl.CommonSdkImplXMW;
import cn.dalvotor.commonsdk.impl.CommonSdkImplYouLong;
import cn.dalvotor.commonsdk.impl.CommonSdkImplYouMI;
import cn.dalvotor.commonsdk.impl.CommonSdkImplZhangYue;
import cn.dalvotor.commonsdk.impl.CommonsdkImpl37;
import cn.dalvotor.commonsdk.impl.CommonsdkImplAiQiyi;
import cn.dalvotor.commonsdk.impl.CommonsdkImplAnfan;
import cn.dalvotor.commonsdk.impl.CommonsdkImplBiliBili;
import cn.dalvotor.commonsdk.impl.CommonsdkImplChangMeng;
import cn.dalvotor.commonsdk.impl.CommonsdkImplDuWan;
import cn.dalvotor.commonsdk.impl.CommonsdkImplEWan;
import cn.dalvotor.commonsdk.impl.CommonsdkImplHuaWei;
import cn.dalvotor.commonsdk.impl.CommonsdkImplJRTT;
import cn.dalvotor.commonsdk.impl.CommonsdkImplKaoPu;
import cn.dalvotor.commonsdk.impl.CommonsdkImplKuaiYong;
import cn.dalvotor.commonsdk.impl.CommonsdkImplLeShi;
import cn.dalvotor.commonsdk.impl.CommonsdkImplLieBao;
import cn.dalvotor.commonsdk.impl.CommonsdkImplMGuo;
import cn.dalvotor.commonsdk.impl.CommonsdkImplMZYW;
import cn.dalvotor.commonsdk.impl.CommonsdkImplNubiya;
import cn.dalvotor.commonsdk.impl.CommonsdkImplPPTV;
import cn.dalvotor.commonsdk.impl.CommonsdkImplQQGame;
import cn.dalvotor.commonsdk.impl.CommonsdkImplSZMY;
import cn.dalvotor.commonsdk.impl.CommonsdkImplSamSung;
import cn.dalvotor.commonsdk.impl.CommonsdkImplSamSungYX;
import cn.dalvotor.commonsdk.impl.CommonsdkImplShouMeng;
import cn.dalvotor.commonsdk.impl.CommonsdkImplSoGou;
import cn.dalvotor.commonsdk.util.DalvotorH5PayActivity;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.commonsdk.util.ToastUtils;
import cn.dalvotor.control.image.SdkApi;
import cn.dalvotor.control.reco.FloatReManager;
import cn.dalvotor.control.reporter.report.CommonReporter;
import cn.dalvotor.control.reporter.report.ReportInfo;
import cn.dalvotor.control.util.ThreadManager;
import cn.dalvotor.control.util.SdkStarter;
import cn.dalvotor.control.util.DeviceInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * channelImpl is resolved once by getCommonInterfaceImpl and stays null when the channel id
 * matches no case; most forwarding methods skip the call in that case and return false or do
 * nothing.
 */
public class CommonSdkImpl implements ActivityCycle, CommonInterface, IApplication, IRoleDataAnaly, IWelcome {
    // 渠道接口
    CommonInterface channelImpl;
    /**
     * Static so that NoticeCheckTask, NoticeDialogTask and ExitOnClickListener can reach the
     * current activity; init, login, charge and several forwarding methods replace it with the
     * activity they receive.
     */
    public static Activity mActivity;
    /**
     * Channel id string and version name are copied from channelImpl in permissionSuccess and keep
     * these defaults until then.
     */
    public static String chandID = "";
    /**
     * Numeric platform channel id from DeviceInfo, -1 until getCommonInterfaceImpl or login reads
     * it; charge branches on it when choosing how to create an order.
     */
    public static int chanleId = -1;
    public static String VersionName = "0.0";

    /**
     * Set from the notice's isban field by parseInitNotice; only the exact string "true" blocks
     * login and stops NoticeCheckTask before channel init.
     */
    static String banFlag = "";//是否封号
    /**
     * Set by submitExtendData and sendExtendDataRoleCreate; charge only uses it to show a reminder
     * toast and still proceeds when it is false.
     */
    private boolean roleDataSent = false;
    /**
     * Written by the charge worker once the order message is sent; the 9000 ms timer reads it to
     * decide whether to post the failure message.
     */
    boolean orderDone = false;
    CommonSdkInitInfo initInfo;
    CommonSdkCallBack callback;

    /**
     * Last notice or maintenance dialog, assigned by NoticeCheckTask and NoticeDialogTask; login
     * checks whether it is showing before starting the notice check again.
     */
    Dialog dialog;
    /**
     * Set true right before channelImpl.init on every path that initializes the channel; charge
     * and hasExitView refuse to work while it is false, and login runs permissionSuccess first.
     */
    boolean sdkInitialized = false;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * this object; NoticeDialogTask is posted here so the notice dialog is built on that thread
     * rather than on the notice worker.
     */
    Handler initHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Message 1 comes from NoticeCheckTask only when sdkInitialized is still false after
            // the session check, so the channel is initialized once.
            if (msg.what == 1) {
                Logger.d("init sdk");
                sdkInitialized = true;
                // A new SdkCallbackBridge is built from the current shared activity and the stored
                // callback, the same way permissionSuccess builds one.
                channelImpl.init(mActivity, initInfo, callback, new SdkCallbackBridge(mActivity, callback, channelImpl));
            }
        }

        ;
    };

    /**
     * Receives the order result from the charge worker as what 0, or the timeout signal as what
     * -1, and acts on the thread its Looper belongs to, where toasts and activity starts happen.
     */
    Handler chargeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                CommonSdkChargeInfo chargeInfo = (CommonSdkChargeInfo) msg.obj;
                // state is false for an expired login, a failed or unparsable order, or an empty
                // data field; msg then holds the text to show.
                if (!chargeInfo.isState()) {
                    ToastUtils.showToast(mActivity, chargeInfo.getMsg());
                    CommonReporter.getInstance().reportInfo(new ReportInfo(5006, "订单状态为false"));
                } else {
                    try {
                        // The callback info keeps the order id as received, prefixed by the app id
                        // when one exists, and the braces are stripped only afterwards. Example:
                        // app id "a1" and order id "{X9}" give callback info "a1||{X9}" and order
                        // id "X9".
                        if (!TextUtils.isEmpty(DeviceInfo.getAppId(mActivity)))
                            chargeInfo.setCallBackInfo(new StringBuilder()
                                    .append(DeviceInfo.getAppId(mActivity))
                                    .append("||").append(chargeInfo.getOrderId()).toString());
                        else
                            chargeInfo.setCallBackInfo(chargeInfo
                                    .getOrderId());
                        chargeInfo.setOrderId(chargeInfo.getOrderId()
                                .replace("{", ""));
                        chargeInfo.setOrderId(chargeInfo.getOrderId()
                                .replace("}", ""));
                    } catch (Exception e) {
                        // A failure here is reported, and the order still goes on to payment with
                        // whatever fields were already set.
                        CommonReporter.getInstance().reportInfo(new ReportInfo(5007, "还原orderid异常", e, chargeInfo.toString()));
                        e.printStackTrace();
                    }

                    Logger.d("order====" + chargeInfo.getCallBackInfo());

                    // cut_pay is filled with optString in charge, so only the exact text "true"
                    // switches to the H5 page; a missing field leads to the channel's own charge.
                    if ("true".equals(chargeInfo.getCut_pay())) {
                        CommonReporter.getInstance().reportInfo(new ReportInfo(5008, "切换gowan支付", null, chargeInfo.toString()));

                        Intent i = new Intent(mActivity,
                                DalvotorH5PayActivity.class);
                        // The web pay URL is requested from SdkApi on this handler's thread and
                        // passed to DalvotorH5PayActivity as the "url" extra.
                        String adr = SdkApi.getInstance(mActivity)
                                .requestPayOrder(chargeInfo, null);
                        i.putExtra("url", adr);
                        mActivity.startActivity(i);
                    } else {
                        CommonReporter.getInstance().reportInfo(new ReportInfo(5009, "开启渠道sdk支付", null, chargeInfo.toString()));
                        // The channel receives the activity last stored in mActivity, which charge
                        // set to its own caller.
                        channelImpl.charge(mActivity, chargeInfo);
                    }
                }
            } else {
                // Any other what, such as -1 from the 9000 ms timer in charge, shows a generic
                // failure toast.
                ToastUtils.showToast(mActivity, "获取充值信息失败,请稍后重试");
            }

        }

        ;
    };

    /**
     * Must run before login, charge and the other forwarding calls, because callback and initInfo
     * are stored only here and channelImpl is first resolved here.
     */
    public void init(Activity ctx, CommonSdkInitInfo initInfo,
                     CommonSdkCallBack callback, ImplCallback implCallback) {
        mActivity = ctx;
        // The reporter is initialized first because the failure paths in permissionSuccess report
        // through CommonReporter.getInstance().
        CommonReporter.init(ctx);

        this.callback = callback;
        this.initInfo = initInfo;

        FLogger.init(Logger.DEBUG);

        // Resolving the channel here fills channelImpl and chanleId, which permissionSuccess then
        // checks.
        channelImpl = getCommonInterfaceImpl(ctx);
        ResUtils.init(mActivity.getApplicationContext());
        permissionSuccess(ctx, initInfo);
    }

    /**
     * Either reports failure through callback.initOnFinish with code -1 when no channel matched,
     * or initializes the channel, copies its channel id and version into the statics and starts
     * the notice check. initInfo and callback must already be stored, since init and login call
     * this after setting them.
     */
    public void permissionSuccess(Activity ctx, CommonSdkInitInfo initInfo) {
        if (channelImpl == null) {
            CommonReporter.getInstance().reportInfo(
                    new ReportInfo(1000,
                            "未找到渠道对接实现类,gowan客户端的 DALVOTOR_Platform_ChanleId可能配置错误"));
            // The game learns of the failure only through this callback and a toast; channel id
            // and version keep their defaults.
            callback.initOnFinish("初始化失败", -1);
            ToastUtils.showToast(ctx, "平台id参数错误，请检查配置清单");
            return;
        }

        // The flag is set before channelImpl.init so that NoticeCheckTask, which starts
        // afterwards, does not send message 1 and initialize the channel a second time.
        sdkInitialized = true;
        channelImpl.init(mActivity, this.initInfo, this.callback,
                new SdkCallbackBridge(mActivity, this.callback, channelImpl));

        // These statics are overwritten with the channel's values on every successful init.
        chandID = channelImpl.getChannelID();
        VersionName = channelImpl.getVersionName();

        Logger.d(new StringBuilder().append(chandID).append("|")
                .append(VersionName).toString());

        // Runs the maintenance and session check on its own thread; results arrive later through
        // the dialog, the callback and banFlag.
        noticeDialog();

        FLogger.d("dalvotor_common", "初始化渠道...");

        // SdkStarter is started only outside debug mode.
        if (!initInfo.isDebug()) {
            initUtils();
        }
    }

    /**
     * Each call starts a new thread, so calling it again repeats the maintenance and session
     * requests.
     */
    public void noticeDialog() {
        new Thread(new NoticeCheckTask(this)).start();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        FLogger.e("dalvotor_common", "onConfigurationChanged");
        FloatReManager.onConfigurationChanged(newConfig, mActivity);
    }

    /**
     * Called from NoticeCheckTask's worker thread with the session data. Every notice field is
     * read with getString, so one missing key throws JSONException, no dialog is shown and banFlag
     * keeps its previous value.
     */
    final void parseInitNotice(JSONObject jsonObject) {
        try {
            // A response without init_notice is a normal case and only logs a warning.
            if (!jsonObject.has("init_notice")) {
                FLogger.w("dalvotor_common", "没有公告内容");
                return;
            }
            JSONObject jsonNotice = jsonObject.getJSONObject("init_notice");

            if (jsonNotice == null) {
                FLogger.e("dalvotor_common", "非公告 jsonNotice is null");
                return;
            }

            String title = jsonNotice.getString("title");
            String content = jsonNotice.getString("content");
            String urlType = jsonNotice.getString("url_type");
            String url = jsonNotice.getString("url");
            String imageLand = jsonNotice.getString("image_land");
            String image = jsonNotice.getString("image");
            jsonNotice.getString("id");
            String align = jsonNotice.getString("align");
            // banFlag is set before the dialog is posted, so NoticeCheckTask sees the new value as
            // soon as this method returns.
            banFlag = jsonNotice.getString("isban");

            // 弹出公告
            initHandler.post(new NoticeDialogTask(this, image, url, title,
                    content, align, urlType, imageLand));

        } catch (JSONException e) {
            e.printStackTrace();
            FLogger.e("dalvotor_common", "解析公告异常");
            CommonReporter.getInstance().reportInfo(
                    new ReportInfo(1005, "gowan公告内容解析异常", e, jsonObject
                            .toString()));
        }
    }

    /**
     * Returns the cached implementation, resolving it from the platform channel id only while
     * channelImpl is null; once set, later calls return the same object even if the id changes.
     */
    public CommonInterface getCommonInterfaceImpl(Context context) {
        if (channelImpl == null) {

            chanleId = DeviceInfo.getPlatformChannelId(context); // DALVOTOR_Platform_ChanleId
            switch (chanleId) {
                // Ids 0 and 200 pick the same class, as do 33 and 86.
                case 200:
                    channelImpl = new CommomsdkImplgowan();
                    break;
                case 0:
                    channelImpl = new CommomsdkImplgowan();
                    break;

                case 2:
                    channelImpl = new CommonSdkImplWdj();
                    break;
                case 3:
                    channelImpl = new CommonSdkImpl360();
                    break;
                case 5:
                    channelImpl = new CommonsdkImplAnfan();
                    break;
                case 6:
                    channelImpl = new CommonSdkImplDangle();
                    break;
                case 7:
                    channelImpl = new CommomsdkImpl3k();
                    break;
                case 8:
                    channelImpl = new CommonsdkImplHuaWei();
                    break;
                case 9:
                    channelImpl = new CommonSdkImplJinli();
                    break;
                case 11:
                    channelImpl = new CommonSdkImplMi();
                    break;
                case 12:
                    channelImpl = new CommonSdkImplOppo();
                    break;
                case 13:
                    channelImpl = new CommonSdkImplUc();
                    break;
                case 14:
                    channelImpl = new CommonSdkImplBadu();
                    break;
                case 15:
                    channelImpl = new CommonSdkImplLenovo();
                    break;
                case 17:
                    channelImpl = new CommonSdkImplHtc();
                    break;
                case 19:
                    channelImpl = new CommonSdkImplAnZhi();
                    break;
                case 22:
                    channelImpl = new CommonSdkImplVivo();
                    break;
                case 25:
                    channelImpl = new CommonSdkImplYouMI();
                    break;
                case 32:
                    channelImpl = new CommonSdkImplMeiZu();
                    break;
                case 33:
                    channelImpl = new CommonsdkImplQQGame();
                    break;
                case 37:
                    channelImpl = new CommonSdkImplFanYue();
                    break;
                case 38:
                    channelImpl = new CommomsdkImplCoolPad();
                    break;
                case 43:
                    channelImpl = new CommonSdkImplJiFeng();
                    break;
                case 46:
                    channelImpl = new CommonSdkImplLeWan();
                    break;
                case 48:
                    channelImpl = new CommonSdkImplMoMo();
                    break;
                case 51:
                    channelImpl = new CommonSdkImpl4399();
                    break;
                case 53:
                    channelImpl = new CommonSdkImplXMW();
                    break;
                case 56:
                    channelImpl = new CommonSdkImplYouLong();
                    break;
                case 57:
                    channelImpl = new CommonsdkImplAiQiyi();
                    break;
                // This id creates no implementation and only presets chandID and VersionName, so
                // channelImpl stays null and permissionSuccess takes its failure path.
                case 59:
                    chandID = "teng3k";
                    VersionName = "2.0.6";
                    break;
                case 71:
                    channelImpl = new CommonSdkImplCaoHua();
                    break;
                case 73:
                    channelImpl = new CommonSdkImplJDKJ();
                    break;
                case 75:
                    channelImpl = new CommonSdkImplLinYou();
                    break;
                case 76:
                    channelImpl = new CommonsdkImplSoGou();
                    break;
                case 78:
                    channelImpl = new CommonSdkImplZhangYue();
                    break;
                case 79:
                    channelImpl = new CommonSdkImplSina();
                    break;
                case 80:
                    channelImpl = new CommonsdkImpl37();
                    break;
                case 81:
                    channelImpl = new CommonsdkImplJRTT();
                    break;
                case 82:
                    channelImpl = new CommonsdkImplEWan();
                    break;
                case 84:
                    channelImpl = new CommonsdkImplMZYW();
                    break;
                case 86:
                    channelImpl = new CommonsdkImplQQGame();
                    break;
                case 92:
                    channelImpl = new CommonsdkImplLieBao();
                    break;
                case 93:
                    channelImpl = new CommonsdkImplKuaiYong();
                    break;
                case 94:
                    channelImpl = new CommonsdkImplDuWan();
                    break;
                case 95:
                    channelImpl = new CommonsdkImplKaoPu();
                    break;
                case 97:
                    channelImpl = new CommonsdkImplShouMeng();
                    break;
                case 110:
                    channelImpl = new CommonsdkImplLeShi();
                    break;
                case 111:
                    channelImpl = new CommonsdkImplChangMeng();
                    break;
                case 116:
                    channelImpl = new CommonSdkImplAiYueWan();
                    break;
                case 120:
                    channelImpl = new CommonSdkImplMzw();
                    break;
                case 121:
                    channelImpl = new CommonsdkImplSamSung();
                    break;
                case 122:
                    channelImpl = new CommonsdkImplPPTV();
                    break;
                case 123:
                    channelImpl = new CommonsdkImplMGuo();
                    break;
                case 124:
                    channelImpl = new CommonsdkImplNubiya();
                    break;
                case 127:
                    channelImpl = new CommonsdkImplSamSungYX();
                    break;
                case 128:
                    channelImpl = new CommonSdkImplBaidu3kcps();
                    break;
                case 129:
                    channelImpl = new CommonsdkImplSZMY();
                    break;
                case 130:
                    channelImpl = new CommomsdkImplYueWen();
                    break;
                case 131:
                    channelImpl = new CommomsdkImplLD();
                    break;
                case 132:
                    channelImpl = new CommomsdkImpl11W();
                    break;
                case 133:
                    channelImpl = new CommomsdkImplKYYX();
                    break;
                case 134:
                    channelImpl = new CommomsdkImplSongShu();
                    break;
                case 140:
                    channelImpl = new CommomsdkImplKuBi();
                    break;
                case 142:
                    channelImpl = new CommonsdkImplBiliBili();
                    break;
                // Unmatched ids leave channelImpl null; init then reports through CommonReporter
                // and calls initOnFinish with -1, and the next call here reads the id again.
                default:

                    break;
            }
        }

        return channelImpl;
    }

    /**
     * Overload for callers without an Application; the channel receives null for it.
     */
    public void initPluginInAppcation(Context context) {
        initPluginInAppcation(null, context);
    }

    @Override
    public void initPluginInAppcation(Application application, Context ctx) {
        // Delegates only when the channel implements IApplication; the lookup may run before init
        // here, which is why the context is passed in.
        if (getCommonInterfaceImpl(ctx) instanceof IApplication)
            ((IApplication) getCommonInterfaceImpl(ctx)).initPluginInAppcation(
                    application, ctx);
    }

    /**
     * Runs only in the main process, whose name equals the package name; a process named
     * "pkg:remote" for package "pkg" returns early, so the channel's setup runs in the main
     * process only.
     */
    @Override
    public void initGamesApi(Application application) {
        Logger.d("application initGamesApi Running Process is "
                + Utils.getCurrentProcessName(application));

        if (!application.getPackageName().equals(
                Utils.getCurrentProcessName(application))) {
            Logger.d("return initGamesApi");
            return;
        }

        if (getCommonInterfaceImpl(application) instanceof IApplication)
            ((IApplication) getCommonInterfaceImpl(application))
                    .initGamesApi(application);
    }

    /**
     * @Description 初始化工具类
     */
    private void initUtils() {

        SdkStarter.getInstance().init(mActivity.getApplicationContext());
    }

    /**
     * Refuses to log in while banFlag is "true", only re-running the notice check when the current
     * dialog is not on screen, so dialog must have been assigned by the notice tasks before a
     * banned login arrives.
     */
    @Override
    public void login(Activity context, CommonSdkLoginInfo loginData) {
        if (!TextUtils.isEmpty(banFlag) && banFlag.equals("true")) {
            if (!dialog.isShowing()) {
                noticeDialog();
            }
            FLogger.w("dalvotor_common", "isban is true stop login");
        } else {
            mActivity = context;
            // The channel id is reread on every login, while channelImpl itself stays cached.
            chanleId = DeviceInfo.getPlatformChannelId(context);
            // If init has not run yet, it is run here before logging in; login is skipped when
            // no channel implementation was found.
            if (!sdkInitialized) {
                permissionSuccess(mActivity, this.initInfo);
                if (channelImpl != null) {
                    channelImpl.login(context, loginData);
                }
                return;
            }
            if (channelImpl == null) {
                return;
            }
            channelImpl.login(context, loginData);
        }

    }

    /**
     * 充值
     */
    @Override
    public void charge(final Activity context, final CommonSdkChargeInfo info) {
        // Payment needs a completed init, a network connection and a logged-in user id; the first
        // two are checked here on the caller's thread, the user id inside the worker.
        if (!sdkInitialized) {
            CommonReporter.getInstance().reportInfo(
                    new ReportInfo(5000, "客户端检测初始化失败"));
            ToastUtils.showToast(context, "初始化失败，停止充值");
            Log.e("commonsdk", "初始化失败，停止充值");

            return;
        }
        mActivity = context;
        // No order is requested without a network; this check and its toast happen before any
        // worker starts.
        if (!SdkApi.isNetworkConnected(context)) {// 网络请求失败
            CommonReporter.getInstance().reportInfo(
                    new ReportInfo(5001, "客户端检测网络错误"));
            ToastUtils.showToast(context, "请检查您的网络配置，稍后重试！");
            return;
        }
        // Missing role data only produces a reminder; the order request continues.
        if (!roleDataSent)
            ToastUtils.showToast(context, "角色登录、切换后请发送运营统计数据！~");
        // Order creation is a network call, so it runs on a ThreadManager worker and reports back
        // only through chargeHandler.
        ThreadManager.getInstance().execute(new Runnable() {
            public void run() {
                final String uId;
                orderDone = false;

                // The timer runs independently of the worker: after 9000 ms it posts -1 only if
                // orderDone is still false, and the worker still posts its own result whenever it
                // arrives.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!orderDone) {
                            chargeHandler.sendEmptyMessage(-1);
                        }
                    }
                }, 9000);
                Logger.d(info.toString());

                // The user id comes from the shared CommonBackLoginInfo singleton, not from the
                // channel.
                uId = CommonBackLoginInfo.getInstance().userId;
                // With no user id, state stays false and the handler shows the expired-login message.
                if (TextUtils.isEmpty(uId)) {// 登录信息过去
                    CommonReporter.getInstance().reportInfo(
                            new ReportInfo(5002, "用户登录信息过期,uerId 为空"));
                    info.setState(false);
                    info.setMsg("用户信息过期，请重新登录");
                    Logger.d("用户信息过期，请重新登录");
                    // This path still posts what 0, so the handler shows the expired-login text
                    // rather than the timeout toast.
                    chargeHandler.obtainMessage(0, info).sendToTarget();
                    orderDone = true;

                } else {
                    info.setUid(uId);
                    // These defaults make every later failure path show the generic retry text
                    // unless the server result supplies its own msg.
                    info.setState(false);
                    info.setMsg("获取充值信息失败，请稍后再试");

                    ResultInfo result = null;
                    // These channel ids create the order through the channel implementation; all
                    // others go through getOderId and SdkApi.createOrder.
                    if (chanleId == 9 || chanleId == 22 || chanleId == 53
                            || chanleId == 33 || chanleId == 86
                            || chanleId == 20 || chanleId == 128
                            || chanleId == 32) {
                        result = channelImpl.getOderId(info, context);
                    } else {
                        result = getOderId(info, context);
                    }

                    // A null result or any code other than 0 fails; the server's msg replaces the
                    // default text only when a result exists.
                    if (result == null || result.code != 0) {
                        CommonReporter.getInstance().reportInfo(
                                new ReportInfo(5005,
                                        "服务端返回的订单信息为空或者code字段为0", null,
                                        String.valueOf(result)));
                        info.setState(false);
                        if (result != null)
                            info.setMsg(result.msg);
                    } else {
                        // order_id and order_sign are required, since getString throws when either
                        // is missing and the catch leaves state false.
                        if (!TextUtils.isEmpty(result.data)) {
                            try {
                                JSONObject object = new JSONObject(result.data);

                                info.setOrderId(object.getString("order_id"));
                                info.setOrderSign(object
                                        .getString("order_sign"));

                                info.setCut_pay(object.optString("cut_pay"));

                                // For id 32 the signature comes from the JSON text in the ext
                                // field; when ext is absent optString gives an empty string, new
                                // JSONObject throws on it, and the order is marked failed.
                                if (chanleId == 32) {
                                    String ext = object.optString("ext");
                                    JSONObject fc = new JSONObject(ext);
                                    String sign = fc.getString("sign");
                                    info.setOrderSign(sign);
                                }

                                info.setState(true);

                            } catch (JSONException e) {
                                CommonReporter.getInstance().reportInfo(
                                        new ReportInfo(5003, "解析订单json失败",
                                                e, result.toString()));
                                info.setState(false);
                                e.printStackTrace();
                            }

                        } else {// data 为空
                            // An empty data field is only reported; state stays false with the
                            // default message, which the handler then shows.
                            CommonReporter.getInstance().reportInfo(
                                    new ReportInfo(5004, "服务端返回的  data字段 为空",
                                            null, result.toString()));

                        }
                    }

                    // 弹出充值界面
                    Message msg = new Message();
                    // Every outcome of this branch, success or failure, reaches chargeHandler as
                    // what 0 with info carrying the state.
                    msg.what = 0;
                    msg.obj = info;
                    chargeHandler.sendMessage(msg);
                    // orderDone is set only after the message is queued, so the timer cannot see
                    // true before the result is on its way.
                    orderDone = true;
                }
            }
        });

    }

    /**
     * Default order creation used by charge for channel ids outside its list; charge treats a null
     * result or a non-zero code as failure.
     */
    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo info, Activity ctx) {
        return SdkApi.getInstance(ctx).createOrder(info, null);
    }

    /**
     * The forwarders that take an Activity store it in mActivity first, then call the channel;
     * with no channel they return false or do nothing.
     */
    @Override
    public boolean showExitView(Activity context) {
        mActivity = context;
        if (channelImpl != null)
            return channelImpl.showExitView(context);
        return false;
    }

    @Override
    public boolean getAdult(Activity context) {
        mActivity = context;
        if (channelImpl != null)
            return channelImpl.getAdult(context);
        return false;
    }

    @Override
    public void setDebug(boolean v) {
        if (channelImpl != null)
            channelImpl.setDebug(v);
    }

    @Override
    public void reLogin(Activity context, CommonSdkLoginInfo loginData) {
        mActivity = context;
        if (channelImpl != null)
            channelImpl.reLogin(context, loginData);
    }

    @Override
    public boolean showPersonView(Activity ctx) {
        mActivity = ctx;
        if (channelImpl != null)
            return channelImpl.showPersonView(ctx);
        return false;
    }

    @Override
    public void controlFlow(Activity ctx, boolean v) {
        if (channelImpl != null)
            channelImpl.controlFlow(ctx, v);
    }

    /**
     * roleDataSent is set even when the method returns early for an empty channel user id, which
     * silences charge's reminder. The server report runs on a temporary thread, while the channel
     * call runs on the caller's thread with the static mActivity rather than ctx.
     */
    @Override
    public void submitExtendData(final Activity ctx, final CommonSdkExtendData data) {
        roleDataSent = true;
        if (TextUtils.isEmpty(channelImpl.getUserId())) {// 登录信息过去
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                // The worker thread prepares a Looper and loops until the messages already due
                // have run, then ends.
                Looper.prepare();
                SdkApi.getInstance(ctx).reportRoleLogin(data, null);
                Looper.myLooper().quitSafely();
                Looper.loop();

            }
        }).start();

        channelImpl.submitExtendData(mActivity, data);

        Logger.d(data);
    }

    /**
     * Reads the id fresh on each call, unlike the cached chanleId field.
     */
    public int getPlatformChanleId(Context ctx) {
        return DeviceInfo.getPlatformChannelId(ctx);
    }

    /**
     * An empty role creation time only shows a toast; the channel call and server reports still go
     * ahead. The login report is sent only when the creation report returns code 0, and any
     * exception on the worker is printed and dropped.
     */
    public void sendExtendDataRoleCreate(final Activity ctx, final CommonSdkExtendData data) {
        roleDataSent = true;
        // The check goes through runOnUiThread so the toast is shown on the activity's UI thread.
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                if (TextUtils.isEmpty(data.getRoleCTime())) {
                    ToastUtils.showToast(ctx, "角色创建时间不能为空！");
                }
            }
        });

        // The channel hears about the new role before the server reports are sent.
        roleCreate(ctx, data);
        final Activity context = ctx;
        new Thread(new Runnable() {
            public void run() {
                // As in submitExtendData, the thread gets a temporary Looper that ends after the
                // reports.
                Looper.prepare();
                try {

                    int code = SdkApi.getInstance(context).reportRoleCreate(
                            data, null);
                    if (code == 0) {
                        SdkApi.getInstance(context).reportRoleLogin(data,
                                null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Notifies the channel first, then reports the level change from a worker thread; exceptions
     * there are printed and dropped.
     */
    public void sendExtendDataRoleLevelUpdate(final Activity ctx, final CommonSdkExtendData data) {
        roleLevelUpdate(ctx, data);

        final Activity context = ctx;
        new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                try {

                    SdkApi.getInstance(context)
                            .reportRoleLevelUpdate(data, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * These four calls reach only channels implementing YYBRoleDataAnaly; for every other channel
     * they do nothing.
     */
    public void sendExtendDataRoleMsg(Activity ctx, CommonSdkExtendData data) {
        if (channelImpl instanceof YYBRoleDataAnaly)
            ((YYBRoleDataAnaly) channelImpl).roleMsg(ctx, data);
    }

    public void sendExtendDataRoleTask(Activity ctx, CommonSdkExtendData data) {
        if (channelImpl instanceof YYBRoleDataAnaly)
            ((YYBRoleDataAnaly) channelImpl).roleTask(ctx, data);
    }

    public void sendExtendDataRoleHonor(Activity ctx, CommonSdkExtendData data) {
        if (channelImpl instanceof YYBRoleDataAnaly)
            ((YYBRoleDataAnaly) channelImpl).roleHonor(ctx, data);
    }

    public void openImmersive() {
        if (channelImpl instanceof YYBRoleDataAnaly)
            ((YYBRoleDataAnaly) channelImpl).openImmersive();
    }

    public void sysUserId(String userid) {
    }

    /**
     * Lifecycle calls pass through only when the channel implements ActivityCycle; onResume and
     * onPause log only in that case.
     */
    @Override
    public void onStart(Activity context) {
        if (channelImpl instanceof ActivityCycle)
            ((ActivityCycle) channelImpl).onStart(context);
    }

    @Override
    public void onRestart(Activity context) {
        if (channelImpl instanceof ActivityCycle)
            ((ActivityCycle) channelImpl).onRestart(context);
    }

    @Override
    public void onResume(Activity context) {
        if (channelImpl instanceof ActivityCycle) {
            ((ActivityCycle) channelImpl).onResume(context);
            Log.i("commonsdk", "sdk.onResume");
        }
    }

    @Override
    public void onPause(Activity context) {

        if (channelImpl instanceof ActivityCycle) {
            ((ActivityCycle) channelImpl).onPause(context);
            Log.i("commonsdk", "sdk.onPause");
        }
    }

    @Override
    public void onStop(Activity context) {
        if (channelImpl instanceof ActivityCycle)
            ((ActivityCycle) channelImpl).onStop(context);
    }

    /**
     * Unlike the lifecycle forwarders, this calls channelImpl with no type or null check, so init
     * must have found a channel.
     */
    @Override
    public void DoRelease(Activity context) {
        channelImpl.DoRelease(context);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode,
                                 int resultCode, Intent data) {
        if (channelImpl instanceof ActivityCycle)
            ((ActivityCycle) channelImpl).onActivityResult(context, requestCode,
                    resultCode, data);
    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {
        if (channelImpl instanceof ActivityCycle)
            ((ActivityCycle) channelImpl).onNewIntent(context, intent);
    }

    @Override
    public void roleCreate(Activity activity, CommonSdkExtendData data) {
        if (channelImpl instanceof IRoleDataAnaly)
            ((IRoleDataAnaly) channelImpl).roleCreate(activity, data);
    }

    @Override
    public void roleLevelUpdate(Activity activity, CommonSdkExtendData data) {
        if (channelImpl instanceof IRoleDataAnaly)
            ((IRoleDataAnaly) channelImpl).roleLevelUpdate(activity, data);
    }

    /**
     * getUserId, getVersionName and getChannelID read straight from channelImpl and likewise
     * require a resolved channel.
     */
    @Override
    public String getUserId() {
        return channelImpl.getUserId();
    }

    // ///////////////////////////////////////////////获取渠道资料部分

    @Override
    public String getVersionName() {
        return channelImpl.getVersionName();
    }

    @Override
    public String getChannelID() {
        return channelImpl.getChannelID();
    }

    /**
     * Returns false while sdkInitialized is false, otherwise whatever the channel answers.
     */
    @Override
    public boolean hasExitView() {
        if (!sdkInitialized) {
            Log.d("commonsdk", "初始化失败，hasExitView return false");
            return false;
        }

        return channelImpl.hasExitView();
    }

    /**
     * Decides how the splash screen ends: the channel's own IWelcome flow when it has one,
     * otherwise a fade-in logo or an immediate callback.onSuccess(null).
     */
    @Override
    public void initWelcomeActivity(final Activity activity,
                                    final DALVOTORCallback callback) {

        // Only channel id 13 checks the launch flags, and the check runs before the IWelcome
        // delegation so it applies to that channel either way.
        if (DeviceInfo.getPlatformChannelId(activity) == 13) {
            Logger.d("WelcomeAcitivity oncreate to uc");
            int flags = activity.getIntent().getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                // We should not run again if brought to front.
                Logger.d("WelcomeAcitivity uc onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
                activity.finish();
                return;
            }
        }

        // channelImpl may still be null if init has not run; instanceof is then false and the
        // default logo flow below is used.
        if (channelImpl instanceof IWelcome) {
            ((IWelcome) channelImpl).initWelcomeActivity(activity, callback);
            return;
        }

        // hasLogo comes from the device configuration and chooses between the animated logo and an
        // immediate success.
        boolean hasLogo = DeviceInfo.hasLogo(activity);
        Logger.d("hasLogo: " + hasLogo);
        if (hasLogo) {
            // The logo fades from 30% to full opacity over 1500 ms, and callback.onSuccess fires
            // only when the animation ends.
            Animation anim = new AlphaAnimation(0.3f, 1.0f);
            anim.setDuration(1500);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    callback.onSuccess(null);
                }
            });
            // The cast requires the activity to be a WelcomeAcitivity whenever a logo is
            // configured; any other activity throws ClassCastException.
            WelcomeAcitivity activityTmp = (WelcomeAcitivity) activity;
            activityTmp.showWelcomeImage(anim);
        } else {
            // Without a logo the callback runs synchronously inside this call.
            callback.onSuccess(null);
        }

    }
}
