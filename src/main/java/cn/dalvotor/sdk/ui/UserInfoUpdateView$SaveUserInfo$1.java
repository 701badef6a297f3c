package cn.dalvotor.sdk.ui;

/**
 * Runs when the success hint closes: it leaves this view and brings the bottom bar back.
 */
class UserInfoUpdateView$SaveUserInfo$1 implements BaseAccountView.HintDialogCallback {
    final UserInfoUpdateView$SaveUserInfo task;

    UserInfoUpdateView$SaveUserInfo$1(UserInfoUpdateView$SaveUserInfo saveUserInfo) {
        this.task = saveUserInfo;
    }

    @Override
    public void dismiss() {
        this.task.view.accountActivity.popViewFromStack();
        this.task.view.accountActivity.showBottomBar();
    }
}
