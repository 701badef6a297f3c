package cn.dalvotor.sdk.ui;

import android.os.Looper;
import android.os.Message;

import cn.dalvotor.sdk.api.DalvotorApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests a verification code, then counts 60 seconds down to 1 on this background thread,
 * reporting each tick through the handler.
 */
class BindPhoneView$4 implements Runnable {

	final BindPhoneView view;

	/**
	 * 绑定 前面 传递过来的参数
	 */
	private final int type;
	private final String phone;

	BindPhoneView$4(BindPhoneView view, final int type, final String phone) {
		super();
		this.view = view;
		this.type = type;
		this.phone = phone;
	}

	@Override
	public void run() {
		// A Looper is prepared so that creating Toasts or dialogs from this thread does not throw.
		Looper.prepare();
		// Maps send-code type 1 to server action 3; every other type maps to 4.
		int action = type != 1 ? 4 : 3;
		String result = DalvotorApi.createHttpClient(view.getContext()).sendCode(phone, action);
		try {

			if (view.progressDialog != null) {

				view.progressDialog.dismiss();
			}
			// 没有网络时没有返回: 提示后结束线程
			JSONObject obj = result == null ? new JSONObject().put("code", -1).put("msg", "获取验证码出错") : new JSONObject(result);
			if (obj.getInt("code") != 0) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = obj.getString("msg");
				view.handler.sendMessage(msg);
				// 请求失败时直接结束线程，不进入消息循环
				return;
			} else {
				result = DalvotorApi.createHttpClient(view.getContext()).parseResponse(result);
				JSONObject jo = new JSONObject(result);
				view.codeSign = jo.getString("code_sign");
				view.timeout = jo.getString("timeout");
				int count = 60;
				// The countdown sends values 60 down to 1, one per second, followed by -1.
				while (count > 0) {
					if(view.cancelCountdown){
						Message msg2 = new Message();
						msg2.what = 4;
						msg2.obj = type;
						view.handler.sendMessage(msg2);
						// The flag is reset so that the next countdown is not cancelled at once.
						view.cancelCountdown = false;
						return;
					}
					Message msg2 = new Message();
					if (type == 1) {
						msg2.what = 1;
					} else {
						msg2.what = 3;
					}
					msg2.obj = count;
					view.handler.sendMessage(msg2);
					try {

						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					count--;
				}
				Message msg2 = new Message();
				if (type == 1) {
					msg2.what = 1;
				} else {
					msg2.what = 3;
				}
				msg2.obj = -1;
				view.handler.sendMessage(msg2);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Cleared on every exit path from the try block, including the early returns.
			view.busy = false;
		}

		Looper.loop();

	}
}
