/*
 * Implements ISdkManager by forwarding almost every call to one CommonSdkImpl created in the
 * constructor, with parameter checks, logging or toasts around some calls. initCommonSdk stores
 * the first Activity it receives in both activity and context. onActivityResult and onNewIntent
 * later hand that stored activity to impl, while initGamesApi overwrites context with the
 * Application. Channel-specific hooks run only when impl.channelImpl also implements
 * IChannelInterface. getInstance lazily creates a shared instance, but the public constructor also
 * allows separate instances, each with its own impl and stored state.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.GmPageActivity;
import cn.dalvotor.commonsdk.ISdkManager;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.IChannelInterface;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.impl.CommomsdkImplgowan;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.ToastUtils;
import cn.dalvotor.control.util.DeviceInfo;

import java.util.List;

/***
 * 通用SDK能力，接入别家SDK的功能,有这个文件统一管理和不具有差异性的代码
 */
public class CommonSdkMangerImpl implements ISdkManager {

    /**
     * Assigned only in the constructor and never reassigned in this class.
     */
    private CommonSdkImpl impl;
    /**
     * Set only by the first initCommonSdk call. onActivityResult and onNewIntent pass it to impl
     * in place of any Activity of their own, so they rely on init having run first.
     */
    private Activity activity;
    /**
     * Filled by initCommonSdk only while still null, and overwritten unconditionally by
     * initGamesApi. The DeviceInfo platform lookups in postGiftCode, getUserAge and similar
     * methods read it.
     */
    private Context context;

    public CommonSdkMangerImpl() {
        impl = new CommonSdkImpl();
    }

    @Override
    public void initCommonSdk(Activity c, CommonSdkInitInfo info, CommonSdkCallBack callback) {
        // Only the first caller's Activity is kept; a later init with a different Activity does
        // not replace it.
        if(context == null) {
            context = c;
        }
        if(activity == null) {
            activity = c;
        }

        // Init needs a rate of zero or more and a non-empty product name. For example, a rate of
        // -1 shows a toast and reports initOnFinish("初始化失败", -1) without ever calling impl.init.
        if(info.getRate() >= 0 && !TextUtils.isEmpty(info.getProductName())) {
            if (impl == null) {
                Logger.d("mImpl == null");
            }
            impl.init(c, info, callback, null);
        } else {
            ToastUtils.showToast(c, "初始化参数错误！");
            callback.initOnFinish("初始化失败", -1);
        }
    }

    private static CommonSdkMangerImpl instance;

    /**
     * Synchronized on the class, so concurrent first calls still receive the same object.
     */
    public static synchronized CommonSdkMangerImpl getInstance() {
        if(instance == null) {
            instance = new CommonSdkMangerImpl();
        }
        return instance;
    }

    @Override
    public void showLoginView(Activity c, CommonSdkLoginInfo loginInfo) {
        Log.i("commonsdk", "showLoginView");
        impl.login(c, loginInfo);
    }

    @Override
    public void showChargeView(Activity c, CommonSdkChargeInfo info) {
        System.out.println("进行充值");
        ToastUtils.showToast(c, "进行充值！");
        if (info.getDes() != null) {
            System.out.println(info.getDes());
        }
        if (info.getProductId() != null) {
            System.out.println(info.getProductId());
        }

        // 将回调信息转存到CP字段，并清空原字段
        String callBackInfo = info.getCallBackInfo();
        // getCallBackInfo must not be null here, because new String(null) throws
        // NullPointerException. The caller's info object is changed in place before impl.charge
        // sees it.
        info.setCallBackInfoCP(new String(callBackInfo));
        info.setCallBackInfo("");

        impl.charge(c, info);
    }

    @Override
    public boolean showExitView(Activity c) {
        return impl.showExitView(c);
    }

    @Override
    public void showReLogionView(Activity c, CommonSdkLoginInfo loginInfo) {
        Log.i("commonsdk", "showReLogionView");
        impl.reLogin(c, loginInfo);
    }

