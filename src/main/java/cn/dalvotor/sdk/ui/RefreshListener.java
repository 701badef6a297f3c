/*
 * On a refresh from the base view, highlights the phone tab, blackens the other two and rebuilds
 * the phone and email layouts from the current account info, so a newly bound mobile or email
 * appears.
 */
package cn.dalvotor.sdk.ui;

import android.graphics.Color;

import cn.dalvotor.sdk.util.Logger;

class RefreshListener implements BaseAccountView.OnRefreshView{
	final PasswordAmendView pwdView;
	RefreshListener(PasswordAmendView view){
		pwdView = view;
	}
	@Override
	public void onRefreshView() {
		pwdView.phoneTab.setTextColor(pwdView.highlightColor);
    	pwdView.userPwdTab.setTextColor(Color.BLACK);
    	pwdView.emailTab.setTextColor(Color.BLACK);
    	
    	pwdView.initAccountActivity();
    	
    	pwdView.refreshEmail();
    	Logger.d("PasswordAmendView.refreshBindView");
		
	}
}
