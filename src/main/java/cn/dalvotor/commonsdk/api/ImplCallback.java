package cn.dalvotor.commonsdk.api;

import android.os.Handler;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道实现类回调给sdk的接口
 */
public interface ImplCallback {

	void onInit(String msg, HashMap<String, String> errMessages);

	/**
	 * 渠道登录成功
	 * @param isChange null 为登录, "1" 为切换账号
	 * @param handler 验证成功后收到消息200
	 */
	void onLoginSuccess(String uid, String sign, JSONObject data, String isChange, Handler handler);

	void onLoginFail(int code);

	void noticeOrder(JSONObject res);

	/**
	 * Returns the server's reply; code 0 means success, and data holds JSON text to parse.
	 */
	ResultInfo getOrderId(JSONObject res, CommonSdkChargeInfo info);

	void onPayFinish(int code);

	/**
	 * Also answers with a ResultInfo, so callers check code before reading data.
	 */
	ResultInfo getPayMethod(String userId, HashMap<String, String> params);

	JSONObject getPaySign(JSONObject json);

	void refreshToken(HashMap<String, String> info);
}
