/*
 * Shows the real-name verification page. An unverified account gets an edit form for name and ID
 * number, and a verified one gets a success page. A post click validates the input, stores name
 * and ID in fields and starts a RealNameTask, which reads them and calls showSuccessView on
 * success. The OK button on the success page pops this view from the activity's stack, and for
 * fromType "2" also finishes the activity with code 0.
 */
package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.util.ToastUitl;
import cn.dalvotor.sdk.util.Utils;

public class RealNameView extends BaseAccountView implements View.OnClickListener {
	private ScrollView editContainer;
	private ScrollView okContainer;
	private TextView realNameInput;
	private TextView idCardInput;
	
	private Button okButton;
	private Button postButton;
	/**
	 * submitting is set just before the task starts and cleared by RealNameTask when the reply
	 * arrives, and while it is true post clicks return early.
	 */
	boolean submitting;
	String realName;
	String idCard;

	public RealNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RealNameView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	/**
	 * Set only by the three-argument constructor. RealNameTask reads fromType, and the OK button
	 * uses accountActivity2.
	 */
	AccountActivity accountActivity2;
	String fromType;
	public RealNameView(Context context,AccountActivity accountActivity,String type){
		super(context);
		accountActivity2 = accountActivity;
		fromType = type;
		initView(context);
	}
	
	/**
	 * Inflates the edit form stub and wires the post button to onClick.
	 */
	private void initAccountActivity(){
		ViewStub stub = (ViewStub) findViewById(getResources().getIdentifier("viewstub_real_name_edit", "id",getContext().getPackageName()));
		stub.inflate();
		
		postButton = (Button)findViewById(getResources().getIdentifier("dalvotor_btn_post", "id", getContext().getPackageName()));
		realNameInput = (TextView)findViewById(getResources().getIdentifier("dalvotor_et_real_name","id", getContext().getPackageName()));
		idCardInput = (TextView)findViewById(getResources().getIdentifier("dalvotor_et_card", "id",getContext().getPackageName()));

		editContainer = (ScrollView)findViewById(getResources().getIdentifier("dalvotor_edit_container", "id",getContext().getPackageName()));
		postButton.setOnClickListener(this);
	}
	/**
	 * Status 0 means not yet verified. With no account info loaded, neither stub is inflated.
	 */
	private void initView(Context context){
		
		LayoutInflater.from(getContext()).inflate(getResources().getIdentifier("dalvotor_real_name", "layout",getContext().getPackageName()), this);
		if(AccountActivity.accountInfo!=null){
			
			if (AccountActivity.accountInfo.getRealNameStatus() == 0) {
				initAccountActivity();
			} else {
				showSuccessView();
			}
		}
	}
	
	/**
	 * Inflates the success stub, which a ViewStub allows only once per view, then hides the edit
	 * form if it was built. Callers reach it from initView or after a successful submission.
	 */
	final void showSuccessView(){
		ViewStub okStub = (ViewStub) findViewById(getResources().getIdentifier("viewstub_real_name_success", "id",getContext().getPackageName()));
		okStub.inflate();
		
		okButton = (Button)findViewById(getResources().getIdentifier("dalvotor_btn_ok", "id", getContext().getPackageName()));
		
		okContainer = (ScrollView)findViewById(getResources().getIdentifier("dalvotor_ok_container", "id",getContext().getPackageName()));
		
		okButton.setOnClickListener(this);
		if(editContainer!=null){
			editContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == postButton) {
			if (submitting) {
				return ;
			}
			realName = realNameInput.getText().toString();
			idCard = idCardInput.getText().toString();
			
			// Checks run in order and stop at the first failure, so an empty name is reported
			// before any ID problem.
			if (TextUtils.isEmpty(realName)) {
				ToastUitl.ToastMessage(getContext(), "姓名不能为空");
				return ;
			} else if (TextUtils.isEmpty(idCard)) {
				ToastUitl.ToastMessage(getContext(), "身份证号不能为空");
				return ;
			} else if(!Utils.idNumberValidation(idCard)){
				ToastUitl.ToastMessage(getContext(), "身份证号不正确");
				return ;
			}
			
			// Set only after every check passes, so rejected input leaves the button usable for
			// another try.
			submitting = true;
			
			new RealNameTask(this).execute(new Integer[0]);
		}else if(v==okButton){
			accountActivity2.popViewFromStack();
			accountActivity2.showBottomBar();
			// fromType "2" also closes the activity with result code 0 after the page is popped.
			if(fromType!=null && fromType.equals("2")){
				accountActivity2.finishWithCode(0);
			}
		}
	}
	
}
