/*
 * Lets the user bind a phone number to the account in AccountActivity.accountInfo, or unbind the
 * stored one, with both steps needing an SMS code. The bound flag, set by initAccountActivity and
 * showUnbindState, selects bind mode (code type 1, API action 3, BindPhone param 1) or unbind mode
 * (type 2, action 4, param 2). Requesting a code runs SendCodeCountdown on a plain thread; it
 * stores codeSign and timeout from the reply and posts a 60-second countdown to CountdownHandler.
 * The BindPhone task later sends phone, code, codeSign and timeout; on success it updates the
 * session and account mobile, sets cancelCountdown and flips the form.
 */
package cn.dalvotor.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.ToastUitl;
import cn.dalvotor.sdk.util.Utils;
import android.os.Message;
import android.os.Looper;
import cn.dalvotor.sdk.api.DalvotorApi;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import cn.dalvotor.sdk.DalvotorService;

/**
 * 个人中心手机号绑定 解绑 切换时候的视图
 * 
 * 
 */
public class BindPhoneView extends BaseAccountView implements
		View.OnClickListener {



	Dialog progressDialog;
	/**
	 * True while the bind form is shown and false for the unbind form; BindPhone reads it to
	 * choose param 1 or 2 and to pick the success path.
	 */
	boolean bound;

	/**
	 * Taken from a successful code reply and passed back unchanged to bindPhone or unbindPhone;
	 * null until a code request succeeds.
	 */
	String codeSign;
	String timeout;
	/**
	 * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
	 * that constructs the view and runs handleMessage there, which lets the worker thread update
	 * buttons.
	 */
	Handler handler = new CountdownHandler(this);

	/**
	 * 取消倒计时
	 */
	boolean cancelCountdown;

	private Button bindButton;
	Button getCodeButton;
	Button unbindCodeButton;
	private EditText phoneInput;
	private EditText codeInput;
	private TextView hintText;
	String phone;
	String code;

	int mode = 0;
	
	/**
	 * // 是否正在忙（不能发起请求）
	 */
	boolean busy;
	/**
	 * //确认解绑的提示框
	 */
	BaseHintDialog hintDialog2;
	/**
	 * Set only by the Context and AccountActivity constructor and null otherwise, in which case
	 * title changes and navigation are skipped.
	 */
	AccountActivity activity;
	boolean requesting;


	
	public BindPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BindPhoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	public BindPhoneView(Context context,AccountActivity activity) {
		super(context);
		this.activity = activity;
		initView(context);
	}

	/**
	 * 显示绑定手机的界面（尚未绑定手机）
	 */
	private void initAccountActivity(){
		busy = false;
		Logger.d("\u521d\u59cb\u5316\u7ed1\u5b9a\u89c6\u56fe");
		// Puts the view into bind mode; onClick and BindPhone branch on this flag.
		bound = true;
	
		hintText.setText("\u7ed1\u5b9a\u624b\u673a\u53ef\u63d0\u5347\u8d26\u6237\u5b89\u5168\u7b49\u7ea7\n\u8bf7\u8f93\u5165\u63d0\u793a\u8fdb\u884c\u9a8c\u8bc1\u7ed1\u5b9a");
		
		bindButton.setText("\u7ed1\u5b9a\u624b\u673a");
		if(activity != null){
			activity.setTitleText("\u7ed1\u5b9a\u624b\u673a");
		}
		codeInput.setText("");
		phoneInput.setText("");
		phoneInput.setEnabled(true);
		getCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
		getCodeButton.setVisibility(View.VISIBLE);
		unbindCodeButton.setVisibility(View.GONE);
		
	}

	/**
	 * 点击发送验证码
	 * 
	 * @param type
	 */
	private void sendCode(int type) {
		Logger.d("\u70b9\u51fb\u53d1\u9001\u9a8c\u8bc1\u7801 " + type);
		// Ignores taps while a code request or its countdown is running; busy is cleared only when
		// SendCodeCountdown's run ends.
		if (busy) {
			return;
		}
		
		String phone = phoneInput.getText().toString();
		if (!isValidPhone(phone)) {
			ToastUitl.ToastMessage(getContext(), "\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
		}else{
			// For unbinding, a confirmation hint comes first. The code is requested only from
			// UnbindConfirmClick, while ResetPasswordClick opens the password page instead.
			if(type == 2){
				//解绑
				hintDialog2 = showUnBindPhoneHint(AccountActivity.accountInfo.getUserName(),
						new UnbindConfirmClick(this, type, phone), new ResetPasswordClick(this));
			}else{
				requestCode(type,phone);
			}
		}
	}
	
	
	/**
	 * 请求发送验证码 
	 * @param type 
	 */
	final void requestCode(int type,String phone){
		// Set before the thread starts so a quick second tap returns early in sendCode; the thread
		// itself dismisses progressDialog after its network call.
		busy = true;
		progressDialog = DialogHelper.showProgress(getContext(), "", false);
		progressDialog.show();
		new Thread(new SendCodeCountdown(this, type, phone)).start();
	}

	/**
	 * 初始化view
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		LayoutInflater.from(getContext()).inflate(
				getResources().getIdentifier("dalvotor_bound_phone", "layout",
						getContext().getPackageName()), this);

		bindButton = (Button) findViewById(getResources().getIdentifier("dalvotor_btn_bind",
				"id", getContext().getPackageName()));
		getCodeButton = (Button) findViewById(getResources().getIdentifier("dalvotor_get_code",
				"id", getContext().getPackageName()));
		unbindCodeButton = (Button) findViewById(getResources().getIdentifier("dalvotor_get_code_unbind",
				"id", getContext().getPackageName()));
		phoneInput = (EditText) findViewById(getResources().getIdentifier("dalvotor_phone_number",
				"id", getContext().getPackageName()));
		codeInput = (EditText) findViewById(getResources().getIdentifier("dalvotor_et_code",
				"id", getContext().getPackageName()));
		
		hintText = (TextView) findViewById(getResources().getIdentifier("dalvotor_hint",
				"id", getContext().getPackageName()));
		
		bindButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		unbindCodeButton.setOnClickListener(this);
		

		// A null account or an empty mobile shows the bind form; only a stored mobile shows the
		// unbind form.
		if(AccountActivity.accountInfo != null){
			if(TextUtils.isEmpty(AccountActivity.accountInfo.getMobile())){
				this.showState(true);
			}else{
				this.showState(false);
			}
		}else{
			this.showState(true);
		}
	
		
		
	}
	/**
	 * 显示状态
	 * @param bound true 表示尚未绑定手机号（显示绑定界面），false 表示显示解绑界面
	 */
	private void showState(boolean bound){
		// True leads to the bind form and false to the unbind form, so the bound field always ends
		// up equal to this argument.
		if(bound){
			initAccountActivity();
		}else{
			showUnbindState();
		}
	}
	/**
	 * 判断手机号是否正确
	 * 
	 * @param phone
	 * @return true 如果号码是正确的 false否则
	 */
	private boolean isValidPhone(String phone) {
		// The empty check runs before Utils.phoneValidation is called.
		return !TextUtils.isEmpty(phone) && Utils.phoneValidation(phone);
	}

	/**
	 * 显示解除绑定状态
	 * 
	 */
	private void showUnbindState() {
		busy = false;
		Logger.d("\u521d\u59cb\u5316\u89e3\u7ed1\u89c6\u56fe");
		bound = false;
	
		hintText.setText("\u60a8\u7684\u8d26\u53f7\u5df2\u7ed1\u5b9a\u624b\u673a\n\u89e3\u9664\u7ed1\u5b9a\u4f1a\u964d\u4f4e\u8d26\u6237\u7684\u5b89\u5168\u7b49\u7ea7");
		bindButton.setText("\u89e3\u9664\u7ed1\u5b9a");
		if(activity != null){
			activity.setTitleText("\u89e3\u7ed1\u624b\u673a");
		}
		codeInput.setText("");
		// Reads accountInfo without a null check. initView reaches this only when accountInfo has
		// a mobile, and BindPhone reaches it only after setting the mobile to the newly bound
		// number.
		phoneInput.setText(AccountActivity.accountInfo.getMobile());
		// The number is fixed for unbinding; the stored mobile is used for both the code request
		// and the unbind call.
		phoneInput.setEnabled(false);
		unbindCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
		getCodeButton.setVisibility(View.GONE);
		unbindCodeButton.setVisibility(View.VISIBLE);
	
		
	
	}

	/**
	 * 供绑定请求任务切换界面状态
	 */
	static void updateState(BindPhoneView view, boolean bound) {
		view.showState(bound);
	}

	@Override
	public void onClick(View v) {
		if (v == bindButton) {
			phone = phoneInput.getText().toString();
			code = codeInput.getText().toString();
			// Both bind and unbind need a valid phone and a non-empty code; codeSign and timeout
			// are not checked here.
			if (!isValidPhone(phone)) {
				ToastUitl.ToastMessage(getContext(), "\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
			} else if (TextUtils.isEmpty(code)) {
				ToastUitl.ToastMessage(getContext(), "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
			} else {
				requesting = true;
				// 绑定手机
				if (bound) {

					// Bind mode sends param 1 (bindPhone); unbind mode sends param 2
					// (unbindPhone). Phone and code are kept in fields that callApi reads on the
					// background thread.
					new BindPhone(this).execute(1);
				} else {
					new BindPhone(this).execute(2);
				}

			}

		} else if (v == getCodeButton) {
			// 发送绑定手机验证码
			sendCode(1);
		} else if (v == unbindCodeButton) {
			// 发送解绑手机验证码
			sendCode(2);
		}
	}
	

	/**
	 * Message protocol: what 1 and 3 carry the remaining seconds for the bind and unbind buttons,
	 * with -1 meaning finished. What 2 carries toast text, and what 4 carries the type whose
	 * button label is reset after a cancel.
	 */
	static class CountdownHandler extends Handler {

		final BindPhoneView view;

		CountdownHandler(BindPhoneView view) {
			super();
			this.view = view;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 || msg.what == 3) {

				// Example: the worker posts 60, 59 and so on down to 1, each shown followed by a
				// fixed suffix; then -1 switches the label to the retry text.
				int count = (Integer) msg.obj;
				if (count == -1) {
					if (msg.what == 1) {
						view.getCodeButton.setText("\u91cd\u65b0\u83b7\u53d6");

					} else {
						view.unbindCodeButton.setText("\u91cd\u65b0\u83b7\u53d6");
					}

				} else {
					if (msg.what == 1) {
						view.getCodeButton.setText(count + "\u79d2");

					} else {
						view.unbindCodeButton.setText(count + "\u79d2");
					}
				}

			} else if (msg.what == 2) {
				String msgToast = (String) msg.obj;
				ToastUitl.ToastMessage(view.getContext(), msgToast);

			} else if(msg.what == 4){
				int type = (Integer) msg.obj;
				if(type == 1){
					view.getCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
				}else{
					view.unbindCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
				}
			}
		}

	}

	/**
	 * The third constructor argument is the phone number from sendCode; it is stored under the
	 * name code and passed to requestCode as its phone.
	 */
	static class UnbindConfirmClick implements View.OnClickListener {

		final BindPhoneView view;

		/**
		 * 绑定前传递的参数
		 */
		private final int type;
		private final String code;

		/**
		 * //确定解绑回调
		 * 
		 * @param type
		 * @param code
		 */
		UnbindConfirmClick(BindPhoneView view, int type, String code) {
			super();
			this.view = view;
			this.type = type;
			this.code = code;
		}

		@Override
		public void onClick(View v) {
			// sendCode sets hintDialog2 just before this listener can fire.
			view.hintDialog2.dismiss();
			view.requestCode(type,code);

		}

	}

	/**
	 * "重置密码" button of the unbind hint: closes the hint and opens the change-password page instead
	 * of unbinding.
	 */
	static class ResetPasswordClick implements View.OnClickListener {

		final BindPhoneView view;

		ResetPasswordClick(BindPhoneView view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			view.hintDialog2.dismiss();
			if (view.activity != null) {
				view.activity.gotoUpdatePassword();
			}
		}
	}

	/**
	 * Requests the code, then counts down on this worker thread, updating views only through
	 * view.handler.
	 */
	static class SendCodeCountdown implements Runnable {

		final BindPhoneView view;

		/**
		 * 绑定 前面 传递过来的参数
		 */
		private final int type;
		private final String phone;

		SendCodeCountdown(BindPhoneView view, final int type, final String phone) {
			super();
			this.view = view;
			this.type = type;
			this.phone = phone;
		}

		@Override
		public void run() {
			// Prepares a looper for this worker thread. Looper.loop is entered after the countdown
			// ends or a JSON error is caught; the early returns skip it.
			Looper.prepare();
			// Type 1 (bind) maps to action 3; any other type, such as unbind's 2, maps to action
			// 4.
			int action = type != 1 ? 4 : 3;
			String result = DalvotorApi.createHttpClient(view.getContext()).sendCode(phone, action);
			try {

				if (view.progressDialog != null) {

					view.progressDialog.dismiss();
				}
				// 没有网络时没有返回: 提示后结束线程
				JSONObject obj = result == null ? new JSONObject().put("code", -1).put("msg", "获取验证码出错") : new JSONObject(result);
				if (obj.getInt("code") != 0) {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = obj.getString("msg");
					// Sent to the handler so the toast is shown on the view's thread.
					view.handler.sendMessage(msg);
					// 请求失败时直接结束线程，不进入消息循环
					return;
				} else {
					// The raw reply goes through parseResponse before code_sign and timeout are
					// read; getString throws JSONException if either key is missing, which skips
					// the countdown.
					result = DalvotorApi.createHttpClient(view.getContext()).parseResponse(result);
					JSONObject jo = new JSONObject(result);
					view.codeSign = jo.getString("code_sign");
					view.timeout = jo.getString("timeout");
					// Example: count starts at 60, and each pass posts the current value and
					// sleeps about a second, so the button shows 60 down to 1 over about a minute
					// before -1 is posted.
					int count = 60;
					while (count > 0) {
						// BindPhone sets cancelCountdown after a success. It is checked once per
						// pass, so the label resets within about a second, and the flag is cleared
						// so the next countdown runs.
						if(view.cancelCountdown){
							Message msg2 = new Message();
							msg2.what = 4;
							msg2.obj = type;
							view.handler.sendMessage(msg2);
							view.cancelCountdown = false;
							return;
						}
						Message msg2 = new Message();
						if (type == 1) {
							msg2.what = 1;
						} else {
							msg2.what = 3;
						}
						msg2.obj = count;
						view.handler.sendMessage(msg2);
						try {

							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count--;
					}
					Message msg2 = new Message();
					if (type == 1) {
						msg2.what = 1;
					} else {
						msg2.what = 3;
					}
					msg2.obj = -1;
					view.handler.sendMessage(msg2);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs on every exit, including the early returns, so a new code can be requested
				// only after the countdown ends, is cancelled, or the request fails.
				view.busy = false;
			}

			Looper.loop();

		}
	}

	/**
	 * doInBackground reads the phone, code, codeSign and timeout fields set by onClick and
	 * SendCodeCountdown.
	 */
	static class BindPhone extends AsyncTask<Integer, Void, String> {

		final BindPhoneView view;

		BindPhone(BindPhoneView view) {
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
			// Keyboard hiding has its own try, so a failure there does not stop result handling.
			try {
				InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
				//得到InputMethodManager的实例 

				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//强制隐藏键盘 
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With no reply, the error dialog is chosen by the current mode.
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
						// On bind success, the session (if any) and accountInfo get the new number
						// before the form switch, so showUnbindState displays it. On unbind
						// success, both are cleared to empty.
						if(view.bound){
							//绑定成功
							if(DalvotorService.session != null){
								DalvotorService.session.mobile = view.phone;
							}
							AccountActivity.accountInfo.setMobile(view.phone);
							view.showBindPhoneOk(new BindOkDismiss(this));

						}else{
							//解绑成功，清空session手机号
							if(DalvotorService.session != null){
								DalvotorService.session.mobile = "";
							}
							AccountActivity.accountInfo.setMobile("");

							view.showUnBindPhoneOk(new UnbindOkDismiss(this));
						}

						//停止倒计时并切换绑定/解绑界面
						view.cancelCountdown = true;
						// Passes !view.bound, read after the success dialog was chosen: a finished
						// bind shows the unbind form, and a finished unbind shows the bind form.
						BindPhoneView.updateState(view, !view.bound);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reset only on the path where a reply arrived.
				view.requesting = false;
			}
		}
	}

	/**
	 * When the bind-success dialog is dismissed, pops this view off the activity's stack and shows
	 * the bottom bar; does nothing if there is no activity.
	 */
	static class BindOkDismiss implements BaseAccountView.HintDialogCallback {

		final BindPhone owner;

		BindOkDismiss(BindPhone owner) {
			this.owner = owner;
		}

		@Override
		public void dismiss() {
			if(owner.view.activity != null){
				owner.view.activity.popViewFromStack();
				owner.view.activity.showBottomBar();
			}
		}
	}

	/**
	 * Same as BindOkDismiss, but for the unbind-success dialog.
	 */
	static class UnbindOkDismiss implements BaseAccountView.HintDialogCallback {

		final BindPhone owner;

		UnbindOkDismiss(BindPhone owner) {
			this.owner = owner;
		}

		@Override
		public void dismiss() {
			if(owner.view.activity != null){
				owner.view.activity.popViewFromStack();
				owner.view.activity.showBottomBar();
			}
		}
	}
}
