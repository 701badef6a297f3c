/*
 * Runs the startup server checks on a worker thread started by noticeDialog: first a maintenance
 * window, then a session request whose data carries the notice, ban flag and debug flag. During
 * maintenance it shows an exit-only dialog and reports failure through initOnFinish. Otherwise it
 * parses the notice through the outer parseInitNotice and, unless banned, asks initHandler to
 * initialize the channel if that has not happened yet. The thread prepares its own Looper so
 * dialogs and toasts can be created on it.
 */
package cn.dalvotor.control;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.IDataShare;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.commonsdk.util.MessageDialog;
import cn.dalvotor.commonsdk.util.ToastUtils;
import cn.dalvotor.control.image.SdkApi;
import cn.dalvotor.control.reporter.report.CommonReporter;
import cn.dalvotor.control.reporter.report.ReportInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeCheckTask implements Runnable {

    final CommonSdkImpl outer;

    NoticeCheckTask(CommonSdkImpl outer) {
        this.outer = outer;
    }

    public void run() {
        // The Looper lets this worker create the maintenance dialog and toasts; the later
        // Looper.loop calls keep the thread alive to serve them, and nothing in this method quits
        // it.
        Looper.prepare();

        boolean needExitApp = false;

        String downTime = null;
        try {
            downTime = SdkApi.getInstance(CommonSdkImpl.mActivity).requestConfig();
            Logger.d("downTime=" + downTime);

            if (!TextUtils.isEmpty(downTime)) {
                JSONObject jobj = new JSONObject(downTime);
                // Startup counts as down only when the current time falls between start_time and
                // end_time; outside that window it continues normally.
                if (Utils.isWithinPeriod(jobj.getString("start_time"), jobj.getString("end_time"))) {
                    String message = jobj.getString("content");
                    Logger.d("服务器维护中 content=" + message);

                    needExitApp = true;
                    // The dialog is built only while the shared activity is alive, but needExitApp
                    // is set either way, so startup stops even without a dialog.
                    if (CommonSdkImpl.mActivity != null && !CommonSdkImpl.mActivity.isFinishing()) {
                        outer.dialog = MessageDialog.createDialog(CommonSdkImpl.mActivity, null, "公告", message, "center", new ExitOnClickListener(this), null);
                        outer.dialog.show();
                    }
                }
            } else {
                // An empty maintenance response is reported but does not block startup.
                CommonReporter.getInstance().reportInfo(
                        new ReportInfo(1001, "gowan宕机接口json为空"));
                Log.e("commonsdk", "宕机公告出现异常");
            }
        } catch (JSONException e) {
            // A parse error also lets startup continue, since needExitApp is set only after
            // start_time, end_time and content have all been read.
            e.printStackTrace();

            CommonReporter.getInstance().reportInfo(
                    new ReportInfo(1002, "gowan宕机json请求或解析错误", e, downTime));

            Log.e("commonsdk", "宕机公告出现异常");
        }
        if (!needExitApp) {

            HashMap dataMap = null;
            // Channels implementing IDataShare add their own fields to the session request; others
            // send a null map.
            if (outer.channelImpl instanceof IDataShare)
                dataMap = ((IDataShare) outer.channelImpl).getDataMap(
                        CommonSdkImpl.mActivity, null);
            ResultInfo result = SdkApi.getInstance(CommonSdkImpl.mActivity).requestSession(
                    dataMap);
            Logger.d("initResult" + result.toString());
            // A non-zero code shows a network toast and keeps the thread looping; this path does
            // not initialize the channel.
            if (result.code != 0) {
                CommonReporter.getInstance().reportInfo(
                        new ReportInfo(1004,
                                "初始化失败,gowan服务端初始化返回的code不为0 code:"
                                        + result.code, null, result.toString()));
                result.msg = "网络出小差了，请开启或切换网络后重新打开游戏尝试";
                ToastUtils.showToast(CommonSdkImpl.mActivity, result.msg);
                Looper.loop();

            } else {

                if (!TextUtils.isEmpty(result.data)) {
                    try {
                        JSONObject obj = new JSONObject(result.data.trim());
                        // The notice and the reporter's debug flag are applied only while the
                        // activity is alive; is_debug above 0 turns CommonReporter.FLAG on.
                        if (CommonSdkImpl.mActivity != null && !CommonSdkImpl.mActivity.isFinishing()) {
                            outer.parseInitNotice(obj);
                            CommonReporter.FLAG = obj.optInt("is_debug") > 0 ? true : false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("commonsdk", "融合公告解析出现异常");
                        CommonReporter.getInstance().reportInfo(
                                new ReportInfo(1006, "gowan公告内容格式异常", e, result
                                        .toString()));
                    }
                }
                // A ban ends the task without looping, and this path leaves the channel
                // uninitialized.
                if ("true".equals(CommonSdkImpl.banFlag)) {
                    FLogger.e("dalvotor_common", "isban is true,不再继续");
                } else {
                    // permissionSuccess sets sdkInitialized before starting this task, so message
                    // 1 is sent only when the flag is still false.
                    if (!outer.sdkInitialized)
                        outer.initHandler.sendEmptyMessage(1);

                    Looper.loop();
                }

            }

        } else {
            CommonReporter.getInstance().reportInfo(
                    new ReportInfo(1003,
                            "gowan宕机接口的时间设置为宕机中...", null, downTime));
            // Maintenance reports failure with code -1, then loops so the exit dialog created on
            // this thread keeps receiving its events.
            outer.callback.initOnFinish("服务器维护", -1);
            Looper.loop();
        }

    }
}
