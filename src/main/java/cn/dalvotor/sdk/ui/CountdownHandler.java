/*
 * Bound to the looper of the thread that builds the password view, it turns posted messages into
 * UI changes: what 1 carries a second count or -1 for the code button label, and what 2 carries a
 * failure text to toast and frees the button for a new request.
 */
package cn.dalvotor.sdk.ui;

import android.os.Handler;
import android.os.Message;

import cn.dalvotor.sdk.util.ToastUitl;

class CountdownHandler extends Handler{
	final PasswordAmendView pwdView;
	CountdownHandler(PasswordAmendView view){
		pwdView = view;
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what==1){
			if(pwdView.getCodeButton!=null){
				int i = (Integer)msg.obj;
				// -1 is the end marker sent after a finished countdown or a successful update, and
				// any other value is the remaining seconds, e.g. 42 shows "42秒".
				if(i==-1){
					pwdView.getCodeButton.setText("重新获取");
				}else{
					pwdView.getCodeButton.setText(i+"秒");
				}
				
			}
			
		}else if(msg.what==2){
			// 发送失败: 提示原因, 可以重新获取
			pwdView.counting = false;
			ToastUitl.ToastMessage(pwdView.getContext(), (String)msg.obj);
		}
	}
	
}
