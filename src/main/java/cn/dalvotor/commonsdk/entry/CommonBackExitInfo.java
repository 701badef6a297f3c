package cn.dalvotor.commonsdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道退出界面的结果
 */
public class CommonBackExitInfo {
	public int which;// 用户的选择

	public static CommonBackExitInfo parseJson(String json) {
		CommonBackExitInfo info = new CommonBackExitInfo();
		try {
			// optInt gives 0 when "which" is missing. Malformed JSON is caught and also leaves
			// which at 0.
			info.which = new JSONObject(json).optInt("which");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("which", which);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
