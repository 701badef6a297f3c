/*
 * Sends the password change for the flow in requestType in the background, using the fields
 * UpdateClickListener filled in. onPreExecute shows a progress dialog, and doInBackground calls
 * updatePassword. onPostExecute clears requesting, dismisses the dialog and handles the reply. On
 * success it stops any countdown, stores and saves the new password in the session, resets the
 * inputs and shows a success hint.
 */
package cn.dalvotor.sdk.ui;

import android.os.AsyncTask;
import android.os.Message;

import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePasswordTask extends AsyncTask {
	final PasswordAmendView pwdView;
	UpdatePasswordTask(PasswordAmendView view){
		pwdView = view;
	}
	protected String requestUpdate(Void... params) {
		return DalvotorApi.createHttpClient(pwdView.getContext()).updatePassword(pwdView.requestType, pwdView.newPwd, pwdView.oldPwd, pwdView.verifyCode, pwdView.codeSign, pwdView.codeTimeout);
	}
	protected void handleUpdateResult(String response) {
		pwdView.requesting = false;
		if(pwdView.dialog!=null){
			pwdView.dialog.dismiss();
		}
		
		// A null response shows the generic error. Code 1101 gets a fixed wrong-password text, and
		// any other non-zero code shows the server's msg.
		if (response == null) {
			pwdView.showUpdatePwdErr();
		} else {
			try {
				JSONObject json = new JSONObject(response);
				if (json.getInt("code") != 0) {
					if(json.getInt("code")==1101){
						pwdView.showUpdatePwdErr("您当前填写的密码有误\n请确认后重新填写");
					}else{
						pwdView.showUpdatePwdErr(json.getString("msg"));
					}
				} else {
					// Clearing counting ends the SendCodeRunnable loop at its next tick, and the
					// -1 message resets the code button label at once.
					pwdView.counting = false;
					
					Message msg = new Message();
					msg.what = 1;
					msg.obj = -1;
					pwdView.handler.sendMessage(msg);
					
					// Both session password fields take the new value before the session is saved
					// asynchronously, so the old-password box below is refilled with the new
					// password.
					DalvotorService.session.password = pwdView.newPwd;
					DalvotorService.session.newPassword = pwdView.newPwd;	
					ApiClient.getInstance(pwdView.accountActivity).saveSessionAsync(DalvotorService.session);

					// An empty msg clears the typed values. A non-empty msg is only toasted and
					// the inputs keep their text.
					if(json.getString("msg").equals("")){
						pwdView.newPwd = "";
						pwdView.oldPwd = "";
						if (pwdView.newPwdInput != null) {
							pwdView.newPwdInput.setText("");
						}
						if (pwdView.oldPwdInput != null) {
							pwdView.oldPwdInput.setText(DalvotorService.session.password);
						}
						if (pwdView.codeInput != null) {
							pwdView.codeInput.setText("");
						}
						
						if (pwdView.phoneNewPwdInput != null) {
							pwdView.phoneNewPwdInput.setText("");
						}
					}else{
						ToastUitl.ToastMessage(pwdView.getContext(), json.getString("msg"));
					}
					
					// The email flow shows its own dialog. The other two flows get a hint whose
					// closing pops this view through UpdatePasswordHintCallback.
					if(pwdView.requestType==2){
						pwdView.showEmailDialogOk();
					}else{
						pwdView.showUpdatePwdOk(new UpdatePasswordHintCallback(this));	
					}	
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}				
	}
	@Override
	protected Object doInBackground(Object... params) {
		return requestUpdate((Void[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		handleUpdateResult((String)result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pwdView.dialog = DialogHelper.showProgress(pwdView.getContext(), "", false);
		pwdView.dialog.show();
	}
	
}
