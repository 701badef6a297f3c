/*
 * Gives the game one process-wide entry point whose methods mostly forward to a single
 * DalvotorSdkManager. Account queries (uid, age, real-name status, personal page) read the static
 * session and login flag in DalvotorService. The two charge-check methods build prompts on one
 * shared BaseHintDialog field; each call first dismisses the dialog left by an earlier call, then
 * chooses title, text and buttons from the type codes.
 */
package cn.dalvotor.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.dalvotor.sdk.api.AnimationCallBack;
import cn.dalvotor.sdk.api.Common3KCallBack;
import cn.dalvotor.sdk.api.ExitCallBack;
import cn.dalvotor.sdk.api.InitCallBack;
import cn.dalvotor.sdk.api.LoginCallBack;
import cn.dalvotor.sdk.entry.DalvotorPayInfo;
import cn.dalvotor.sdk.entry.GowaninitInfo;
import cn.dalvotor.sdk.entry.RoleData;
import cn.dalvotor.sdk.ui.BaseHintDialog;
import cn.dalvotor.sdk.util.ToastUitl;
import cn.dalvotor.sdk.util.WorkerHandler;

public class SdkCenterManger {

	private static SdkCenterManger instance;

	private SdkCenterManger(){}
	/**
	 * Created together with the singleton, so all forwarding calls share one manager and whatever
	 * state it holds.
	 */
	private DalvotorSdkManager coreManager = new DalvotorSdkManager();
	/**
	 * Holds at most one hint dialog; both charge-check methods replace it, so a new prompt never
	 * stacks on an old one.
	 */
	BaseHintDialog hintDialog = null;
	/**
	 * Synchronized so that concurrent first calls still build only one instance.
	 */
	public static synchronized SdkCenterManger getInstance(){
		if(instance == null)instance = new SdkCenterManger();
		return instance;
	}

	public void DoRelease(Context context) {
		coreManager.stopDalvotorService(context);
	}
	public void animation(Activity context , AnimationCallBack callBack){
		coreManager.setAnimationCallBack(context, callBack);
	}
	public void controlFlowView(Activity context,boolean visible) {
		coreManager.setFloatVisible(context, visible);
	}

	public void createFloatView(int[] position) {
		coreManager.setFloatPosition(position);
	}

	public String getUid() {
		// Returns the empty string when no session is loaded; otherwise it returns the session's
		// oldId as stored.
		String uid = "";
		if (DalvotorService.session != null) {
			uid = DalvotorService.session.oldId;
		}
		return uid;
	}
	public int getUserAge() {
		int age = 0;
		if(DalvotorService.session != null){
			age = DalvotorService.session.age;
		}
		return age;
	}

	public void init(Activity context, GowaninitInfo dalvotorInitInfo, InitCallBack initCallBack) {
		coreManager.init2(context, dalvotorInitInfo, initCallBack);
	}

	/**
	 * Call this with the application context: it sets up initX5 first, then WorkerHandler.
	 */
	public void initPluginInApplication(Context application) {
		coreManager.initX5(application);
		WorkerHandler.getInstance().init(application);
	}

	public boolean isRealName() {
		// Expects a loaded session, because session is read without a null check; only
		// realNameStatus 1 counts as verified.
		if(DalvotorService.session.realNameStatus == 1){
			return true;
		}
		return false;
	}

	public void sendExtendDataRoleCreate(Activity context, RoleData roleData) {
		coreManager.onRoleCreate(context, roleData);
	}

	public void setCommon3KSdkCallBack(Common3KCallBack common3KCallBack) {
		coreManager.setCommon3KCallBack(common3KCallBack);
	}

	public void setDebuggable(boolean debuggable) {
		coreManager.setDebug(debuggable);
	}

