package cn.dalvotor.sdk.ui;

import android.os.Handler;
import android.os.Message;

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
				if(i==-1){
					pwdView.getCodeButton.setText("重新获取");
				}else{
					pwdView.getCodeButton.setText(i+"秒");
				}
				
			}
			
		}
	}
	
}
