/*
 * Runs a charge through a separate payment plugin. init3KSDK fills the init info from app
 * metadata, and once the plugin's init callback fires it calls charge3k with the charge info it
 * was given. charge3k builds the pay request from the shared login user id, the charge info and
 * metadata, then shows the plugin's charge view.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.control.ApiConfig;
import cn.dalvotor.sdk.SdkCenterManger;
import cn.dalvotor.sdk.api.InitCallBack;
import cn.dalvotor.sdk.entry.DalvotorPayInfo;
import cn.dalvotor.sdk.entry.GowaninitInfo;

public class CommonSdkImpl3KPlugin {

    /**
     * Synchronized on the class, so concurrent calls start init one at a time. The charge runs
     * whatever code the init callback reports.
     */
    public synchronized static void init3KSDK(final Activity activity, CommonSdkInitInfo minitInfo,
                                              final CommonSdkChargeInfo chargeInfo) {
        Logger.d("dalvotor plugin init " );
        GowaninitInfo info = new GowaninitInfo();
        info.setFromId(AppMetaData.getChannelId(activity) + "");
        Logger.d("chanleId " + info.getFromId());
        info.setGameId(AppMetaData.getSpAppId(activity) + "");
        info.setLandS(minitInfo.isLandScape());
        SdkCenterManger.getInstance().init(activity, info, new InitCallBack() {

            @Override
            public void callback(int code, String desc) {
                Logger.d("code: " + code + " ,desc: " + desc);
                charge3k(activity, chargeInfo);
            }
        });


    }

    public static void charge3k(Activity activity, CommonSdkChargeInfo info) {
        DalvotorPayInfo payInfo = new DalvotorPayInfo();

        payInfo.setUid(CommonBackLoginInfo.getInstance().userId);
        payInfo.setIsOnlyPay(true);
        // The amount is divided by 100, so 600 becomes 6, and the order id is sent as the callback
        // info.
        payInfo.setAmount(info.getAmount() / 100);
        payInfo.setCallbackInfo(info.getOrderId());
        // Platform channel 33 selects one notify URL from ApiConfig; every other value selects the
        // other.
        if (AppMetaData.getPlatformChannelId(activity) == 33) {
            payInfo.setCallbackURL(ApiConfig.qq3kNotifyUrl);
        } else {
            payInfo.setCallbackURL(ApiConfig.yyb3kNotifyUrl);
        }
        payInfo.setServerId(info.getServerId());
        payInfo.setServerName(info.getServerName());
        payInfo.setRoleId(info.getRoleId());
        payInfo.setRoleName(info.getRoleName());
        // Current time in milliseconds as a decimal string.
        payInfo.setTimesTamp(System.currentTimeMillis() + "");
        payInfo.setClientSecret(AppMetaData.getSpAppKey(activity));
        SdkCenterManger.getInstance().showChargeView(activity, payInfo);
    }
}
