/*
 * Builds a three-tab panel for changing a password: with the old password, with a code texted to
 * the bound mobile, or with a mail to the bound email. Each tab's content is inflated from a
 * ViewStub the first time it is shown, and the layout fields stay null until then, which is why
 * every hide step checks for null. The package-visible fields are shared state that
 * UpdateClickListener, SendCodeRunnable, UpdatePasswordTask, CountdownHandler and RefreshListener
 * read and write. That state includes the typed strings, the code sign and timeout, and the
 * requesting and counting flags that block duplicate requests. Layouts, ids and colors are looked
 * up by resource name at runtime.
 */
package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.DalvotorService;
import cn.kkk.sdk.util.StrUtil;

public class PasswordAmendView extends BaseAccountView implements View.OnClickListener{
	Button userUpdateButton;
	Button phoneUpdateButton;
	Button getCodeButton;
	Button sendEmailButton;
	
	EditText phoneNewPwdInput;
	EditText newPwdInput;
	EditText oldPwdInput;
	EditText codeInput;
	
	TextView userPwdTab;
	TextView phoneTab;
	TextView emailTab;
	
	private LinearLayout emailDataLayout;
	private LinearLayout emailNoDataLayout;
	
	private LinearLayout phoneDataLayout;
	private LinearLayout phoneNoDataLayout;
	
	View userPwdLayout;
	private EditText usernameView;
	

	/**
	 * Color for the selected tab label, loaded in initView from a named color resource, while
	 * unselected tabs are set to black.
	 */
	int highlightColor = 0x00;
	
	/**
	 * UpdateClickListener copies the typed values into these fields and UpdatePasswordTask sends
	 * them. They start empty, so a flow that never touched a field sends an empty string rather
	 * than null.
	 */
	String newPwd = "";
	String oldPwd = "";
	String verifyCode = "";
	/**
	 * codeSign and codeTimeout are filled from a successful send-code reply in SendCodeRunnable,
	 * and the phone flow refuses to submit while either is empty.
	 */
	String codeSign = "";
	String codeTimeout = "";
	
	/**
	 * requesting is true while an UpdatePasswordTask runs and makes further submit clicks return
	 * early. requestType picks the flow sent to the server: 0 old password, 1 phone code, 2 email.
	 */
	boolean requesting;
	int requestType;
	
	
	/**
	 * Every constructor ends in initView, so the layout, tabs and refresh listener are set up
	 * however the view is created.
	 */
	public PasswordAmendView(Context context){
		super(context);
		initView(context);				
	}
	public PasswordAmendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public PasswordAmendView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Shows the phone tab content by hiding whichever phone layouts exist and then showing the
	 * data layout if the account has a mobile number, else the no-data layout. It runs at start,
	 * on a phone tab click and on refresh, and needs AccountActivity.accountInfo to be set.
	 */
	final void initAccountActivity(){
	
		if (phoneNoDataLayout != null) {
			phoneNoDataLayout.setVisibility(View.GONE);
		}
		
		if (phoneDataLayout != null) {
			phoneDataLayout.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(AccountActivity.accountInfo.getMobile())){
			
			showPhoneData();
		}else{
	
			showPhoneNoData();
		}
		
	}

	/**
	 * Inflates the main layout into this view and starts with the phone tab highlighted and shown.
	 * It wires the three tabs to onClick and registers a RefreshListener, while the password and
	 * email content stay uninflated until first needed.
	 */
	private void initView(Context context){
		highlightColor = getContext().getResources().getColor(getResources().getIdentifier("dalvotor_gonelue_nav", "color",getContext().getPackageName()));
		
		LayoutInflater.from(getContext()).inflate(getResources().getIdentifier("dalvotor_password_amend", "layout",getContext().getPackageName()), this);
		
		phoneTab = (TextView)findViewById(getResources().getIdentifier("dalvotor_check_phone","id",getContext().getPackageName()));
		userPwdTab = (TextView)findViewById(getResources().getIdentifier("dalvotor_check_userpwd","id",getContext().getPackageName()));
		emailTab = (TextView)findViewById(getResources().getIdentifier("dalvotor_check_email","id",getContext().getPackageName()));
		
		phoneTab.setTextColor(highlightColor);
		
		initAccountActivity();
		
		
		phoneTab.setOnClickListener(this);
		userPwdTab.setOnClickListener(this);
		emailTab.setOnClickListener(this);
		
		addRefreshView(new RefreshListener(this));
	}
	
