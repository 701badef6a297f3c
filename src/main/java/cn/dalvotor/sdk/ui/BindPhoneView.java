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

/**
 * 个人中心手机号绑定 解绑 切换时候的视图
 * 
 * 
 */
public class BindPhoneView extends BaseAccountView implements
		View.OnClickListener {



	/**
	 * Shared by the code request and the bind task; each dismisses whichever dialog was shown
	 * last.
	 */
	Dialog progressDialog;
	/**
	 * True when the bind screen is showing; the submit button binds when true and unbinds when
	 * false.
	 */
	boolean bound;

	/**
	 * Returned by the send-code call and passed back with the bind or unbind request.
	 */
	String codeSign;
	String timeout;
	/**
	 * Receives countdown and toast messages from the send-code thread, which may only touch the
	 * views through it.
	 */
	Handler handler = new BindPhoneView$1(this);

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
	/**
	 * Only this constructor sets the activity; without it, title changes and stack navigation are
	 * skipped.
	 */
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
		// Means the bind screen is active, so the submit button binds.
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
		if (busy) {
			return;
		}
		
		String phone = phoneInput.getText().toString();
		if (!isValidPhone(phone)) {
			ToastUitl.ToastMessage(getContext(), "\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
		}else{
			// Type 2 asks the user to confirm before sending the unbind code; the confirm callback
			// then calls requestCode.
			if(type == 2){
				//解绑
				hintDialog2 = showUnBindPhoneHint(AccountActivity.accountInfo.getUserName(),
						new BindPhoneView$2(this, type, phone), new BindPhoneView$3(this));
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
		// Stays set until the countdown thread finishes or fails.
		busy = true;
		progressDialog = DialogHelper.showProgress(getContext(), "", false);
		progressDialog.show();
		new Thread(new BindPhoneView$4(this, type, phone)).start();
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
		

		// With no account loaded, this shows the bind screen, because the unbind screen reads the
		// mobile from accountInfo.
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
		// Empty input is rejected here, before it reaches the format check.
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
		// Reads accountInfo directly, so it must not be null on this path.
		phoneInput.setText(AccountActivity.accountInfo.getMobile());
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
			if (!isValidPhone(phone)) {
				ToastUitl.ToastMessage(getContext(), "\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
			} else if (TextUtils.isEmpty(code)) {
				ToastUitl.ToastMessage(getContext(), "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
			} else {
				// Both paths send the phone and code typed by the user, together with the code
				// sign and timeout from the last send-code reply.
				requesting = true;
				// 绑定手机
				if (bound) {

					new BindPhoneView$BindPhone(this).execute(1);
				} else {
					new BindPhoneView$BindPhone(this).execute(2);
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
	

}
