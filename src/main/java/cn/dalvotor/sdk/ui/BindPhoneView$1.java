package cn.dalvotor.sdk.ui;

import android.os.Handler;
import android.os.Message;

import cn.dalvotor.sdk.util.ToastUitl;

/**
 * Messages: 1 and 3 are countdown ticks for the bind and unbind buttons, where -1 means finished;
 * 2 is a toast; 4 resets a cancelled button.
 */
class BindPhoneView$1 extends Handler {

	final BindPhoneView view;

	BindPhoneView$1(BindPhoneView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 || msg.what == 3) {

			int count = (Integer) msg.obj;
			// When the countdown ends, the button offers to resend instead of showing a second
			// count.
			if (count == -1) {
				if (msg.what == 1) {
					view.getCodeButton.setText("\u91cd\u65b0\u83b7\u53d6");

				} else {
					view.unbindCodeButton.setText("\u91cd\u65b0\u83b7\u53d6");
				}

			} else {
				if (msg.what == 1) {
					view.getCodeButton.setText(count + "\u79d2");

				} else {
					view.unbindCodeButton.setText(count + "\u79d2");
				}
			}

		} else if (msg.what == 2) {
			String msgToast = (String) msg.obj;
			ToastUitl.ToastMessage(view.getContext(), msgToast);

		} else if(msg.what == 4){
			int type = (Integer) msg.obj;
			if(type == 1){
				view.getCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
			}else{
				view.unbindCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
			}
		}
	}

}
