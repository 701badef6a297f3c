/*
 * Downloads an app package described by a ReInfo and then launches the system installer for it.
 * downloadFile first checks the request against the installed version and against any file already
 * saved under BASE_PATH. It then either enqueues the download with the system DownloadManager, or
 * opens the URL in an external viewer when the downloads provider is disabled. Enqueued tasks are
 * kept in downloadMap, keyed by the download id as a string. The completion receiver hands each id
 * to checkStatus on a worker thread, and on success startInstall picks an install path by API
 * level. getInstance must run first, because it sets the static context and BASE_PATH that every
 * other method reads.
 */
package cn.dalvotor.control.reco;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.futils.UIUtil;
import cn.dalvotor.control.image.SdkApi;
import cn.dalvotor.control.util.ThreadManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * _____________________________________________<br/>
 * 类描述：下载任务管理类，通过系统DownloadManager或浏览器下载应用并调起安装<br/>
 * ______________________________________________<br/>
 */
@SuppressLint("NewApi")
public class GoDownloadManager {

    /**
     * Set only on the first getInstance call, so activities passed in later are ignored; used for
     * SdkApi reports, toasts and starting the permission activity.
     */
    private static Activity mActivity;
    /**
     * Application context taken once from mActivity; used for system services, the receiver, and
     * activities started with FLAG_ACTIVITY_NEW_TASK.
     */
    private static Context mContext;
    /**
     * Fetched lazily in addTaskToQueue; checkStatus only gets past its map lookup for ids enqueued
     * there, so it is set by then.
     */
    private DownloadManager downloadManagerImp;// 系统的download服务
    /**
     * Subdirectory of the app's external files dir; addTaskToQueue reuses it so the
     * DownloadManager destination lands in BASE_PATH.
     */
    private static String subDir = "recomend";
    private static String BASE_PATH;// 下载基础位置
    /**
     * Pending DownloadManager tasks keyed by the id as a string; entries are added on enqueue and
     * removed when checkStatus handles that id.
     */
    private Map<String, ReInfo> downloadMap;// 下载列表
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile GoDownloadManager instance = null;// 单例

    private GoDownloadManager() {
        if (downloadMap == null) {
            downloadMap = new HashMap<>();
        }
    }

