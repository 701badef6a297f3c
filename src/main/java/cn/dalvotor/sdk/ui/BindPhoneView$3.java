package cn.dalvotor.sdk.ui;

import android.view.View;

/**
 * "重置密码" button of the unbind hint: closes the hint and opens the change-password page instead
 * of unbinding.
 */
class BindPhoneView$3 implements View.OnClickListener {

	final BindPhoneView view;

	BindPhoneView$3(BindPhoneView view) {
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
