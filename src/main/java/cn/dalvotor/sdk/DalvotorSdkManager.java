/*
 * Public entry point of the SDK, covering initialization, login and logout, role tracking, the
 * floating ball, the exit dialog, X5 setup and payment. init2 records the ids, the orientation and
 * the activity, then starts the service and its init on a background HandlerThread; login starts
 * the same init on demand when no config is available. State is shared mostly through static
 * fields of DalvotorService, such as config, session, loggedIn and loginCallBack. Payment builds
 * an intent for the separate charge widget package, compares that package's installed version with
 * the configured update, and then installs the widget, downloads it or starts it.
 */
package cn.dalvotor.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cn.dalvotor.sdk.api.AnimationCallBack;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.api.Common3KCallBack;
import cn.dalvotor.sdk.api.ExitCallBack;
import cn.dalvotor.sdk.api.InitCallBack;
import cn.dalvotor.sdk.api.LoginCallBack;
import cn.dalvotor.sdk.entry.ChargeInfo;
import cn.dalvotor.sdk.entry.DalvotorPayInfo;
import cn.dalvotor.sdk.entry.GowaninitInfo;
import cn.dalvotor.sdk.entry.RoleData;
import cn.dalvotor.sdk.ui.TipsDialog;
import cn.dalvotor.sdk.ui.UpdateDialog;
import cn.dalvotor.sdk.ui.floatview.FlyingBall;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.SdCardFiles;
import cn.dalvotor.sdk.util.Utils;
import cn.kkk.sdk.util.PhoneInfoUtil;
import cn.kkk.sdk.util.StrUtil;

import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

public class DalvotorSdkManager {

    /**
     * Set by init2 from the init info and read by pay and by the init runnables, so init2 must run
     * before any of them.
     */
    String fromId;
    String gameId;
    /**
     * The activity passed to init2; the install, download and network checks below use it rather
     * than the activity passed to them.
     */
    Activity currentActivity;
    /**
     * Only ever set to true, by init2, and never reset; it is passed to the charge widget as
     * commonIsLand.
     */
    private boolean isLandScape = false;


    /**************
     * launch charge
     */
    private void launchChargeWidget(Activity activity, Intent intent) {
        ChargeInfo info = DalvotorService.config;
        // Without an enabled update in the config, the bundled asset APK is the only source. It is
        // installed when the widget is missing or when the widget's version code is below 1.
        if(info == null ||  info.chargeUpdate == null || !info.chargeUpdate.enabled) {
            if (!Utils.isPackageInstalled(activity, "cn.dalvotor.charge.widget")) {
                //未安装更新插件
                Utils.installPackageByAssertFile(activity, "dalvotor_charge_v1.0.apk");
                // Returns without starting the widget, so the pay intent is dropped on this path.
                return;
            } else if (Utils.AppCode(activity, "cn.dalvotor.charge.widget") < 1) {
                //若已安装 最低版本为1，若小于，则覆盖安装
                Utils.installPackageByAssertFile(activity, "dalvotor_charge_v1.0.apk");

            }
        } else {
            // With an enabled update, a missing widget or one older than versionCode is downloaded
            // when versionCode is above 1 and otherwise installed from the bundled asset. On
            // either path the intent is not started here.
            if (!Utils.isPackageInstalled(activity, "cn.dalvotor.charge.widget")) {
                //未安装更新插件
                if(info.chargeUpdate.versionCode > 1) {
                    launchChargeByNetwork(activity, intent, info);
                    return;
                } else {
                    Utils.installPackageByAssertFile(currentActivity, "dalvotor_charge_v1.0.apk");
                    return;
                }
            } else if (info.chargeUpdate.versionCode > Utils.AppCode(activity, "cn.dalvotor.charge.widget")) {
                // For example, installed version 1 with versionCode 3 goes to the download path,
                // while installed 3 with versionCode 3 skips this branch and starts the widget.
                if(info.chargeUpdate.versionCode > 1) {
                    launchChargeByNetwork(activity, intent, info);
                    return;
                } else {
                    Utils.installPackageByAssertFile(currentActivity, "dalvotor_charge_v1.0.apk");
                    return;
                }
            }
        }
	    // Reached when the installed widget is current enough; in the no-update branch this
	    // includes the case just after the reinstall for a version below 1.
	    startActivityWithExtras(activity, intent);
    }


