package cn.dalvotor.sdk.ui;

/**
 * After the unbind success dialog closes, this returns to the previous page and shows the bottom
 * bar again.
 */
class BindPhoneView$BindPhone$2 implements BaseAccountView.HintDialogCallback {

	final BindPhoneView$BindPhone owner;

	BindPhoneView$BindPhone$2(BindPhoneView$BindPhone owner) {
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
