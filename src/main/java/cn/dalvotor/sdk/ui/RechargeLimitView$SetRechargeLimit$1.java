package cn.dalvotor.sdk.ui;

/**
 * After the success hint closes, goes back and refreshes the account screen.
 */
class RechargeLimitView$SetRechargeLimit$1 implements BaseAccountView$HintDialogCallback {
	final RechargeLimitView$SetRechargeLimit owner;

	RechargeLimitView$SetRechargeLimit$1(RechargeLimitView$SetRechargeLimit owner) {
		this.owner = owner;
	}

	@Override
	public void dismiss() {
		owner.owner.accountActivity.goBack();
		owner.owner.accountActivity.refreshView();
	}
}