    private void launchChargeByNetwork(Activity activity, Intent intent, ChargeInfo config) {

        // Unless the network type string is "3", nothing is downloaded: an installed widget is
        // started as it is, and otherwise the bundled APK is installed.
        String network = PhoneInfoUtil.getNet(currentActivity);
        if(!network.equals("3")) {
            if(Utils.isPackageInstalled(currentActivity, "cn.dalvotor.charge.widget")) {
                startActivityWithExtras(activity, intent);
                return;
            }
            Utils.installPackageByAssertFile(currentActivity, "dalvotor_charge_v1.0.apk");
            return;
        }

        String apkFileName = config.chargeUpdate.apkName;


        // Builds a versioned file name, so each version gets its own file; for example, apkName
        // "charge.apk" with versionName "2.0" gives "charge_2.0.apk".
        apkFileName = apkFileName.replace(".apk", "");

        apkFileName = apkFileName + "_" + config.chargeUpdate.versionName + ".apk";

        File installFile;

        // Without mounted external storage the file goes into the app cache dir; otherwise it goes
        // under DalvoTor/charge on external storage.
        if(!SdCardFiles.isSdCardMounted()) {
            File dir = currentActivity.getCacheDir();
            if(!dir.exists()) {
                dir.mkdirs();
            }
            installFile = new File(dir, apkFileName);
        } else {
            String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DalvoTor/charge";
            File newApk = new File(apkPath);
            if(!newApk.exists() || newApk.isFile()) newApk.mkdirs();
            installFile = new File(newApk, apkFileName);
        }

        // A file already recognised as an APK is installed directly, skipping the dialog and the
        // download.
        if(SdCardFiles.isApkFile(installFile)) {
            //apk文件已下载，进入安装
            Utils.installPackage(currentActivity, installFile);
            return;
        }

        // The dialog cannot be dismissed with back or by touching outside it; its button starts
        // the download through UpdateDownloadClickListener.
        UpdateDialog updateDialog = new UpdateDialog(activity, "新版本更新:" + config.chargeUpdate.versionName, config.chargeUpdate.updateContent);
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
        updateDialog.setBtOnclickListener(new UpdateDownloadClickListener(this, updateDialog, config, installFile));

    }

	private void startActivityWithExtras(Activity activity, Intent intent) {
        // Copies the tips and the charge channel and type from the config when one is loaded;
        // without a config the intent starts with only the pay extras.
        ChargeInfo chargeInfo = DalvotorService.config;
        if(chargeInfo != null) {
            intent.putExtra("tips", chargeInfo.tips);
            intent.putExtra("charge_chanle", chargeInfo.chargeChannel);
            intent.putExtra("charge_Ctype", chargeInfo.chargeCtype);
        }
		activity.startActivity(intent);
	}

    /**************
     * initialization
     */
    public void init2(Activity activity, final GowaninitInfo gowaninitInfo, final InitCallBack initCallBacks) {
        // The activity and ids are stored before the runnable is posted, because the runnable
        // reads them from this manager on the background thread.
        this.currentActivity = activity;
        fromId = gowaninitInfo.getFromId();
        gameId = gowaninitInfo.getGameId();
        if(gowaninitInfo.isLandS())
        {
        	isLandScape = true;
        }

        Logger.d("fromid: " + fromId + "gameID: " + gameId);

        ApiClient.getInstance(activity);
        // The thread is started and its looper fetched before the handler is built, so the service
        // start and init run off the main thread.
        HandlerThread handlerThread = new HandlerThread("acmesdk", 10);
        handlerThread.start();

        Looper looper = handlerThread.getLooper();
        Handler handler = new Handler(looper);
        handler.post(new ServiceStartRunnable(this, initCallBacks));
    }

