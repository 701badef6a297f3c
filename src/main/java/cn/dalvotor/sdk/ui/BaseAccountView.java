/*
 * Base layout for account-centre pages. It keeps a reference to the account activity and registers
 * refresh listeners in a static list on AccountActivity. Any page can call refreshView to notify
 * every listener. It also builds a web page view, kept in a static field, and shows single- or
 * two-button hint dialogs. Most public methods only fill those dialogs with fixed titles, texts
 * and button labels.
 */
package cn.dalvotor.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.util.Logger;

import java.util.ArrayList;

public abstract class BaseAccountView extends RelativeLayout{
	/**
	 * Static, so one page is shared by all instances; each initWebView call replaces it.
	 */
	public static WebViewPage webViewPage;
	/**
	 * Only the one-argument constructor fills this; views built through the other constructors
	 * keep null until setActivity is called.
	 */
	AccountActivity accountActivity;
	Dialog dialog;
	/**
	 * Holds the most recently created hint dialog; every showDialog call overwrites it.
	 */
	BaseHintDialog hintDialog;
	
	public BaseAccountView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
	}
	public BaseAccountView(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	public BaseAccountView(Context context) {
		super(context);
		initAccountActivity();
	}
	
	private void initAccountActivity(){
		accountActivity = AccountActivity.getInstance();
	}
	protected void addRefreshView(OnRefreshView view){
		// The list is created lazily and never checks for duplicates, so adding the same listener
		// twice makes it refresh twice.
		if(AccountActivity.pageList == null){
			AccountActivity.pageList = new ArrayList<BaseAccountView.OnRefreshView>();
		}
		AccountActivity.pageList.add(view);
		Logger.d("onRefreshView.tostring  "+view.toString());
	}
	public View initWebView(String url,Activity activity){
		return initWebView(url, activity,null);
	}
	public View initWebView(String url,Activity activity,TextView tvTitle){
		// A new page is built on every call rather than reusing the static one.
		webViewPage = new WebViewPage(activity);
		webViewPage.setActivity(activity);
		if(tvTitle!=null){
			webViewPage.setTitleTextView(tvTitle);
		}
		webViewPage.loadUrl(url);
		return webViewPage;
	}
	public void refreshView(){
		// With no list or an empty list there is nothing to notify.
		if(AccountActivity.pageList == null || AccountActivity.pageList.size() <= 0){
			return ;
		}
		
		// Listeners are called in the order they were added.
		for (Object view : AccountActivity.pageList) {
			((OnRefreshView) view).onRefreshView();
		}
	}
	public void setActivity(AccountActivity activity) {
		this.accountActivity = activity;
	}
	public interface OnRefreshView{
		public void onRefreshView();
	}
	
	
	//通用提示框
	public void showDialog(String title,String text,String rightAction,final HintDialogCallback cb){
		// Single-button dialog; the callback may be null, as the retry prompts below pass.
		hintDialog = new BaseHintDialog(getContext());
		hintDialog.setTitle(title);
		hintDialog.setContent(text);
		hintDialog.setAction(rightAction);
		hintDialog.setActionClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click reads the field at click time, so it closes whichever hint dialog was
				// created last. It is closed before the callback runs.
				hintDialog.dismiss();
				if(cb!=null){
					cb.dismiss();
				}
			}
		});
		hintDialog.show();
	}
	/**
	 * Two-button variant; the dialog is returned so the caller can close it from its own
	 * listeners.
	 */
	public BaseHintDialog showDialog(String title,String text,String leftAction,String rightAction,OnClickListener leftListenre,OnClickListener rightListener){
		hintDialog = new BaseHintDialog(getContext());
		hintDialog.setTitle(title);
		hintDialog.setContent(text);
		hintDialog.setAction(leftAction, rightAction);
		hintDialog.showBottomAction();
		hintDialog.setBottomActionClick(leftListenre,rightListener);
		hintDialog.show();
		return hintDialog;
	}
	public interface HintDialogCallback{
		public void dismiss();
	}
	
	
	//绑定手机提示
	public void showBindPhoneErr(){
		// Null callback: tapping the button only closes the dialog.
		showDialog("绑定失败", "绑定手机失败，请再试一试", "再试一次",null);
	}
	public void showBindPhoneOk(HintDialogCallback cb){
		showDialog("绑定成功", "绑定手机成功", "回到个人中心",cb);
	}
	//解绑手机提示
	public void showUnBindPhoneErr(){
		showDialog("解绑失败", "解绑手机失败，请再试一试", "再试一次",null);
	}
	public void showUnBindPhoneOk(HintDialogCallback cb){
		showDialog("解绑成功", "解绑手机成功", "回到个人中心",cb);
	}
	//绑定邮箱
	public void showBindEmailDialogOk(HintDialogCallback cb){
		showDialog("邮件已发送", "请进入邮箱查收并点击链接\n（邮件有效期为1小时）", "我知道了",cb);
	}
	//绑定邮箱
	public void showEmailDialogOk(){
		showDialog("邮件已发送", "请进入邮箱查收并点击链接\n（邮件有效期为1小时）", "我知道了",null);
	}
	public void showUnbindEmailDialogOk(HintDialogCallback cb){
		showDialog("邮件已发送", "请进入邮箱查收并点击链接\n（邮件有效期为1小时）", "我知道了",cb);
	}
	//实名认证
	public void showRealNameErr(){
		showDialog("认证失败", "实名认证信息失败，请再试一试", "再试一次",null);
	}
	//修改密码
	public void showUpdatePwdErr(){
		showDialog("修改密码失败", "修改密码失败，请再试一试", "再试一次",null);
	}
	/**
	 * Same as the no-argument version but shows the caller's message, for example a server error
	 * text.
	 */
	public void showUpdatePwdErr(String message){
		showDialog("修改密码失败", message, "再试一次",null);
	}
	
	public void showUpdatePwdOk(HintDialogCallback cb){
		showDialog("修改密码成功", "修改密码成功", "回到个人中心",cb);
	}
	//保存信息
	public void showSaveUserinfoErr(){
		showDialog("保存失败", "保存信息失败，请再试一试", "再试一次",null);
	}
	public void showSaveUserinfoOk(HintDialogCallback cb){
		showDialog("保存成功", "保存信息成功", "回到个人中心",cb);
	}
	public void showPasswordErr(){
		showDialog("当前密码填写错误", "您当前填写的密码有误，请确认后重新填写", "再试一次",null);
	}
	public void showPasswordLengthShort(){
		showDialog("密码长度不符合要求", "您设置的新密码长度不符合要求\n请重新填写", "再试一次",null);
	}
	//充值限额
	public void showRechargeLimitErr(){
		showDialog("设置失败", "设置充值限额失败，请再试一试", "再试一次",null);
	}
	public void showRechargeLimitOk(HintDialogCallback cb){
		showDialog("设置成功", "设置充值限额成功", "回到个人中心",cb);
	}
	//解绑手机提示
	public BaseHintDialog showUnBindPhoneHint(String userName,OnClickListener leftListenre,OnClickListener rightListener){
		// The user name is concatenated inside quotes; a null name would appear as the text null.
		return showDialog("账号安全提示", "请谨记账号\""+userName+"\"的登录密码\n解绑手机后若密码丢失,无法找回", "继续解绑","重置密码",leftListenre,rightListener);
	}
}
