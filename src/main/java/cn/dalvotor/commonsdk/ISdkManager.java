package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;

/**
 * Contract for the channel-specific SDK behind CommonSdkManger. Activity lifecycle and result
 * callbacks have to be forwarded from the host game's Activity for the channel SDK to work.
 */
public interface ISdkManager {
	void initPluginInAppcation(Context context);
	
	void initPluginInAppcation(Application application,Context context);
	
	void initCommonSdk(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack);
	
	/**
	 * Version of the underlying channel SDK, as opposed to the common layer's version below.
	 */
	String getCurrentVersionName();
	
	String getCurrentCommonSdkVersionName();
	
	String getCurrentChannelName();
	
	/**
	 * CommonSdkManger.DoRelease calls this method.
	 */
	void onDestroy(Activity activity);
	
	void onResume(Activity activity);
	
	void onPause(Activity activity);
	
	void onStop(Activity activity);

    void onStart(Activity activity);
    
    void onRestart(Activity activity);
    
    void onWindowFocusChanged();
    
    void onActivityResult(int requestCode, int responseCode, Intent intent);
    
    void onNewIntent(Intent newintent);
    
    void sendExtendData(Activity context,CommonSdkExtendData extendData);
    
    void sendExtendDataRoleCreate(Activity context,CommonSdkExtendData extendData);
    
    void sendExtendDataRoleLevelUpdate(Activity context,CommonSdkExtendData extendData);
    
    void sendExtendDataRoleMsg(Activity context,CommonSdkExtendData extendData);
    
    void sendExtendDataRoleTask(Activity context,CommonSdkExtendData extendData);
    
    void sendExtendDataRoleHonor(Activity context,CommonSdkExtendData extendData);
    
    void showLoginView(Activity context,CommonSdkLoginInfo LoginInfo);
    
    void showChargeView(Activity context,CommonSdkChargeInfo chargeinfo);
    
    boolean showExitView(Activity context);
    
    void showReLogionView(Activity context,CommonSdkLoginInfo LoginInfo);
    
    void controlFlowView(Activity activity,boolean b);
    
    void onConfigurationChanged(Configuration newConfig);
    
    void openImmersive();
    
    void updateApk(Context context,boolean force,Handler handler);
    
    String getKKKChanleId(Context context);
    
    int getPlatformChanleId(Context context);

    /**
     * Called by WelcomeAcitivity; the implementation must call onSuccess on the callback to move
     * to the game's main activity, because onFailure is ignored there.
     */
    void initWelcomeActivity(Activity activity,DALVOTORCallback dalvotorCallback);
    
    String getCurrentUserId(Activity activity);
    
    void initGamesApi(Application application);
    
    boolean hasExitView(Context context);
    
    void sysUserId(String userId);
    
    void postGiftCode(String giftCode);
    
    void showReLoginBefore(Activity activity);
    
    void openGmPage(Context context,String gmUrl);
    
    int getUserAge();
    void getVipGrade(DALVOTORCallback callback);
}
