package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the email bind or unbind request off the UI thread and reports the outcome on it.
 */
class BindEmailView$BindEmail extends AsyncTask<Integer, Void, String> {

	final BindEmailView view;

	BindEmailView$BindEmail(BindEmailView view) {
		super();
		this.view = view;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The progress dialog is kept on the view so the result handler can dismiss it.
		view.dialog = DialogHelper.showProgress(view.getContext(), "", false);
		view.dialog.show();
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
		// Any other action code sends nothing and returns null, which is reported as an error.
		if(params[0] == 1){
			result = DalvotorApi.createHttpClient(view.getContext()).getDeviceValue(view.email);
		}else if(params[0] == 2){
			result = DalvotorApi.createHttpClient(view.getContext()).unbindMail();
		}
		return result;
	}

	protected void handleResult(String result) {
		// Re-enables the button before anything that could throw, so a parse failure does not lock
		// the view.
		view.submitting = false;
		if(view.dialog != null){
			view.dialog.dismiss();
		}
		if (result == null) {
			ToastUitl.ToastMessage(view.getContext(), "\u7ed1\u5b9a\u51fa\u9519");
		}else{
			try {
				JSONObject obj = new JSONObject(result);
				if(obj.getInt("code") != 0){
					ToastUitl.ToastMessage(view.getContext(), obj.getString("msg"));
				}else{
					// On success, an empty message shows the success dialog, while any other
					// message is shown as a toast instead.
					if(obj.getString("msg").equals("")){
						view.showBindEmailDialogOk(null);
					}else{
						ToastUitl.ToastMessage(view.getContext(), obj.getString("msg"));
					}
					InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
					//得到InputMethodManager的实例 
					
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//强制隐藏键盘 
				}
			} catch (JSONException e) {
				// A malformed response is only logged; the user gets no feedback.
				e.printStackTrace();
			}
			
		}
	}
}
