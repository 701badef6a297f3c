package cn.dalvotor.sdk.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包: parse返回的对象只带两个列表(本游戏礼包和其他礼包), 列表中每项是一个礼包
 */
public class GiftEntry {
	/**
	 * Only the object that parse returns sets these two lists; each gift inside them leaves both
	 * null.
	 */
	public List<GiftEntry> gameGifts;
	public List<GiftEntry> otherGifts;

	public String id;
	public String name;
	public String content;
	public String startTime;
	public String endTime;
	public int remainCount;
	public String exchangeContent;
	public String money;
	/** 0: 不可领取 */
	public int state;
	/** 不为空时打开网页领取 */
	public String webUrl;

	/**
	 * 解析礼包列表{"game":[...],"other":[...]}, 格式不对时返回null
	 */
	public static GiftEntry parse(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(json);
			GiftEntry result = new GiftEntry();
			// A missing "game" or "other" key gives a null list, not an empty one.
			result.gameGifts = parseList(obj.optJSONArray("game"));
			result.otherGifts = parseList(obj.optJSONArray("other"));
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static List<GiftEntry> parseList(JSONArray array) throws JSONException {
		if (array == null) {
			return null;
		}
		List<GiftEntry> list = new ArrayList<GiftEntry>();
		for (int i = 0; i < array.length(); i++) {
			// An element that is not an object throws here, and parse then returns null for the
			// whole payload.
			JSONObject obj = array.getJSONObject(i);
			GiftEntry gift = new GiftEntry();
			// Missing fields read as "" or 0, so a gift without a state counts as not claimable.
			gift.id = obj.optString("id");
			gift.name = obj.optString("name");
			gift.content = obj.optString("content");
			gift.startTime = obj.optString("start_time");
			gift.endTime = obj.optString("end_time");
			gift.remainCount = obj.optInt("remain_count");
			gift.exchangeContent = obj.optString("exchange_content");
			gift.money = obj.optString("money");
			gift.state = obj.optInt("state");
			gift.webUrl = obj.optString("web_url");
			list.add(gift);
		}
		return list;
	}
}
