/*
 * Submits the real name and ID number held on RealNameView in the background and applies the
 * reply. onPreExecute shows a progress dialog stored on the view, and doInBackground sends the
 * request. onPostExecute dismisses the dialog and clears the view's submitting flag. On code 0 it
 * marks the account and session as verified, records any returned age, notifies the registered
 * callback and switches the view to its success page.
 */
package cn.dalvotor.sdk.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameTask extends AsyncTask{
	final RealNameView realNameView;
	RealNameTask(RealNameView view){
		realNameView = view;
	}
	protected String requestRealName(Integer... params){
		int fromType = 0;
		// fromType is sent as an int. Null, empty or non-numeric text leaves it 0, e.g. "2" sends
		// 2 and "x" sends 0.
		if(realNameView.fromType!=null && !TextUtils.isEmpty(realNameView.fromType)){
			try{
				fromType = Integer.parseInt(realNameView.fromType);
			}catch(Exception e){
				
			}
		}
		return DalvotorApi.createHttpClient(realNameView.getContext())
			       .submitRealName(realNameView.realName, realNameView.idCard,fromType);
	}
	protected void handleRealNameResult(String response){
		if(realNameView.dialog!=null){
			realNameView.dialog.dismiss();
		}
		realNameView. submitting = false;

		// A null response shows the view's error hint. A reply whose JSON can't be parsed is only
		// logged, leaving the form as it was.
		if (response == null) {
			realNameView.showRealNameErr();
		} else {

			try {
				JSONObject json = new JSONObject(response);
				if (json.getInt("code") == 0) {
					// 已实名，更新状态
					AccountActivity.accountInfo.setRealNameStatus(1);
					
					if(DalvotorService.session!=null){
						DalvotorService.session.realNameStatus = 1;
						
						// The age is read from the payload returned by parseResponse, not from the
						// outer JSON. The callback gets session.age even when no age was present,
						// so it then receives the earlier value.
						String s = DalvotorApi.createHttpClient(realNameView.getContext())
						                 .parseResponse(response);
						JSONObject obj  = new JSONObject(s);
						if(obj.has("age")){
							DalvotorService.session.age = obj.getInt("age");
						}
						
						if(DalvotorService.common3KCallBack!=null){
							DalvotorService.common3KCallBack.realNameOnFinish(DalvotorService.session.age);
						}
					}
					realNameView. showSuccessView();
				} else {
					ToastUitl.ToastMessage(realNameView. getContext(), json.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected Object doInBackground(Object... params) {
		return requestRealName((Integer[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		handleRealNameResult((String)result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		realNameView.dialog = DialogHelper.showProgress(realNameView. getContext(), "", false);
		realNameView.dialog.show();
	}
	
}
