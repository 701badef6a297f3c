package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits the bind (1) or unbind (2) request together with the code sign and timeout from the last
 * send-code reply.
 */
class BindPhoneView$BindPhone extends AsyncTask<Integer, Void, String> {

	final BindPhoneView view;

	BindPhoneView$BindPhone(BindPhoneView view) {
		super();
		this.view = view;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		view.progressDialog = DialogHelper.showProgress(view.getContext(), "", false);
		view.progressDialog.show();
	}

	@Override
	protected String doInBackground(Integer... params) {
		return callApi(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	protected String callApi(Integer... params) {
		String result = null;
		if (params[0] == 1) {// 绑定手机号
			result = DalvotorApi.createHttpClient(view.getContext()).bindPhone(view.phone, view.code, view.codeSign, view.timeout);
		} else if (params[0] == 2) {// 解绑手机号
			result = DalvotorApi.createHttpClient(view.getContext()).unbindPhone(view.phone, view.code, view.codeSign, view.timeout);

		}
		return result;
	}

	protected void handleResult(String result) {
		
		if (view.progressDialog != null) {

			view.progressDialog.dismiss();
		}
		// Hiding the keyboard is best effort; any failure is only logged.
		try {
			InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
			//得到InputMethodManager的实例 
			
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//强制隐藏键盘 
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a null result, requesting is never cleared.
		if (result == null) {
			if(view.bound){
				view.showBindPhoneErr();
				
			}else{
				view.showUnBindPhoneErr();
			}
		} else {
			try {
				JSONObject obj = new JSONObject(result);
				if (obj.getInt("code") != 0) {
					ToastUitl.ToastMessage(view.getContext(), obj.getString("msg"));
				} else {
					if(view.bound){
						//绑定成功
						if(DalvotorService.session != null){
							DalvotorService.session.mobile = view.phone;
						}
						AccountActivity.accountInfo.setMobile(view.phone);
						view.showBindPhoneOk(new BindPhoneView$BindPhone$1(this));
						
					}else{
						//解绑成功，清空session手机号
						if(DalvotorService.session != null){
							DalvotorService.session.mobile = "";
						}
						AccountActivity.accountInfo.setMobile("");
						
						view.showUnBindPhoneOk(new BindPhoneView$BindPhone$2(this));
					}
				
					//停止倒计时并切换绑定/解绑界面
					view.cancelCountdown = true;
					// Flips to the opposite screen: bind success shows unbind, and unbind success
					// shows bind.
					BindPhoneView.updateState(view, !view.bound);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			view.requesting = false;
		}
	}
}