	/**
	 * Same pattern as the phone tab: hide both email layouts if built, then show the data or
	 * no-data layout depending on whether the account has an email.
	 */
	final void refreshEmail(){
		
		
		if(emailNoDataLayout!=null){
			emailNoDataLayout.setVisibility(View.GONE);
		}
		
		if(emailDataLayout!=null){
			emailDataLayout.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(AccountActivity.accountInfo.getEmail())){
			showEmailData();
		}else{
			showEmailNoData();
		}
		
	}
	
	/**
	 * phoneDataLayout doubles as the inflated marker, because a ViewStub leaves the view tree once
	 * inflated and looking it up again would return null.
	 */
	private void showPhoneData(){
		if(phoneDataLayout == null){
			ViewStub stub = (ViewStub)findViewById(getResources().getIdentifier("viewstub_phone_data", "id",getContext().getPackageName()));
			stub.inflate();
			
			phoneUpdateButton = (Button)findViewById(getResources().getIdentifier("dalvotor_phone_update_pwd","id",getContext().getPackageName()));
			getCodeButton = (Button)findViewById(getResources().getIdentifier("dalvotor_get_code","id",getContext().getPackageName()));

			TextView phoneTv = (TextView)findViewById(getResources().getIdentifier("dalvotor_tv_mobile","id",getContext().getPackageName()));			
			
			codeInput = (EditText)findViewById(getResources().getIdentifier("dalvotor_et_code","id",getContext().getPackageName()));
			phoneNewPwdInput = (EditText)findViewById(getResources().getIdentifier("dalvotor_et_newpwd","id",getContext().getPackageName()));
			phoneDataLayout = (LinearLayout)findViewById(getResources().getIdentifier("dalvotor_ll_phone","id",getContext().getPackageName()));
			
			// The mobile label is filled only at this first inflation.
			phoneTv.setText(AccountActivity.accountInfo.getMobile());
			// Both buttons share UpdateClickListener, which tells them apart by comparing the
			// clicked view with these fields.
			getCodeButton.setOnClickListener(new UpdateClickListener(this));
			phoneUpdateButton.setOnClickListener(new UpdateClickListener(this));
		}
		
		phoneDataLayout.setVisibility(View.VISIBLE);
	}
	
