/*
 * Hosts the login and registration screens in one FrameLayout, whose single child is swapped
 * between stack views that are built on first use and then reused. Every clickable view hands its
 * click here, and the Integer tag on that view picks the action: show a form, send a form, show a
 * tip or open another activity. onCreate picks auto login when a session is already restored. A
 * result with request code 0 comes back from real-name checking and leads to the success notice or
 * to the real-name prompt again. PrefUtil keeps a click count for each login entry point.
 */
package cn.dalvotor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.dalvotor.sdk.ui.stackview.AccountLoginView;
import cn.dalvotor.sdk.ui.stackview.AccountRealNameRegisterView;
import cn.dalvotor.sdk.ui.stackview.AccountRegisterView;
import cn.dalvotor.sdk.ui.stackview.AutoLoginView;
import cn.dalvotor.sdk.ui.stackview.BaseStackView;
import cn.dalvotor.sdk.ui.stackview.PhoneLoginView;
import cn.dalvotor.sdk.ui.stackview.PhoneRealNameRegisterView;
import cn.dalvotor.sdk.ui.stackview.PhoneRegisterView;
import cn.dalvotor.sdk.ui.stackview.RealNameView;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.PrefUtil;
import cn.dalvotor.sdk.util.ResourceUtil2;
import cn.dalvotor.sdk.util.ToastUitl;

public class LoginActivity extends Activity implements android.view.View.OnClickListener{

	/**
	 * Created in onCreate and reused for every switch, so each form's contentView is placed into
	 * this same container.
	 */
	private FrameLayout container;
	/**
	 * noticeView is a plain BaseStackView shared by the login notice, the real-name prompt and the
	 * login-success flow.
	 */
	private BaseStackView currentView,noticeView;
	private AutoLoginView autoLoginView;

	private AccountLoginView accountLoginView;
	private AccountRegisterView accountRegisterView;
	private PhoneRegisterView phoneRegisterView;
	private PhoneLoginView phoneLoginView;
	private AccountRealNameRegisterView accountRealNameView;
	private PhoneRealNameRegisterView phoneRealNameView;
	private RealNameView realNameView;

	/**
	 * The key is "log2_" plus the position, so position 3 reads "log2_3" (say 4) and writes 5.
	 * Positions are not click tags: tag 11 counts as 1 and tag 2 as 3, and tags 6 and 15 share
	 * position 2 while tags 8 and 16 share position 4.
	 */
	private void incrementLoginCounter(Context context, int position) {
		// 记录各登录入口的点击次数
		int beforInt = PrefUtil.getInt(context, ("log2_" + position));
		PrefUtil.putInt(context, ("log2_" + position), (1 + beforInt));
	}

