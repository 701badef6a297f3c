/*
 * Runs on a worker thread started by a get-code click. It requests a code for the account's mobile
 * and stores the returned code sign and timeout on the view. It then drives a 60-second countdown
 * by posting one message per second to the view's handler. A failed send posts message 2 with the
 * error text instead.
 */
package cn.dalvotor.sdk.ui;

import android.os.Looper;
import android.os.Message;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.api.DalvotorApi;

import org.json.JSONObject;

class SendCodeRunnable implements Runnable{
	final UpdateClickListener click;
	SendCodeRunnable(UpdateClickListener listener){
		click = listener;
	}
	@Override
	public void run() {
		Looper.prepare();
		String response = DalvotorApi.createHttpClient(click.pwdView.getContext()).sendCode(AccountActivity.accountInfo.getMobile(), 5);
		try{
			if(click.pwdView.dialog!=null){
				click.pwdView.dialog.dismiss();
			}
			// 没有网络时没有返回: 同发送失败, 提示后可以重新获取
			JSONObject codeObj = response == null ? new JSONObject().put("code", -1).put("msg", "获取验证码出错") : new JSONObject(response);
			if(codeObj.getInt("code")==0){
				String s = DalvotorApi.createHttpClient(click.pwdView.getContext()).parseResponse(response);
				JSONObject signObj = new JSONObject(s);
				click.pwdView.codeSign = signObj.getString("code_sign");
				click.pwdView.codeTimeout = signObj.getString("timeout");
				// one tick per second until the countdown ends or is cancelled
				int timecount = 60;
				// Counts 60 down to 1, posting the value before each one-second sleep. If counting
				// turns false meanwhile, e.g. after a password update succeeds, it returns without
				// posting the final -1.
				while(timecount>0){
					if(click.pwdView.counting){
						Message msg = new Message();
						msg.what = 1;
						msg.obj = timecount;
						click.pwdView.handler.sendMessage(msg);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else{
						return;
					}
					
					timecount-- ;
				}
				// Reached only after all 60 ticks. Clearing counting lets the button accept clicks
				// again, and -1 restores its label.
				click.pwdView.counting = false;
				Message msg = new Message();
				msg.what = 1;
				msg.obj = -1;
				click.pwdView.handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = 2;		
				msg.obj = codeObj.getString("msg");
				click.pwdView.handler.sendMessage(msg);
				return;
			}
		}catch(Exception e){
			
		}
		Looper.loop();
	}
}
