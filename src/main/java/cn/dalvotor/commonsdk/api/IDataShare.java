package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道提供给服务端的额外数据
 */
public interface IDataShare {

	/**
	 * type selects the data; one method returns a string map, the other a JSONObject.
	 */
	HashMap<String, String> getDataMap(Activity activity, String type);

	JSONObject getDataJson(Activity activity, String type);
}