	private void showPhoneNoData(){
		if(phoneNoDataLayout==null){
			ViewStub phoneNoDataStub = (ViewStub) findViewById(getResources().getIdentifier("viewstub_phone_nodata", "id",getContext().getPackageName()));
			phoneNoDataStub.inflate();
			
			phoneNoDataLayout = (LinearLayout) findViewById(getResources().getIdentifier("dalvotor_ll_phone_nodata", "id",getContext().getPackageName()));	
		}
	
		phoneNoDataLayout.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Built on the first password tab click. When the session holds a password, the old-password
	 * box is prefilled and locked, and the username is shown as a disabled hint.
	 */
	private void showPasswordData(){
		if(userPwdLayout==null){
			
			ViewStub stub = (ViewStub)findViewById(getResources().getIdentifier("viewstub_pwd_data", "id",getContext().getPackageName()));
			stub.inflate();
			
			usernameView = (EditText) findViewById(getResources().getIdentifier("dalvotor_et_username", "id", getContext().getPackageName()));
			userPwdLayout = findViewById(getResources().getIdentifier("dalvotor_ll_userpwd","id",getContext().getPackageName()));
			userUpdateButton = (Button)findViewById(getResources().getIdentifier("dalvotor_user_update_pwd","id", getContext().getPackageName()));

			newPwdInput = (EditText) findViewById(getResources().getIdentifier("dalvotor_et_newPassword", "id", getContext().getPackageName()));
			oldPwdInput = (EditText) findViewById(getResources().getIdentifier("dalvotor_et_oldPassword", "id", getContext().getPackageName()));

			userUpdateButton.setOnClickListener(new UpdateClickListener(this));
			
			// DalvotorService.session itself must be non-null here, and only its password may be
			// null.
			if(DalvotorService.session.password!=null){
				oldPwdInput.setText(DalvotorService.session.password);
				oldPwdInput.setEnabled(false);
			}
			
			usernameView.setHint(AccountActivity.accountInfo.getUserName());
			usernameView.setEnabled(false);
		}
		userPwdLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the bound email as formatted by StrUtil.getDisplayEmail. The send button starts the
	 * email flow (requestType 2) through UpdateClickListener.
	 */
	private void showEmailData(){
		if(emailDataLayout==null){
			ViewStub stub = (ViewStub)findViewById(getResources().getIdentifier("viewstub_email_data", "id",getContext().getPackageName()));
			stub.inflate();
			
			sendEmailButton = (Button)findViewById(getResources().getIdentifier("dalvotor_btn_send_email","id",getContext().getPackageName()));
			TextView emailTv = (TextView)findViewById(getResources().getIdentifier("dalvotor_tv_bind_email","id",getContext().getPackageName()));
			
			emailDataLayout = (LinearLayout)findViewById(getResources().getIdentifier("dalvotor_ll_email","id",getContext().getPackageName()));
			emailTv.setText(StrUtil.getDisplayEmail(AccountActivity.accountInfo.getEmail()));
			sendEmailButton.setOnClickListener(new UpdateClickListener(this));
		}
		emailDataLayout.setVisibility(View.VISIBLE);
	}
	
	private void showEmailNoData(){
		if(emailNoDataLayout==null){
			ViewStub stub = (ViewStub)findViewById(getResources().getIdentifier("viewstub_email_nodata", "id",getContext().getPackageName()));
			stub.inflate();
			
			emailNoDataLayout = (LinearLayout)findViewById(getResources().getIdentifier("dalvotor_ll_email_nodata","id",getContext().getPackageName()));
		}
		emailNoDataLayout.setVisibility(View.VISIBLE);
		
	}
	
	

	/**
	 * Only the tabs use this listener. Every tab is reset to black and every built layout hidden,
	 * then the clicked tab is highlighted and its content shown. For example, switching from phone
	 * to email hides phoneDataLayout before refreshEmail picks an email layout.
	 */
	@Override
	public void onClick(View v) {
		phoneTab.setTextColor(Color.BLACK);
		userPwdTab.setTextColor(Color.BLACK);
		emailTab.setTextColor(Color.BLACK);
		
		if (phoneDataLayout != null) {
			phoneDataLayout.setVisibility(View.GONE);
		}
		
		if (phoneNoDataLayout != null) {
			phoneNoDataLayout.setVisibility(View.GONE);
		}
		
		if (userPwdLayout != null) {
			userPwdLayout.setVisibility(View.GONE);
		}
		
		if (emailDataLayout != null) {
			emailDataLayout.setVisibility(View.GONE);
		}
		
		if (emailNoDataLayout != null) {
			emailNoDataLayout.setVisibility(View.GONE);
		}
		
		if (v == phoneTab) {
			phoneTab.setTextColor(highlightColor);
			initAccountActivity();
		} else if (v == userPwdTab) {
			userPwdTab.setTextColor(highlightColor);
			showPasswordData();
		} else if (v == emailTab) {
			emailTab.setTextColor(highlightColor);
			refreshEmail();
		}
	}
	
	/**
	 * True from a get-code click until the countdown ends, the send fails or a password update
	 * succeeds. While it is true, get-code clicks are ignored, and SendCodeRunnable stops ticking
	 * once it turns false.
	 */
	boolean counting;
	

	
	/**
	 * Created during construction, so it posts to the constructing thread's looper and lets
	 * SendCodeRunnable update the button label from its worker thread.
	 */
	Handler handler = new CountdownHandler(this);

}
