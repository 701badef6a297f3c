/*
 * Implements every lifecycle, common SDK, data-sharing and role-reporting method as a no-op: void
 * methods do nothing, boolean methods return false and object-returning methods return null.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IDataShare;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.api.YYBRoleDataAnaly;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class CommonSdkImplYYB
        implements ActivityCycle, CommonInterface, IDataShare, YYBRoleDataAnaly {
    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }


    /**
     * Never calls initOnFinish on the given callback, so a caller waiting for an init result gets
     * none.
     */
    @Override
    public void init(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack, ImplCallback implCallback) {


    }

    /**
     * No login is started and neither loginOnFinish nor any implCallback method is called.
     */
    @Override
    public void login(Activity activity, CommonSdkLoginInfo info) {
    }

    @Override
    public void openImmersive() {

    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo info) {
    }

    /**
     * Returns false together with hasExitView, so the game has to provide its own exit handling.
     */
    @Override
    public boolean showExitView(Activity activity) {
        return false;
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo besdksdkInfo) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isHide) {

    }

    @Override
    public void DoRelease(Activity activity) {

    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData data) {

    }


    /**
     * Callers of getOderId must cope with a null ResultInfo from this channel.
     */
    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    /**
     * The user id, version and channel ID are all null, unlike the other channels, which return
     * fixed strings.
     */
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

    @Override
    public boolean hasExitView() {
        return false;
    }

    /**
     * Both data-sharing methods return null rather than empty collections, so callers must check
     * for null before reading.
     */
    @Override
    public HashMap<String, String> getDataMap(Activity activity, String version) {
        return null;
    }

    @Override
    public JSONObject getDataJson(Activity context, String version) {
        return null;
    }

    /**
     * The role message, task and honor reports are accepted and discarded.
     */
    @Override
    public void roleMsg(Activity activity, CommonSdkExtendData data) {

    }

    @Override
    public void roleTask(Activity activity, CommonSdkExtendData data) {

    }

    @Override
    public void roleHonor(Activity activity, CommonSdkExtendData data) {

    }
}
