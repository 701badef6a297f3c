package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.util.Logger;

/**
 * Process-wide facade over a single ISdkManager. Only the two initPluginInAppcation overloads and
 * initCommonSdk create the delegate; every other method dereferences sdkManager directly, so
 * calling one before those throws NullPointerException.
 */
public class CommonSdkManger {
	 /**
	  * Static, so the delegate is shared even if more than one CommonSdkManger were built; it is
	  * filled once and never reset.
	  */
	 private static ISdkManager sdkManager;
	 private static CommonSdkManger instance; 
	 
	    /**
	     * Lazily fetches the delegate on first use. The factory may return null if creation threw,
	     * in which case this caches nothing and tries again on the next call.
	     */
	    private  ISdkManager getSdkManager(Context context) {
	    	if(sdkManager == null){
	    		sdkManager = SdkManagerFactory.getSdkManager(context);
	    	}
	     return sdkManager;
	    }
	    
	    /**
	     * Meant for Application startup: MultiDex must be installed before any class that lives in
	     * a secondary dex is touched, so it runs before the delegate is created.
	     */
	    public void initPluginInAppcation(Context context) {
	    	try {
	    		MultiDex.install(context);
	    	} catch (NoClassDefFoundError e) {
	    		Logger.d("dont need multidex");
	    	}
		getSdkManager(context).initPluginInAppcation(context);
	}
	    
	    public void initPluginInAppcation(Application application,Context context) {
	        getSdkManager(context).initPluginInAppcation(application,context);
	    }
	    
	    public void initCommonSdk(Activity context, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
	        getSdkManager(context).initCommonSdk(context,initInfo,callBack);
	    }
	    
	    /**
	     * Synchronized so concurrent first calls cannot create two instances.
	     */
	    public static synchronized CommonSdkManger getInstance(){  
	        if(instance == null) {  
	        	instance = new CommonSdkManger();  
	        }  
	        return instance;  
	    } 
	    
	    /**
	     * Both log lines dereference sdkManager, so this fails with NullPointerException if no
	     * init method ran first.
	     */
	    public void showLoginView(Activity context, CommonSdkLoginInfo loginInfo) {
	        Log.i("commonsdk", "当前融合版本"+sdkManager.getCurrentCommonSdkVersionName());
	        Log.i("commonsdk", "当前sdk版本"+sdkManager.getCurrentVersionName());
	        sdkManager.showLoginView(context, loginInfo);
	    }
	    
	    public void showChargeView(Activity context, CommonSdkChargeInfo chargeInfo) {
	        	sdkManager.showChargeView(context, chargeInfo);
	    }
	    
	    public boolean ShowExitView(Activity context) {
	        return sdkManager.showExitView(context);
	    }
	    
	    public void showReLogionView(Activity context, CommonSdkLoginInfo loginInfo) {
	    	sdkManager.showReLogionView(context,loginInfo);
	    }

	    public void controlFlowView(Activity activity, boolean b) {
	    	sdkManager.controlFlowView(activity, b);
	    }
	        
	    public void DoRelease(Activity context){
	    	sdkManager.onDestroy(context);
	    }
	    public void sendExtendData(Activity context,CommonSdkExtendData extendData) {
	        sdkManager.sendExtendData(context,extendData);
	    }
	    public void sendExtendDataRoleCreate(Activity context,CommonSdkExtendData extendData) {
	        sdkManager.sendExtendDataRoleCreate(context,extendData);
	    }
	    public void sendExtendDataRoleLevelUpdate(Activity context,CommonSdkExtendData extendData) {
	        sdkManager.sendExtendDataRoleLevelUpdate(context,extendData);
	    }
	    public void sendExtendDataRoleMsg(Activity context,CommonSdkExtendData extendData) {
	        sdkManager.sendExtendDataRoleMsg(context,extendData);
	    }
	    public void sendExtendDataRoleTask(Activity context,CommonSdkExtendData extendData) {
	        sdkManager.sendExtendDataRoleTask(context,extendData);
	    }
	    public void sendExtendDataRoleHonor(Activity context,CommonSdkExtendData extendData) {
	        sdkManager.sendExtendDataRoleHonor(context,extendData);
	    }

	    public void openImmersive(){
	    	Logger.d("openImmersive");
	    	sdkManager.openImmersive();
	    }
	    
	    public void updateApk(Context context,boolean force,Handler handler){
	    	sdkManager.updateApk(context,force,handler);
	    }
	    
	    /**
	     * Always returns false and does nothing else; it never reaches the delegate.
	     */
	    public boolean logOut(Activity context) {
	    	Log.i("commonsdk", "logOut 接口已废弃");
	    	return false;
	    }
	    
	    public void onStop(Activity context) {
	        sdkManager.onStop(context);
	    }
	    public void onWindowFocusChanged() {
	        sdkManager.onWindowFocusChanged();
	    }
	    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	        sdkManager.onActivityResult(requestCode, responseCode, intent);
	    }
	    public void onRestart(Activity context) {
	        sdkManager.onRestart(context);
	    }

	    public void onStart(Activity context) {
	       sdkManager.onStart(context);
	    }
	    public void onNewIntent(Intent newintent) {
	    	sdkManager.onNewIntent(newintent);
	    }
	    public void onConfigurationChanged(Configuration newConfig) {
	    	sdkManager.onConfigurationChanged(newConfig);
	    }
	    
	    /**
	     * getChanleId below delegates to getKKKChanleId, while this one delegates to
	     * getPlatformChanleId; the two ids are distinct.
	     */
	    public  int getPlatformChanleId(Context context){
	    	return sdkManager.getPlatformChanleId(context);
	    }
	    
	    public  String getChanleId(Context context){
	    	return sdkManager.getKKKChanleId(context);
	    }
	    
	    public String getCurrentVersionName(){
	    	return sdkManager.getCurrentVersionName();
	    }
	    
	    public String getCurrentCommonSdkVersionName(){
	    	return sdkManager.getCurrentCommonSdkVersionName();
	    }
	    
	    public String getCurrentUserId(Activity activity){
	    	return sdkManager.getCurrentUserId(activity);
	    }
	    
	    
	    public void initGamesApi(Application application){
	    	Logger.d("commonSDkmanger  line:224");
	    	sdkManager.initGamesApi(application);
	    }
	    
	    //退出游戏是否显示退出页面
	    public boolean hasExitView(Context context){
	    	return sdkManager.hasExitView(context);
	    }
	    
	    public void sysUserId(String userId){
	    	sdkManager.sysUserId(userId);
	    }

	    public void postGiftCode(String giftCode){
	    	sdkManager.postGiftCode(giftCode);
	    }

	    public  void showReLoginBefore(Activity activity){
	    	sdkManager.showReLoginBefore(activity);
	    }
	    
	    public void openGmPage(Context context,String gmUrl){
	    	sdkManager.openGmPage(context,gmUrl);
	    }
	    
	    public int getUserAge() {
	        return sdkManager.getUserAge();
	    }
	
	    public void getVipGrade(DALVOTORCallback callback){
			sdkManager.getVipGrade(callback);
		}
}
