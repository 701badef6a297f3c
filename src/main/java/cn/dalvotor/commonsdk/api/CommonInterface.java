package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

/**
 * 渠道对接接口,每个渠道实现类都要实现
 */
public interface CommonInterface {

	/**
	 * 初始化渠道sdk,结果通过callBack.initOnFinish通知游戏
	 */
	void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback implCallback);

	void login(Activity activity, CommonSdkLoginInfo loginInfo);

	/**
	 * chargeInfo carries the amount in fen, with the order fields the SDK filled after placing the
	 * order.
	 */
	void charge(Activity activity, CommonSdkChargeInfo chargeInfo);

	void reLogin(Activity activity, CommonSdkLoginInfo loginInfo);

	boolean showExitView(Activity activity);

	/**
	 * 渠道是否有自己的退出界面
	 */
	boolean hasExitView();

	boolean getAdult(Activity activity);

	boolean showPersonView(Activity activity);

	/**
	 * 显示/隐藏浮动工具栏
	 */
	void controlFlow(Activity activity, boolean show);

	void setDebug(boolean debug);

	void submitExtendData(Activity activity, CommonSdkExtendData extendData);

	/**
	 * Takes the Activity, like every other call here that touches the screen.
	 */
	void DoRelease(Activity activity);

	/**
	 * 渠道自己下单时返回订单信息
	 */
	ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity);

	String getUserId();

	String getVersionName();

	/**
	 * Implementations here return a short lowercase name such as "meizu" or "uc".
	 */
	String getChannelID();
}