    /**
     * Activity and context are assigned only while still null, so the first caller's activity
     * stays in use.
     */
    public static GoDownloadManager getInstance(Activity activity) {
        if (mActivity == null) {
            mActivity = activity;
        }
        if (mContext == null) {
            mContext = mActivity.getApplicationContext();
            BASE_PATH = mContext.getExternalFilesDir(subDir).getAbsolutePath();
            FLogger.d("dalvotor_common", "BASE_PATH=" + BASE_PATH);
        }
        // Double-checked locking: once created, callers skip the lock.
        if (instance == null) {
            synchronized (GoDownloadManager.class) {
                if (instance == null) {
                    instance = new GoDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized with checkStatus so the receiver's worker thread and callers do not touch
     * downloadMap at the same time. A null info, empty URL or unset BASE_PATH returns without any
     * report.
     */
    public synchronized void downloadFile(final ReInfo info) {// 执行下载
        if (info == null || TextUtils.isEmpty(info.getUrl()) || TextUtils.isEmpty(BASE_PATH)) {
            return;
        }
        // Set before the checks because checkLocalApk and checkLocalFile read it; e.g. save name
        // x.apk gives BASE_PATH/x.apk.
        info.setSavePath(BASE_PATH + "/" + info.getSaveName());// 记录绝对路径

        FLogger.i("dalvotor_common", info.toString());
        if (checkShouldDown(info)) {
            // When the downloads provider is disabled, the URL goes to an external viewer, and no
            // completion broadcast or install follows.
            if (canDownloadState()) {
                addTaskToQueue(info);
            } else {

                downloadByBrowser(info);
            }
        } else {
            FLogger.e("dalvotor_common", "最终不下载");
        }
    }

    private void downloadByBrowser(ReInfo info) {
        // 通过浏览器下载
        try {
            // Stores true under the key package name plus notshowflag3 before opening the URL.
            String notshowflag3 = info.getPackageName() + "notshowflag3";// 标识第n次
            FloatReManager.setBoolean(mContext, notshowflag3, true);
            FLogger.e("dalvotor_common", "通过浏览器创建下载任务");
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(info.getUrl());
            intent.setData(content_url);
            // If no activity can handle the URL, the exception skips the status 5 report and is
            // only logged.
            mContext.startActivity(intent);
            FLogger.i("dalvotor_common", "上报开始通过浏览器下载 code:5");
            SdkApi.getInstance(mActivity).reportDownloadStatus(5, info);
        } catch (Exception e) {
            FLogger.e("dalvotor_common", e.getMessage());
        }
    }

    /**
     * Runs on a ThreadManager worker from the receiver. The entry is removed before querying, so a
     * repeated broadcast for the same id, or one for a download this class did not start, returns
     * at once.
     */
    protected synchronized void checkStatus(long downId) {// 查询状态
        ReInfo payInfo = downloadMap.get(downId + "");
        downloadMap.remove(downId + "");// 移除
        if (payInfo == null) {
            return;
        }

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downId);
        Cursor cursor = downloadManagerImp.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String message = "";
            Uri downloadFileUri;
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    message = downId + "下载暂停";
                    FLogger.w("dalvotor_common", message);
                    break;
                case DownloadManager.STATUS_PENDING:
                    message = downId + "下载延迟";
                    FLogger.w("dalvotor_common", message);
                    break;
                case DownloadManager.STATUS_RUNNING:
                    message = downId + "正在下载";
                    FLogger.d("dalvotor_common", message);
                    break;
                // Status 6 is reported before the file check; if the file is gone, it returns
                // without installing.
                case DownloadManager.STATUS_SUCCESSFUL:
                    message = payInfo.getSaveName() + "_" + downId + "下载完成";
                    FLogger.i("dalvotor_common", message);
                    downloadFileUri = null;

                    FLogger.i("dalvotor_common", "上报开始通过app下载成功 code:6");
                    SdkApi.getInstance(mActivity).reportDownloadStatus(6, payInfo);

                    // 下载完成后验证apk文件是否存在
                    File file = new File(payInfo.getSavePath());
                    if (!file.exists()) {// 文件不存在
                        FLogger.e("dalvotor_common", "文件不存在");
                        return;
                    }

                    // Below API 23 the DownloadManager content Uri is used; from 23 a file Uri of
                    // the save path is built and the user is asked to allow unknown sources.
                    // startInstall only passes this Uri on below API 24.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        // 文件存在,安装
                        downloadFileUri = downloadManagerImp.getUriForDownloadedFile(downId);// 获取下载文件的Uri
                    } else {
                        downloadFileUri = Uri.fromFile(new File(payInfo.getSavePath()));
                        UIUtil.toastOnMain(mActivity, "请允许安装未知来源的应用");
                    }

                    if (downloadFileUri != null) {
                        FLogger.d("dalvotor_common", downloadFileUri.toString());
                        // Makes the file readable by other processes (mode 644) so the installer
                        // can open it.
                        setPermission(payInfo.getSavePath());
                        // The shared receiver is unregistered only when no other tracked download
                        // remains.
                        if (downloadMap.isEmpty()) {
                            mContext.unregisterReceiver(receiver);
                        }
                        startInstall(payInfo, downloadFileUri);
                        FLogger.i("dalvotor_common", "上报调起安装 code:7");
                        SdkApi.getInstance(mActivity).reportDownloadStatus(7, payInfo);
                    } else {
                        FLogger.e("dalvotor_common", "downloadFileUri is null");
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    message = downId + "下载失败";
                    FLogger.e("dalvotor_common", message);
                    break;
                default:
                    break;
            }
        }
        cursor.close();
    }

    /**
     * 启动安装
     *
     * @param info
     * @param downloadFileUri
     */
    private static void install(ReInfo info, Uri downloadFileUri) {
        // Used below API 24, where the Uri from checkStatus or checkLocalFile is handed straight
        // to the installer.
        try {
            FLogger.e("dalvotor_common", "7.0以下安装");
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            mContext.startActivity(install);
        } catch (Exception e) {
            FLogger.Ex("dalvotor_common", e);
        }
    }

    /**
     * 安卓7.0 安装 startInstall方法
     *
     * @param info
     */
    private static void installForN(ReInfo info) {
        FLogger.e("dalvotor_common", "7.0到8.0以下安装");
        File file = new File(info.getSavePath());
        try {
            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 授予安装程序读取该文件Uri的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            FLogger.i("dalvotor_common", "getPackageName:" + mContext.getPackageName());
            // The authority is the package name plus .fileprovider and must match a provider
            // declared for this app; the read grant above lets the installer open this content
            // Uri.
            Uri apkUri = GoFileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (Exception e) {
            FLogger.Ex("dalvotor_common", e);
        }
    }

    /**
     * 安装未知来源应用权限请求的回调
     */
    public interface AndroidOInstallPermissionListener {
        /**
         * Here it runs installForN with the same info.
         */
        void permissionSuccess();

        void permissionFail();
    }

    /**
     * android 8.0 安装
     *
     * @param info
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void installForO(final ReInfo info) {
        try {
            FLogger.e("dalvotor_common", "8.0以上安装");
            // canRequestPackageInstalls needs API 26, which startInstall ensures before calling
            // this.
            boolean b = mContext.getPackageManager().canRequestPackageInstalls();
            FLogger.e("dalvotor_common", "是否允许安装:" + b);
            // Otherwise the listener is stored in a static field of Go_OPermissionActivity before
            // that activity starts; only the latest listener is kept, so a second pending install
            // replaces the first.
            if (b) {
                installForN(info);
            } else {
                // 弹出安装未知来源权限请求
                Go_OPermissionActivity.listener = new AndroidOInstallPermissionListener() {
                    @Override
                    public void permissionSuccess() {
                        Log.i("dalvotor_common", "授权成功");
                        installForN(info);
                    }

                    @Override
                    public void permissionFail() {
                        // On denial the file stays at savePath, so a later downloadFile for the
                        // same package reaches checkLocalFile and prompts install again.
                        Log.i("dalvotor_common", "授权失败");

                    }
                };
                //跳转到对应activity
                mActivity.startActivity(new Intent(mActivity, Go_OPermissionActivity.class));
            }
        } catch (Exception e) {
            FLogger.Ex("dalvotor_common", e);
        }
    }

    public static void startInstall(ReInfo info, Uri downloadFileUri) {

        // Counts install prompts per package under the key package name plus notshowflag2. If the
        // stored count is 1 it reports 8, then stores 2; any other count is just incremented
        // without a report.
        String notshowflag2 = info.getPackageName() + "notshowflag2";// 标识第n次
        int showTime = FloatReManager.getInt(mActivity, notshowflag2);
        if (showTime == 1) {
            FLogger.i("dalvotor_common", "上报第二次调起安装 code:8");
            SdkApi.getInstance(mActivity).reportDownloadStatus(8, info);
        }
        FloatReManager.setInt(mActivity, notshowflag2, ++showTime);
        // 7.0以下
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            install(info, downloadFileUri);
        } else {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                // 7.0->8.0
                installForN(info);
            } else {
                // 8.0以上
                installForO(info);
            }
        }
    }

    private void addTaskToQueue(ReInfo info) {// 创建下载请求
        FLogger.e("dalvotor_common", "通过DownloadManager创建下载任务");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUrl()));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);// 不允许漫游
        // 设置通知栏可见
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(info.getSavePath());
        // setDestinationInExternalFilesDir below replaces this destination; both resolve to
        // subDir/saveName in the external files dir, the same file as savePath.
        request.setDestinationUri(Uri.fromFile(new File(info.getSavePath())));
        request.setDescription(info.getSavePath() + " 下载中...");
        request.setVisibleInDownloadsUi(true);

        // 设置下载的路径
        request.setDestinationInExternalFilesDir(mContext, subDir, info.getSaveName());
        // 获取DownloadManager
        if (downloadManagerImp == null) {
            downloadManagerImp = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        // 加入下载队列
        long donwId = downloadManagerImp.enqueue(request);
        // The enqueue id is what the completion broadcast returns in EXTRA_DOWNLOAD_ID.
        info.setId(donwId);// 记录列表下载id列表
        // Stored before the receiver is registered so checkStatus can find the task when the
        // broadcast arrives.
        downloadMap.put(donwId + "", info);// 对应关系

        // 注册广播接收者，监听下载状态
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        FLogger.i("dalvotor_common", "上报开始通过app下载 code:4");
        SdkApi.getInstance(mActivity).reportDownloadStatus(4, info);
    }

    /**
     * Runs chmod 644 on the path in a child process; only a failure to start that process is
     * caught and logged.
     */
    public static void setPermission(String absolutePath) {
        String[] command = {"chmod", "644", absolutePath};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            FLogger.Ex("dalvotor_common", e);
        }
    }

    /**
     * One receiver is shared by every enqueued task and moves the query off the main thread. A
     * broadcast without an id yields -1, which is not in downloadMap, so checkStatus returns.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                final long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        checkStatus(downId);// 参数1：下载任务的id
                    }
                });
            }
        }
    };


    /**
     * Both checks must pass: the installed version must be absent or older, and a saved file of
     * equal or newer version installs directly instead of downloading.
     */
    private boolean checkShouldDown(ReInfo info) {// 是否选择继续下载
        if (!checkLocalApk(info)) {// 根据版本号过滤本地，手机安装版本比较
            return false;
        }
        return checkLocalFile(info);// 根据本地文件版本号比对
    }

    /**
     * Returns true to download. An existing file whose archive versionCode is lower than the
     * server's, or that cannot be parsed, is deleted first. E.g. local 3 vs server 5 deletes the
     * file and downloads; local 5 vs server 5 starts the install and returns false.
     */
    private boolean checkLocalFile(ReInfo info) {// 根据本地文件版本号比对
        String localPath = info.getSavePath();
        FLogger.i("dalvotor_common", "全路径:" + localPath);
        File file = new File(localPath);
        if (file.exists() && file.isFile()) {
            try {
                PackageManager pm = mContext.getPackageManager();
                PackageInfo pkgInfo = pm.getPackageArchiveInfo(localPath, PackageManager.GET_ACTIVITIES);
                if (pkgInfo == null) {
                    // 获取不到包信息,下载
                    FLogger.i("dalvotor_common", "获取不到本地apk的信息,删除原有,下载!");
                    file.delete();
                }
                int localVersionCode = pkgInfo.versionCode;
                if (localVersionCode < info.getVersionCode()) {

                    FLogger.i("dalvotor_common", "本地版本:" + localVersionCode + " " + "网络版本: " + info.getVersionCode() + " " + "本地apk的版本比较小,删除原有,下载!");
                    file.delete();
                } else {
                    FLogger.i("dalvotor_common", "本地版本:" + localVersionCode + " " + "网络版本: " + info.getVersionCode() + " " + "本地apk的版本比较大或者相等,不用下载调起安装");
                    startInstall(info, Uri.fromFile(new File(info.getSavePath())));
                    return false;
                }
            } catch (Exception e) {
                FLogger.Ex("dalvotor_common", e);
                file.delete();
                FLogger.i("dalvotor_common", "异常,删除原有,下载!");
            }
        } else {
            FLogger.i("dalvotor_common", "本地文件不存在,下载");
        }
        return true;
    }

    /**
     * Matches package names ignoring case. Returns true when the package is not installed or its
     * versionCode is lower. Otherwise it deletes any file at savePath and returns false. A null or
     * empty package list counts as not installed.
     */
    public boolean checkLocalApk(ReInfo info) {// 根据手机版本号比较
        List<PackageInfo> pakageinfos = mContext.getPackageManager().getInstalledPackages(0);
        if (pakageinfos == null || pakageinfos.isEmpty()) {
            FLogger.i("dalvotor_common", "未获取到包名列表,默认表示没安装");
            return true;
        }
        for (int i = 0; i < pakageinfos.size(); i++) {
            if (pakageinfos.get(i).packageName.equalsIgnoreCase(info.getPackageName())) {
                FLogger.i("dalvotor_common", "检测到有安装:" + info.getPackageName());
                if (pakageinfos.get(i).versionCode < info.getVersionCode()) {
                    FLogger.i("dalvotor_common", info.getPackageName() + "本地安装版本:" + pakageinfos.get(i).versionCode + " " + "网络版本: " + info.getVersionCode() + " " + "本地安装的版本较小");
                    return true;
                } else {
                    FLogger.i("dalvotor_common", info.getPackageName() + "本地安装版本:" + pakageinfos.get(i).versionCode + " " + "网络版本: " + info.getVersionCode() + " " + "本地安装的版本和服务器版本一样或者较大,不下载");
                    try {
                        File file = new File(info.getSavePath());
                        if (file.exists()) {
                            FLogger.i("dalvotor_common", "检测到本地还有安装包,删除");
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }
        }
        //未安装
        FLogger.i("dalvotor_common", "检测到未安装:" + info.getPackageName());
        return true;

    }

    /**
     * Reads the enabled setting of the system downloads provider. Any disabled state, or an
     * exception such as the package not being found, yields false and sends the download to the
     * browser.
     */
    private static boolean canDownloadState() {
        boolean result = false;
        try {
            int state = mContext.getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            FLogger.Ex("dalvotor_common", e);
        }
        return result;
    }

}
