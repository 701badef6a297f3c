/*
 * Called when the password-change success hint closes, and if the view has an activity, pops the
 * view from its stack and shows the bottom bar.
 */
package cn.dalvotor.sdk.ui;

class UpdatePasswordHintCallback implements BaseAccountView.HintDialogCallback{
	final UpdatePasswordTask task;
	UpdatePasswordHintCallback(UpdatePasswordTask t){
		task = t;
	}
	@Override
	public void dismiss() {
		if(task.pwdView.accountActivity!=null){
			task.pwdView.accountActivity.popViewFromStack();
			task.pwdView.accountActivity.showBottomBar();
		}
		
	}
	
}
