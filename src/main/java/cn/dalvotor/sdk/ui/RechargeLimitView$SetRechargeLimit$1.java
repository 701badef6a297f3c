package cn.dalvotor.sdk.ui;

/**
 * After the success hint closes, goes back (popping refreshes the account screen) and shows the
 * bottom bar again.
 */
class RechargeLimitView$SetRechargeLimit$1 implements BaseAccountView.HintDialogCallback {
	final RechargeLimitView$SetRechargeLimit owner;

	RechargeLimitView$SetRechargeLimit$1(RechargeLimitView$SetRechargeLimit owner) {
		this.owner = owner;
	}

	@Override
	public void dismiss() {
		owner.owner.accountActivity.popViewFromStack();
		owner.owner.accountActivity.showBottomBar();
	}
}