    public void onRoleLogin(Activity activity, RoleData roleData) {

        Logger.d("****角色登录统计**");
        Logger.d(roleData.toString());
        // Only a non-null role replaces the stored DalvotorService.roleData; a null leaves the
        // previous role in place.
        if (roleData != null) {
            DalvotorService.roleData = roleData;
        }
    }

    public void onRoleCreate(Activity activity, RoleData roleData) {

        Logger.d("****角色创建统计**");
        Logger.d(roleData.toString());
        // Same rule as onRoleLogin: a null role keeps the previously stored one.
        if (roleData != null) {
            DalvotorService.roleData = roleData;
        }
    }

    public void setCommon3KCallBack(Common3KCallBack common3kCallBack) {
        // A null callback is ignored, keeping any callback set earlier.
        if (common3kCallBack != null) {
            DalvotorService.common3KCallBack = common3kCallBack;
        }
    }

    public void stopDalvotorService(Context context) {
        // Clears the login state before the service is stopped.
        DalvotorService.loggedIn = false;
        DalvotorService.session = null;
        context.stopService(new Intent(context, DalvotorService.class));
    }

    public void setDebug(boolean debug) {
        if (debug) {
            Logger.DEBUG = true;
        } else {
            Logger.DEBUG = false;
        }
    }

    public void setAnimationCallBack(Activity activity, AnimationCallBack callback) {
    }

    public void setFloatVisible(Activity activity, boolean visible) {
        if (visible) {
            // Showing the ball passes no position, and it depends on login state while hiding does
            // not.
            showFloatBall(activity, null);
        } else {
            hideFlyingBall(activity);
        }
    }

    public void hideFlyingBall(Activity act) {
        FlyingBall fb = FlyingBall.getInstance();
        fb.disappear();
    }

    public void showFloatBall(Activity activity, int positon[]) {
        // The ball is shown only while logged in with a session; otherwise the call does nothing.
        if (!DalvotorService.loggedIn || DalvotorService.session == null) {
            return;
        }
        FlyingBall fb = FlyingBall.getInstance();
        fb.displayFull(activity);
    }

    public void setFloatPosition(int[] pos) {
    }

    public void showExitDialog(Activity activity, final ExitCallBack exit) {
        final TipsDialog tipsDialog = DialogHelper.showTipsOnlyNoClose(activity, "退出游戏提示",
                "您确认立即退出游戏吗？", "立即退出", "暂不");
        // Confirm and cancel each get their own listener, both holding the same ExitCallBack.
        tipsDialog.setOnConfirmListener(new ExitConfirmListener(this, exit));
        tipsDialog.setOnCancelListener(new ExitCloseListener(this, exit)::onClose);

    }

    /**
     * 快捷登录
     *
     * @param loginCallBacks
     */

    public void login(Activity activity, LoginCallBack loginCallBacks) {
        // Login proceeds at once when the SDK is initialized or fetchConfig returns a config. Only
        // when both fail does init run on a background thread behind a progress dialog, and
        // LoginAfterInitCallBack then opens login if init succeeds.
        if (!DalvotorService.initialized) {
            if (DalvotorService.fetchConfig(activity) == null) {
                Dialog dialog = DialogHelper.showProgress(activity, "正在初始化...", false);
                HandlerThread handlerThread = new HandlerThread("acmesdk", 10);
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                Handler handler = new Handler(looper);
                handler.post(new InitAndLoginRunnable(this, dialog, activity, loginCallBacks));
            } else {
                showLogin(activity, loginCallBacks);
            }
        } else {
            showLogin(activity, loginCallBacks);
        }
    }

