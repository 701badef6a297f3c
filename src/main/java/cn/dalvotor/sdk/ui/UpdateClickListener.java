/*
 * Handles the action buttons of the password view. It validates the chosen flow's inputs, copies
 * them into the view's fields, sets requestType and starts an UpdatePasswordTask. The get-code
 * button instead shows a progress dialog and starts SendCodeRunnable on a new thread. The view's
 * requesting and counting flags keep a second request from starting while one runs.
 */
package cn.dalvotor.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.ToastUitl;

class UpdateClickListener implements View.OnClickListener{
	final PasswordAmendView pwdView;
	UpdateClickListener(PasswordAmendView view){
		pwdView = view;
	}

	@Override
	public void onClick(View v) {
		// Old-password flow. Checks run in order and the first failure shows its message and
		// stops, e.g. a new password "abc" passes the space and empty checks but fails the
		// six-character minimum.
		if (v == pwdView.userUpdateButton) {
			pwdView.requestType = 0;
			
			pwdView.newPwd = pwdView.newPwdInput.getText().toString();
			pwdView.oldPwd = pwdView.oldPwdInput.getText().toString();
			
			if (TextUtils.isEmpty(pwdView.oldPwd)) {
				ToastUitl.ToastMessage(pwdView.getContext(), "旧密码不能为空");
				return;
			}
			if(pwdView.oldPwd.contains(" ") || pwdView.newPwd.contains(" ")){
				ToastUitl.ToastMessage(pwdView.getContext(), "密码不能有空格");
				return ;
			}
			if (TextUtils.isEmpty(pwdView.newPwd)) {
				ToastUitl.ToastMessage(pwdView.getContext(), "新密码不能为空");
				return;
			}
			
			// The new password is compared with the session's stored password, not with the typed
			// old one.
			if(pwdView.newPwd.equals(DalvotorService.session.password)){
				ToastUitl.ToastMessage(pwdView.getContext(), "新密码与旧密码不能一致");
				return ;
			}
			
			if (pwdView.newPwd.length() < 6) {
				pwdView.showPasswordLengthShort();
				return ;
			}
			
			// The requesting check comes after validation, so invalid input still gets its message
			// while a request is running.
			if (pwdView.requesting) {
				return ;
			}
			pwdView.requesting = true;
			new UpdatePasswordTask(pwdView).execute(new Void[0]);
		} else if (v == pwdView.phoneUpdateButton) {
			// Phone flow needs a typed code, a new password of at least six characters, and a code
			// sign and timeout from an earlier successful send.
			pwdView.requestType = 1;
			pwdView.verifyCode  = pwdView.codeInput.getText().toString();
			if(TextUtils.isEmpty(pwdView.verifyCode)){
				ToastUitl.ToastMessage(pwdView.getContext(), "验证码不能为空");
				return ;
			}
			pwdView.newPwd = pwdView.phoneNewPwdInput.getText().toString();
			if (pwdView.newPwd.length() < 6) {
				pwdView.showPasswordLengthShort();
				return ;
			}else if (TextUtils.isEmpty(pwdView.codeSign)|| TextUtils.isEmpty(pwdView.codeTimeout)) {
				ToastUitl.ToastMessage(pwdView.getContext(), "请获取验证码");
				return ;
			}
			
			if(pwdView.newPwd.equals(DalvotorService.session.password)){
				ToastUitl.ToastMessage(pwdView.getContext(), "新密码与旧密码不能一致");
				return ;
			}
			
			if (pwdView.requesting) {
				return ;
			}
			pwdView.requesting = true;
			new UpdatePasswordTask(pwdView).execute(new Void[0]);
		}else if(v==pwdView.sendEmailButton){
			
			// The email flow sends no typed input, and requestType 2 alone selects it.
			if (pwdView.requesting) {
				return ;
			}
			pwdView.requesting = true;
			
			pwdView.requestType = 2;
			new UpdatePasswordTask(pwdView).execute(new Void[0]);
			
		}else if (v == pwdView.getCodeButton) {
			if (pwdView.counting) {
				return ;
			}else{
				// counting is set before the thread starts, so a second tap during the send is
				// ignored. SendCodeRunnable or CountdownHandler clears it later.
				pwdView.counting = true;
				pwdView.dialog = DialogHelper.showProgress(pwdView.getContext(), "", false);
				pwdView.dialog.show();
				new Thread(new SendCodeRunnable(this)).start();
			}
		}
		
	}
}
