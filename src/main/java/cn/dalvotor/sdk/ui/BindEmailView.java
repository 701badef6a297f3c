/*
 * Shows either a form to bind an email to the account in AccountActivity.accountInfo or a form to
 * unbind the stored one. refreshView picks the form from whether that account has an email. A
 * button click reads the bound flag to choose action 1 (bind the typed, validated address) or
 * action 2 (unbind the stored address), then runs the BindEmail task. That task calls the API off
 * the main thread and handles the JSON reply back on it. The submitting flag blocks a second
 * request until handleResult, or a failed validation, clears it.
 */
package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.util.ToastUitl;
import cn.dalvotor.sdk.util.Utils;
import cn.kkk.sdk.util.StrUtil;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.DialogHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 个人中心 绑定 或者 解绑 邮箱视图
 * 
 * 
 */
public class BindEmailView extends BaseAccountView implements
		View.OnClickListener {

	private Button bindButton;
	private TextView hintText;
	private EditText emailInput;
	/**
	 * Address sent by the task; onClick sets it just before execute, so the background call reads
	 * the value from that click.
	 */
	String email;
	/**
	 * 1 means bind and 2 means unbind; it is passed as the task parameter and matched in callApi.
	 */
	private int action = 0;
	
	///提交请求的时候
	boolean submitting;
	/**
	 * True while the unbind form is shown; only initAccountActivity and showBoundState set it.
	 */
	private boolean bound;

	public BindEmailView(Context context) {
		super(context);
		initView(context);
	}

	public BindEmailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BindEmailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 显示未绑定邮箱时的界面
	 */
	private void initAccountActivity(){
		// In the unbound state the field is emptied and enabled so the user can type an address.
		bound = false;
		submitting = false;
		hintText.setText("\u7ed1\u5b9a\u90ae\u7bb1\u53ef\u63d0\u5347\u8d26\u53f7\u5b89\u5168\u7b49\u7ea7\n\u8bf7\u8f93\u5165\u63d0\u793a\u8fdb\u884c\u9a8c\u8bc1\u7ed1\u5b9a");
		emailInput.setText("");
		emailInput.setEnabled(true);
		bindButton.setText("\u7ed1\u5b9a\u90ae\u7bb1");
		
	}

	

	private void initView(Context context) {
		LayoutInflater.from(getContext()).inflate(
				getResources().getIdentifier("dalvotor_bound_mail", "layout",
						getContext().getPackageName()), this);

		bindButton = (Button) findViewById(getResources().getIdentifier("dalvotor_btn_bind_email",
				"id", getContext().getPackageName()));
		
		hintText = (TextView) findViewById(getResources().getIdentifier("dalvotor_hint",
				"id", getContext().getPackageName()));
		
		emailInput = (EditText) findViewById(getResources().getIdentifier("dalvotor_et_email",
				"id", getContext().getPackageName()));
		
		bindButton.setOnClickListener(this);
		
		refreshView();
		
	}
	
	/**
	 * 显示状态
	 * @param bound true 表示尚未绑定邮箱，false 表示已经绑定
	 */
	private void showState(boolean bound){
		if(bound){
			initAccountActivity();
		}else{
			showBoundState();
		}
	}
	/**
	 * 显示已经绑定邮箱时的界面
	 */
	private void showBoundState() {
		bound = true;
		submitting = false;
		hintText.setText("\u60a8\u7684\u8d26\u53f7\u5df2\u7ed1\u5b9a\u90ae\u7bb1\n\u89e3\u9664\u7ed1\u5b9a\u4f1a\u964d\u4f4e\u8d26\u6237\u7684\u5b89\u5168\u7b49\u7ea7");
		// Reads accountInfo without a null check; refreshView reaches this path only when
		// accountInfo is non-null and has a non-empty email. The field is disabled so the shown
		// address can't be edited.
		emailInput.setText("" + StrUtil.getDisplayEmail(AccountActivity.accountInfo.getEmail()));
		emailInput.setEnabled(false);
		bindButton.setText("\u89e3\u9664\u7ed1\u5b9a");
	
	}
	
	@Override
	public void onClick(View v) {
		if (v == bindButton) {
			// A tap while a task is in flight is ignored; the flag is cleared in handleResult, or
			// below when validation fails.
			if(submitting){
				//如果请求绑定了
				return;
			}else{
				submitting = true;
			}
			// Unbinding sends the stored address rather than the field text, because the field
			// holds the getDisplayEmail version.
			if (bound) {
				//解除绑定
				email = AccountActivity.accountInfo.getEmail();
				action = 2;
				new BindEmail(this).execute(action);
			} else {
				//绑定
				email = emailInput.getText().toString();
				if(Utils.emailValidation(email)){
					action = 1;
					new BindEmail(this).execute(action);
				}else{

					ToastUitl.ToastMessage(getContext(), "\u90ae\u7bb1\u683c\u5f0f\u4e0d\u6b63\u786e");
					// Reset so the user can correct the address and tap again.
					submitting = false;
				}
			}
			
		} 
	}

	@Override
	public void refreshView() {
		// A null accountInfo or an empty email both lead to the bind form; only a non-empty email
		// shows the unbind form.
		if(AccountActivity.accountInfo != null){
			if(TextUtils.isEmpty(AccountActivity.accountInfo.getEmail())){
				this.showState(true);
			}else{
				this.showState(false);
			}
		}else{
			this.showState(true);
		}
	}

	/**
	 * onPreExecute shows a progress dialog on the main thread, callApi runs on a background
	 * thread, and handleResult runs back on the main thread.
	 */
	static class BindEmail extends AsyncTask<Integer, Void, String> {

		final BindEmailView view;

		BindEmail(BindEmailView view) {
			super();
			this.view = view;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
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
			// Action 1 calls getDeviceValue with the email and action 2 calls unbindMail; any
			// other value leaves result null, which handleResult reports with an error toast.
			if(params[0] == 1){
				result = DalvotorApi.createHttpClient(view.getContext()).getDeviceValue(view.email);
			}else if(params[0] == 2){
				result = DalvotorApi.createHttpClient(view.getContext()).unbindMail();
			}
			return result;
		}

		protected void handleResult(String result) {
			// Cleared before parsing, so every outcome, including a JSON error, allows a new tap.
			view.submitting = false;
			if(view.dialog != null){
				view.dialog.dismiss();
			}
			if (result == null) {
				ToastUitl.ToastMessage(view.getContext(), "\u7ed1\u5b9a\u51fa\u9519");
			}else{
				try {
					JSONObject obj = new JSONObject(result);
					// A nonzero code toasts the server msg. Code 0 with an empty msg opens the
					// success dialog; code 0 with a non-empty msg toasts it. The keyboard is
					// hidden only when code is 0.
					if(obj.getInt("code") != 0){
						ToastUitl.ToastMessage(view.getContext(), obj.getString("msg"));
					}else{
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
					e.printStackTrace();
				}

			}
		}
	}
}
