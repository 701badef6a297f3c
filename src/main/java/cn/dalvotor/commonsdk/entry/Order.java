package cn.dalvotor.commonsdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道支付订单
 */
public class Order {
	private String gameCode;
	private String gameName;
	private String gameOrderid;
	private String notifyUrl;
	/**
	 * Held as text here, unlike the int fen amount in CommonSdkChargeInfo.
	 */
	private String amount;
	private String productDes;
	private String productName;
	private String productID;
	private String session;
	private String usercode;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameOrderid(String gameOrderid) {
		this.gameOrderid = gameOrderid;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setProductDes(String productDes) {
		this.productDes = productDes;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	/**
	 * 订单转为 json 文本
	 */
	public String toJsonOrder() {
		// Every value is a String, so a null field drops its key rather than writing null.
		JSONObject json = new JSONObject();
		try {
			// Keys are fixed strings, so renaming a field leaves the JSON unchanged; for example,
			// productID is written as product_id.
			json.put("game_code", gameCode);
			json.put("game_name", gameName);
			json.put("game_orderid", gameOrderid);
			json.put("notify_url", notifyUrl);
			json.put("amount", amount);
			json.put("product_des", productDes);
			json.put("product_name", productName);
			json.put("product_id", productID);
			json.put("session", session);
			json.put("usercode", usercode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
