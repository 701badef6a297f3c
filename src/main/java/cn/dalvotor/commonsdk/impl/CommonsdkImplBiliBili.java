/*
 * Implements CommonInterface without doing anything. Every void method has an empty body, the
 * boolean queries return false, and the order, user, version and channel lookups return null. init
 * never calls the supplied CommonSdkCallBack or ImplCallback, so no initOnFinish result is
 * delivered.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

public class CommonsdkImplBiliBili implements CommonInterface{
    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack back, ImplCallback callback) {

    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo initInfo) {

    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {

    }

    /**
     * Both exit methods return false, so this class reports neither that it has an exit view nor
     * that one was shown.
     */
    @Override
    public boolean showExitView(Activity activity) {
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean _isDebug) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    @Override
    public void DoRelease(Activity activity) {

    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {

    }

    /**
     * getOderId returns null, and so do the three string getters below it.
     */
    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public String getChannelID() {
        return null;
    }

}
