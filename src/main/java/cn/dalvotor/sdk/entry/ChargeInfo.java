package cn.dalvotor.sdk.entry;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.kkk.sdk.util.EncoderUtil;
import cn.kkk.sdk.util.Encryption;
import cn.kkk.sdk.util.StrUtil;

/**
 * 初始化返回的平台配置: {"code":0,"msg":"","data":{"d":加密的配置json,"ts":时间戳}}
 */
public class ChargeInfo {
	/** 支付组件更新信息 */
	public static class ChargeUpdate {
		public boolean enabled;
		public int versionCode;
		public String versionName;
		public String apkName;
		public String updateContent;
		public String downloadUrl;
	}

	public ChargeUpdate chargeUpdate;
	/** 以下三项传给支付组件 */
	public String tips;
	public String chargeChannel;
	public String chargeCtype;

	private int code;
	private String msg;
	private JSONObject data;
	private NoticeInfo notice;
	private TipsInfo tipsInfo;
	private AdInfo adInfo;
	private List<MenuItem> menuItems;

	/**
	 * 解析初始化返回(也是sd卡上缓存的原文), 不能解析时返回null
	 */
	public static ChargeInfo parse(String raw) {
		// Null or empty input returns null without parsing.
		if (TextUtils.isEmpty(raw)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(raw);
			ChargeInfo info = new ChargeInfo();
			// "code" is required; every other part of the reply is optional.
			info.code = json.getInt("code");
			info.msg = json.optString("msg");
			// Starts empty, so every getter below still works when "data" is absent.
			info.data = new JSONObject();
			JSONObject d = json.optJSONObject("data");
			if (d != null) {
				// A "data" block missing "ts" or "d" fails the whole parse. The key is the digest
				// of ts, doubled before getEvenStr.
				String key = EncoderUtil.encodeByMD5(d.getString("ts"));
				info.data = new JSONObject(Encryption.decrypt(d.getString("d"), StrUtil.getEvenStr(key + key)));
			}
			// Each section is optional; an absent one leaves its getter returning null.
			JSONObject obj = info.data.optJSONObject("notice");
			info.notice = obj == null ? null : new NoticeInfo(obj);
			obj = info.data.optJSONObject("login_tips");
			info.tipsInfo = obj == null ? null : new TipsInfo(obj);
			obj = info.data.optJSONObject("ad");
			info.adInfo = obj == null ? null : new AdInfo(obj);
			JSONArray menus = info.data.optJSONArray("menus");
			if (menus != null) {
				// menuItems stays null, not empty, when there is no menus array.
				info.menuItems = new ArrayList<MenuItem>();
				for (int i = 0; i < menus.length(); i++) {
					// A single menu entry that is not an object fails the whole parse.
					info.menuItems.add(new MenuItem(menus.getJSONObject(i)));
				}
			}
			obj = info.data.optJSONObject("charge_update");
			if (obj != null) {
				// chargeUpdate stays null when the server sends no update block.
				info.chargeUpdate = new ChargeUpdate();
				// optBoolean reads an absent flag as false.
				info.chargeUpdate.enabled = obj.optBoolean("enabled");
				info.chargeUpdate.versionCode = obj.optInt("version_code");
				info.chargeUpdate.versionName = obj.optString("version_name");
				info.chargeUpdate.apkName = obj.optString("apk_name");
				info.chargeUpdate.updateContent = obj.optString("update_content");
				info.chargeUpdate.downloadUrl = obj.optString("download_url");
			}
			info.tips = info.data.optString("charge_tips");
			info.chargeChannel = info.data.optString("charge_channel");
			info.chargeCtype = info.data.optString("charge_ctype");
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 0: 成功 */
	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public NoticeInfo getNotice() {
		return notice;
	}

	public TipsInfo getTipsInfo() {
		return tipsInfo;
	}

	public AdInfo getAdInfo() {
		return adInfo;
	}

	public List<MenuItem> getMenuItems() {
		return menuItems;
	}

	/** 其他平台开关(如红点), 交给DalvotorService处理 */
	public JSONObject getConfigData() {
		// Null when there is no config object.
		return data.optJSONObject("config");
	}

	/** 以下三项原样带回登录/注册请求 */
	public int getPhoneLoginCfg() {
		// These values come back as 0 when absent.
		return data.optInt("phone_login_cfg");
	}

	public int getRegAutoPasswdCfg() {
		return data.optInt("reg_auto_passwd_cfg");
	}

	public int getRegUiCfg() {
		return data.optInt("reg_ui_cfg");
	}

	/** 忘记密码提示 */
	public String getAccountLoginTip() {
		return data.optString("account_login_tip");
	}

	/** 手机登录帮助提示 */
	public String getPhoneLoginTip() {
		return data.optString("phone_login_tip");
	}

	/** 用户协议页面 */
	public String getWebviewUrl() {
		return data.optString("webview_url");
	}

	/** 1: 注册时自动生成密码 */
	public int getAutoPasswordFlag() {
		return data.optInt("auto_password_flag");
	}

	/** 1: 账号注册页显示手机注册入口 */
	public int getPhoneRegisterFlag() {
		return data.optInt("phone_register_flag");
	}

	/** 1: 手机登录页显示手机注册入口 */
	public int getPhoneRegisterSwitch() {
		return data.optInt("phone_register_switch");
	}

	/** 1: 账号注册使用实名注册页 */
	public int getRealNameRegisterFlag() {
		return data.optInt("real_name_register_flag");
	}

	/** 1: 手机注册使用实名注册页, 2: 注册后填写实名 */
	public int getRegisterMode() {
		return data.optInt("register_mode");
	}
}