	private void switchView(final BaseStackView view) {
		// Clearing first keeps at most one child and detaches a contentView shown earlier, so
		// switching to the view already on screen does not add a child that already has a parent.
		container.removeAllViews();
		container.addView(view.contentView);
		setContentView(container);
		container.requestFocus();
		currentView = view;
		// Only these three views get a transparent background. Switching to another view sets no
		// background here; the drawable comes from onPause.
		if (view == autoLoginView || view == realNameView ||  view == noticeView) {
			container.setBackgroundColor(Color.parseColor("#00000000"));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null result Intent with request code 0 counts as success and resultCode is not
		// checked; every other case shows the real-name prompt again.
		if (requestCode == 0 && data!=null) {
			Logger.d("实名验证成功");
			if(noticeView == null){
				noticeView = new BaseStackView(this);
			}
			switchView(noticeView);
			noticeView.notifyLoginSuccess(this,this);
		} else {
			Logger.d("实名验证失败");
			if(noticeView == null){
				noticeView = new BaseStackView(this);
			}
			switchView(noticeView);
			noticeView.showLoginRealName(LoginActivity.this, this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default onBackPressed finishes the activity first; the pending auto-login task is
		// cancelled only when the auto-login view is on screen.
		if (currentView != null) {
			if (autoLoginView != null && currentView == autoLoginView) {
				autoLoginView.cancelTask();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Every view using this listener must carry an Integer tag: a missing tag fails on
		// unboxing and a tag of another type fails on the cast.
		switch ((Integer) view.getTag()) {
		case 4:
			incrementLoginCounter(this, 5);
			// Tags 4 and 7 only count the click and show a tip text from the config; the current
			// view stays.
			ToastUitl.ToastMessage(this,DalvotorService.config.getAccountLoginTip(),1);
			break;
		case 7:
			incrementLoginCounter(this, 6);
			ToastUitl.ToastMessage(this,DalvotorService.config.getPhoneLoginTip(),1);
			break;
		case 9:
			incrementLoginCounter(this, 7);
			Intent entry = new Intent(LoginActivity.this, WebviewPageActivity.class);
			entry.putExtra("webview_url",DalvotorService.config.getWebviewUrl());
			entry.putExtra("flag",1);
			LoginActivity.this.startActivity(entry);
			break;
		case 1:
			// Tags that submit or act on a form (1, 3, 5, 10, 13, 14, 17, 18, 21) do nothing when
			// that view has not been created yet.
			if (autoLoginView != null) {
				autoLoginView.switchAccount(LoginActivity.this);
			}
			break;
		case 2:
			incrementLoginCounter(this, 3);
			if (phoneLoginView == null) {
				phoneLoginView = new PhoneLoginView(this, this);
			}
			switchView(phoneLoginView);
			break;
		case 3:
			if (accountLoginView != null) {
				accountLoginView.selectAccount(LoginActivity.this);
			}
			break;
		case 5:
			if (accountLoginView != null) {
				accountLoginView.accountLogin(LoginActivity.this);
			}
			break;
		case 11:
			incrementLoginCounter(this, 1);
			if (accountLoginView == null) {
				accountLoginView = new AccountLoginView(this, this);
			}
			switchView(accountLoginView);
			break;
		case 12:
			// Three get-code buttons share tag 12 and are told apart by view id, with each id
			// looked up by resource name at runtime.
			int viewId = view.getId();
			if(viewId == ResourceUtil2.getResourceId(this,"id", "dalvotor_login_phone_get_code")){
				phoneLoginView.waitCode(this);
			}else if(viewId == ResourceUtil2.getResourceId(this,"id", "dalvotor_register_phone_get_code")){
				phoneRegisterView.waitCode(this);
			}else if(viewId == ResourceUtil2.getResourceId(this,"id", "dalvotor_register_real_name_phone_get_code")){
				phoneRealNameView.waitCode(this);
			}
			break;
		case 13:
			if (phoneLoginView != null) {
				phoneLoginView.phoneLogin(LoginActivity.this);
			}
			break;
		case 14:
			if (phoneRegisterView != null) {
				phoneRegisterView.phoneRegister(LoginActivity.this);
			}
			break;
		case 10:
			if (accountRegisterView != null) {
				accountRegisterView.accountRegister(LoginActivity.this);
			}
			break;
		case 8:
			incrementLoginCounter(this, 4);
			if (phoneRegisterView == null) {
				phoneRegisterView = new PhoneRegisterView(this, this);
			}
			switchView(phoneRegisterView);
			break;
		case 6:
			incrementLoginCounter(this, 2);
			if (accountRegisterView == null) {
				accountRegisterView = new AccountRegisterView(this, this);
			}
			switchView(accountRegisterView);
			break;
		case 15:
			incrementLoginCounter(this, 2);
			if (accountRealNameView == null) {
				accountRealNameView = new AccountRealNameRegisterView(this, this);
			}
			switchView(accountRealNameView);
			break;
		case 16:
			incrementLoginCounter(this, 4);
			if (phoneRealNameView == null) {
				phoneRealNameView = new PhoneRealNameRegisterView(this, this);
			}
			switchView(phoneRealNameView);
			break;
		case 17:
			//验证实名注册
			if (accountRealNameView != null) {
				accountRealNameView.realNameRegister(LoginActivity.this);
			}
			break;
		case 18:
			//验证实名注册
			if (phoneRealNameView != null) {
				phoneRealNameView.realNameRegister(LoginActivity.this);
			}
			break;
		case 19:
			if(realNameView == null){
				realNameView = new RealNameView(this,this);
			}
			// realNameType is set again on every switch, so a reused RealNameView is also reset to
			// type 1.
			realNameView.realNameType = 1;
			switchView(realNameView);
			break;
		case 20:
			// Tag 20 opens AccountActivity and leaves the current view as it is.
			AccountActivity.startWithParams(LoginActivity.this,3,1,"2");
			break;
		case 21:
			if(realNameView != null){
				realNameView.addRealName(LoginActivity.this);
			}
			break;
		case 22:
			if(noticeView == null){
				noticeView = new BaseStackView(this);
			}
			switchView(noticeView);
			noticeView.showLoginNotice(this);
			break;
		case 23:
			if(noticeView == null){
				noticeView = new BaseStackView(this);
			}
			switchView(noticeView);
			noticeView.showLoginRealName(this,this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = new FrameLayout(this);
		// A restored session leads to auto login unless the launch intent has extra "type" equal
		// to 1, which forces the account form; that form path counts as position 1, like tag 11.
		if (DalvotorService.session != null && getIntent().getIntExtra("type", 0) != 1) {
			autoLoginView = new AutoLoginView(this, this);
			switchView(autoLoginView);
		} else {
			incrementLoginCounter(this, 1);
			accountLoginView = new AccountLoginView(this, this);
			switchView(accountLoginView);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (container != null) {
			// The background is picked each time the activity pauses: any non-portrait orientation
			// takes the "_land" drawable, and this replaces the transparent background that
			// switchView set.
			int orientation = getResources().getConfiguration().orientation;
			String name = "dalvotor_login_register_bg";
			if (orientation != Configuration.ORIENTATION_PORTRAIT) {
				name = "dalvotor_login_register_bg_land";
			}
			container.setBackgroundResource(ResourceUtil2.getResourceId(this, "drawable",name));
		}
	}
}