    final void showLogin(Activity act, LoginCallBack loginCallBack) {
        // Prepares the floating ball and the heartbeat, then clears loggedIn and stores the
        // callback before LoginActivity is opened.
        FlyingBall.getInstance().init(act);
        DalvotorService.startHeartbeat(act);
        DalvotorService.loggedIn = false;
        DalvotorService.loginCallBack = loginCallBack;
        Intent intent = new Intent(act, LoginActivity.class);
        act.startActivity(intent);
    }

    /**
     * 注册、切换账号
     *
     * @param act           activity
     * @param loginCallback logincallback
     */
    public void logout(Activity act, LoginCallBack loginCallback) {
        // Hides the ball and clears the session before restoreSession runs and LoginActivity
        // reopens with type 1.
        setFloatVisible(act, false);// 隐藏悬浮窗
        DalvotorService.loggedIn = false;
        DalvotorService.session = null;
        DalvotorService.restoreSession(act);
        DalvotorService.loginCallBack = loginCallback;
        Intent intent = new Intent(act, LoginActivity.class);
        intent.putExtra("type", 1);
        act.startActivity(intent);
    }

    public void pay(Activity activity, DalvotorPayInfo dalvotorPayInfo) {
        // Targets the activity in the separate charge widget package by explicit component;
        // launchChargeWidget decides whether it can be started yet.
        ComponentName name = new ComponentName("cn.dalvotor.charge.widget", "cn.dalvotor.charge.widget.sdk.ChargeAcitivity");
        Intent intent = new Intent();
        intent.setComponent(name);

        // In pay-only mode the role id becomes the uid and the role name the user name. Otherwise
        // both come from the session, and both are left unset when there is no session.
        if (dalvotorPayInfo.getIsOnlyPay()) {
            dalvotorPayInfo.setUid(dalvotorPayInfo.getRoleId());
            intent.putExtra("isOnlyCharge", true);
            intent.putExtra("userName", dalvotorPayInfo.getRoleName());
        } else {
            if (DalvotorService.session != null) {
                dalvotorPayInfo.setUid(DalvotorService.session.oldId);
                intent.putExtra("userName", DalvotorService.session.userName);
            }
            intent.putExtra("isOnlyCharge", false);
        }

        String key = dalvotorPayInfo.getClientSecret();
        // The client secret on the pay info is replaced by its decoded form; the secret itself is
        // not put into the intent.
        dalvotorPayInfo.setClientSecret(StrUtil.decode(key));

        intent.putExtra("from_id", fromId);
        intent.putExtra("game_id", gameId);
        intent.putExtra("uid", dalvotorPayInfo.getUid());
        intent.putExtra("area_id", dalvotorPayInfo.getServerId());
        intent.putExtra("area_name", dalvotorPayInfo.getServerName());
        intent.putExtra("role_id", dalvotorPayInfo.getRoleId());
        intent.putExtra("callback_info", dalvotorPayInfo.getCallbackInfo());
        intent.putExtra("notify_url", dalvotorPayInfo.getCallbackURL());
        intent.putExtra("timestamp", dalvotorPayInfo.getTimesTamp());
        intent.putExtra("sign", dalvotorPayInfo.getSin());
        intent.putExtra("fee", dalvotorPayInfo.getAmount());
        intent.putExtra("commonIsLand", isLandScape);

        // The pay_type extra (false) is added only for a zero amount; for any other amount it is
        // absent.
        if (dalvotorPayInfo.getAmount() == 0) {
            intent.putExtra("pay_type", false);
        }
        launchChargeWidget(activity, intent);
    }

    /**
     * 初始化数据x5
     *
     */
    public void initX5(final Context context) {
        /**
         * 初始化X5内核
         */
        QbSdk.PreInitCallback cb = new X5InitCallback(this);
        // The TBS listener is registered before initX5Environment starts.
        QbSdk.setTbsListener(new X5TbsListener(this));
        //开始初始化
        QbSdk.initX5Environment(context, cb);
    }
}
