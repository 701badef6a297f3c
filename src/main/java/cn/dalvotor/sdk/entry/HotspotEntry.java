package cn.dalvotor.sdk.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点(资讯), 可带子热点
 */
public class HotspotEntry {
	private String title;
	private String date;
	private String imageUrl;
	private String url;
	private List<HotspotEntry> subEntries;

	/**
	 * 解析热点列表[{"title","date","image_url","url","sub":[...]}], 格式不对时返回null
	 */
	public static List<HotspotEntry> parseList(String json) {
		if (json == null) {
			return null;
		}
		try {
			// The text must be a top-level array; an object or malformed text returns null.
			return parseList(new JSONArray(json));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static List<HotspotEntry> parseList(JSONArray array) throws JSONException {
		List<HotspotEntry> list = new ArrayList<HotspotEntry>();
		for (int i = 0; i < array.length(); i++) {
			// One element that is not an object throws and fails the whole list, nested levels
			// included.
			JSONObject obj = array.getJSONObject(i);
			HotspotEntry entry = new HotspotEntry();
			entry.title = obj.optString("title");
			entry.date = obj.optString("date");
			entry.imageUrl = obj.optString("image_url");
			entry.url = obj.optString("url");
			JSONArray sub = obj.optJSONArray("sub");
			if (sub != null) {
				// Children parse the same way, to any depth. Without a "sub" array, subEntries
				// stays null rather than empty.
				entry.subEntries = parseList(sub);
			}
			list.add(entry);
		}
		return list;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public List<HotspotEntry> getSubEntries() {
		return subEntries;
	}
}