    public boolean showPersonView(Activity c) {
        return impl.showPersonView(c);
    }

    @Override
    public void controlFlowView(Activity c, boolean isShow) {
        impl.controlFlow(c, isShow);
        // Besides showing or hiding the floating view, this also runs the matching lifecycle hook:
        // showing triggers impl.onResume and hiding triggers impl.onPause.
        if (isShow) {
            Log.i("commonsdk", "onResume");
            onResume(c);
        } else {
            Log.i("commonsdk", "onPause");
            onPause(c);
        }
    }

    @Override
    public void onDestroy(Activity c) {
        System.out.println("*********释放接口调用*******");
        // A null Activity skips the release entirely.
        if (c != null) {
            impl.DoRelease(c);
        }
    }

    @Override
    public void sendExtendData(final Activity c, CommonSdkExtendData extendData) {
        Log.d("commonsdk", "****角色进入统计接口**");
        // Only the role-enter report checks its fields. An empty userMoney or vipLevel means
        // nothing is submitted. The warning toast is posted through runOnUiThread, so it still
        // shows when this is called from a background thread.
        if (TextUtils.isEmpty(extendData.getUserMoney()) || TextUtils.isEmpty(extendData.getVipLevel())) {
            c.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(c, "缺少必要参数，请参考运营统计接口文档");
                }
            });
        } else {
            impl.submitExtendData(c, extendData);
        }
    }

    @Override
    public void sendExtendDataRoleCreate(Activity c, CommonSdkExtendData extendData) {
        Log.d("commonsdk", "****角色创建统计接口**");
        impl.sendExtendDataRoleCreate(c, extendData);
    }

    @Override
    public void sendExtendDataRoleLevelUpdate(Activity c,
                                              CommonSdkExtendData extendData) {
        Log.d("commonsdk", "****角色升级统计接口**");
        impl.sendExtendDataRoleLevelUpdate(c, extendData);
    }

    @Override
    public void sendExtendDataRoleMsg(Activity c, CommonSdkExtendData extendData) {
        Log.d("commonsdk", "****角色信息统计接口**");
        impl.sendExtendDataRoleMsg(c, extendData);
    }

    @Override
    public void sendExtendDataRoleTask(Activity c, CommonSdkExtendData extendData) {
        // Logs the same message as sendExtendDataRoleMsg and sendExtendDataRoleHonor, so the log
        // alone does not tell these three reports apart.
        Log.d("commonsdk", "****角色信息统计接口**");
        impl.sendExtendDataRoleTask(c, extendData);
    }

    @Override
    public void sendExtendDataRoleHonor(Activity c, CommonSdkExtendData extendData) {
        Log.d("commonsdk", "****角色信息统计接口**");
        impl.sendExtendDataRoleHonor(c, extendData);
    }

    @Override
    public void updateApk(Context context, boolean autoCheck, Handler handler) {
        Log.d("commonsdk", "****升级apk接口**");
        // Only channels whose implementation also implements IChannelInterface get an update
        // check. For any other channel this call does nothing channel-specific.
        if(impl.channelImpl instanceof IChannelInterface) {
            ((IChannelInterface) impl.channelImpl).updateApk(context, autoCheck, handler);
        }
        getPlatformChanleId(context);
    }

    @Override
    public void onStop(Activity c) {
        impl.onStop(c);
    }

    @Override
    public void onWindowFocusChanged() {
        if(impl.channelImpl instanceof IChannelInterface) {
            ((IChannelInterface) impl.channelImpl).onWindowFocusChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("commonsdk", "onActivityResult");
        // Uses the Activity stored by initCommonSdk, because this callback has no Activity
        // parameter.
        impl.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onPause(Activity c) {
        impl.onPause(c);
    }

    @Override
    public void onResume(Activity c) {
        impl.onResume(c);
    }

    @Override
    public void onRestart(Activity c) {
        impl.onRestart(c);
    }

    @Override
    public void onStart(Activity c) {
        impl.onStart(c);
    }

    @Override
    public void onNewIntent(Intent intent) {
        impl.onNewIntent(activity, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        int platformId = DeviceInfo.getPlatformChannelId(context);
        impl.onConfigurationChanged(config);
    }

    @Override
    public int getPlatformChanleId(Context context) {
        // Looks the id up through the caller's context, not the stored one.
        return DeviceInfo.getPlatformChannelId(context);
    }

    @Override
    public String getKKKChanleId(Context context) {
        return DeviceInfo.getChannel(context);
    }

    @Override
    public String getCurrentChannelName() {
        return impl.getChannelID();
    }


    @Override
    public String getCurrentVersionName() {
        // Reports the static version held by CommonSdkImpl. getCurrentCommonSdkVersionName below
        // instead returns a fixed literal.
        return CommonSdkImpl.VersionName;
    }

    @Override
    public String getCurrentCommonSdkVersionName() {
        return "1.0.1";
    }

    @Override
    public String getCurrentUserId(Activity activity) {
        // Prefers the user id cached in the shared CommonBackLoginInfo from the last login.
        // impl.getUserId() is asked only when that id is null or empty.
        CommonBackLoginInfo backInfo = CommonBackLoginInfo.getInstance();
        String userId = backInfo.userId;
        if(TextUtils.isEmpty(userId)) {
            userId = impl.getUserId();
        }
        return userId;
    }

    @Override
    public void initPluginInAppcation(Context context) {
        impl.initPluginInAppcation(context);
    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {
        impl.initPluginInAppcation(application, context);
    }

    @Override
    public void initGamesApi(Application context) {
        Logger.d("commonsdkmangerImpl line:380");
        // Replaces any Activity stored by initCommonSdk with the Application, so later DeviceInfo
        // lookups through context use the Application.
        this.context = context;
        impl.initGamesApi(context);
    }

    @Override
    public boolean hasExitView(Context context) {
        return impl.hasExitView();
    }

    @Override
    public void sysUserId(String openid) {
        impl.sysUserId(openid);
    }

    @Override
    public void postGiftCode(String giftCode) {
        int platform = DeviceInfo.getPlatformChannelId(context);
        if(platform == 120) {
            if(!TextUtils.isEmpty(giftCode)) {

            }
        }
    }

    @Override
    public void showReLoginBefore(Activity c) {
        if(impl.channelImpl instanceof IChannelInterface) {
            ((IChannelInterface) impl.channelImpl).showReLoginBefore(c);
        }
    }

    @Override
    public void openGmPage(Context context, String param) {
        // A null context returns silently; an empty param shows a toast and stops.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(param)) {
            ToastUtils.showToast(context, "url为空");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GmPageActivity.class);
        // Resolving the explicit component returns an empty list when GmPageActivity is not
        // declared in the manifest. The method shows a toast in that case instead of reaching
        // startActivity.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfoList.size() == 0) {
            ToastUtils.showToast(context, "GmPageActivity未配置");
            return;
        } else {
            // The page URL reaches GmPageActivity in the gm_url extra.
            intent.putExtra("gm_url", param);
            context.startActivity(intent);
        }

    }

    @Override
    public int getUserAge() {
        int platform = DeviceInfo.getPlatformChannelId(context);
        // Only platform channel id 0 has an age source. Every other id returns 0, so 0 stands both
        // for "no age available" and for a real value of zero.
        if(platform == 0) {
            return CommomsdkImplgowan.getUserAge();
        }else {
            return 0; //不提供返回默认值0
        }
    }

    @Override
    public void getVipGrade(DALVOTORCallback callBack) {
        DeviceInfo.getPlatformChannelId(context);
    }

    /**
     * activity启动以后的第一个操作
     *
     */
    @Override
    public void initWelcomeActivity(Activity activity, DALVOTORCallback callBack) {
        Logger.d("initWelcomeActivity");
        // Passes the callback straight through to impl, which decides when it fires.
        impl.initWelcomeActivity(activity, callBack);
    }

    @Override
    public void openImmersive() {
        impl.openImmersive();
    }
}
