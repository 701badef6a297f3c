package cn.dalvotor.sdk.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略文章
 */
public class ArticleEntry {
	public String title;
	public String reader;
	public String time;
	public String url;

	/**
	 * 解析攻略列表[{"title","reader","time","url"}], 格式不对时返回null
	 */
	public static List<ArticleEntry> parseList(String json) {
		// Null input gives null, while an empty array gives an empty list.
		if (json == null) {
			return null;
		}
		try {
			JSONArray array = new JSONArray(json);
			List<ArticleEntry> list = new ArrayList<ArticleEntry>();
			for (int i = 0; i < array.length(); i++) {
				// A single element that is not an object fails the whole list.
				JSONObject obj = array.getJSONObject(i);
				ArticleEntry entry = new ArticleEntry();
				entry.title = obj.optString("title");
				entry.reader = obj.optString("reader");
				entry.time = obj.optString("time");
				entry.url = obj.optString("url");
				list.add(entry);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
