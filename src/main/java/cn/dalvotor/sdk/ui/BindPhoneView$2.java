package cn.dalvotor.sdk.ui;

import android.view.View;

/**
 * Confirm handler of the unbind dialog; the second value is the phone number, despite the field
 * name.
 */
class BindPhoneView$2 implements View.OnClickListener {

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
	BindPhoneView$2(BindPhoneView view, int type, String code) {
		super();
		this.view = view;
		this.type = type;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed first so the progress dialog is not stacked on the confirmation.
		view.hintDialog2.dismiss();
		view.requestCode(type,code);

	}

}