	public void showChargeCheck(final Activity context,int type,int refType,android.view.View.OnClickListener neutral,android.view.View.OnClickListener cancel){
		// The old dialog is dismissed before the type is checked, so type 0 also closes a prompt
		// that is still open.
		if(hintDialog != null){
			hintDialog.dismiss();
			hintDialog = null;
		}
		//0 不提示
		if(type == 0){
			return;
		}
		// Type 1 always shows one action button handled by LoginTwoClickListener; refType 0 asks
		// the user to set a daily limit, and any other value reports that the limit was exceeded
		// and adds a close image.
		if(type == 1){
			hintDialog = new BaseHintDialog(context);
			if(refType == 0){
				hintDialog.setTitle("请设置每日充值限额");
				hintDialog.setContent("根据国家政策要求,游戏账号充值前需对每日充值额度进行限定");
				hintDialog.setAction("前往设置限额");
			}else{

				hintDialog.setTitle("超过充值限额");
				hintDialog.setContent("您的充值总金额已超过您设置的充值限制，建议前往设置中心进行限额修改");
				hintDialog.setAction("调整充值限额");
				hintDialog.showCloseImage();
			}
			hintDialog.setActionClick(new LoginTwoClickListener(this,context));
			hintDialog.show();
		}
		// With type 2 and refType 0 the caller's neutral and cancel listeners drive two bottom
		// buttons; any other refType uses LoginThreeClickListener and ignores them. Types other
		// than 0, 1 and 2 leave the dialog null and show nothing.
		if(type==2){
			hintDialog = new BaseHintDialog(context);
			if(refType == 0){
				hintDialog.setTitle("请设置每日充值限额");
				hintDialog.setContent("根据国家政策要求,游戏账号充值前需对每日充值额度进行限定");
				hintDialog.setAction("继续充值" ,"前往设置");
				hintDialog.setBottomActionClick(neutral, cancel);
				hintDialog.showBottomAction();
			}else{
				hintDialog.setTitle("超过充值限额");
				hintDialog.setContent("您的充值总金额已超过您设置的充值限制，建议前往设置中心进行限额修改");
				hintDialog.setAction("调整限额设置");
				hintDialog.showCloseImage();
				hintDialog.setActionClick(new LoginThreeClickListener(this,context));
			}

			hintDialog.show();
		}
	}
	//未实名时充值限定
	public void showChargeCheckRealName(final Activity context,int type,android.view.View.OnClickListener neutral,android.view.View.OnClickListener cancel){

		if(hintDialog != null){
			hintDialog.dismiss();
			hintDialog = null;
		}
		//0 不提示,1 单按钮提示
		if(type == 0){
			return;
		}
		// Same type codes as showChargeCheck: 1 shows one button handled by LoginOneClickListener,
		// and 2 shows bottom buttons wired to the caller's listeners.
		if(type == 1){
			hintDialog = new BaseHintDialog(context);
			hintDialog.setTitle("请完善您的个人信息");
			hintDialog.setContent("根据国家政策要求,游戏充值时需使用有效身份证进行实名制验证,请补充提交您的个人信息");
			hintDialog.setAction("填写我的实名信息");
			hintDialog.setActionClick(new LoginOneClickListener(this,context));
			hintDialog.show();
		}
		if(type==2){
			hintDialog = new BaseHintDialog(context);
			hintDialog.setTitle("请完善您的个人信息");
			hintDialog.setContent("根据国家政策要求,游戏充值时需使用有效身份证进行实名制验证,请补充提交您的个人信息");
			hintDialog.showBottomAction();
			hintDialog.setAction("继续充值", "填写信息");
			hintDialog.setBottomActionClick(neutral, cancel);
			hintDialog.show();
		}
	}

	public void showChargeView(Activity context, DalvotorPayInfo dalvotorPayInfo) {
		coreManager.pay(context, dalvotorPayInfo);
	}

	public void showExitView(Activity context,ExitCallBack exitCallBack) {
		coreManager.showExitDialog(context , exitCallBack);
	}

	public void showPersonView(Activity context) {

		// Both the loggedIn flag and a session are needed; if either is missing the user gets a
		// toast asking them to log in first.
		if(DalvotorService.loggedIn && DalvotorService.session != null){
			AccountActivity.startWithPage(context,3);
		}else {
			ToastUitl.ToastMessage(context,"请先登录");
		}
	}

	public void showReloginView(Activity context, LoginCallBack callBack) {
		coreManager.logout(context, callBack);
	}

	public void showloginView(Activity context, LoginCallBack callBack) {
		coreManager.login(context, callBack);
	}

	public void submitExtendDataRoleLogin(Activity context, RoleData roleData) {
		coreManager.onRoleLogin(context, roleData);
	}
}
