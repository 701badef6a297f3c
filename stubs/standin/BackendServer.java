// Stand-in for the SDK's backends: the core API (sdk-api.example), the platform API and log hosts
// (api.sdk-host.example, log.sdk-host.example), the pay page (pay.example), the files host (files.example)
// and the game-log path (ApiConfig.gameLogUrl). One plain HTTP server on port 80 of the address that the hosts
// file (stubs/hosts, given as -Djdk.net.hosts.file) maps the hosts the code names to, 127.0.0.1; started in-process. Each request is answered by Host, path and ct/ac from
// what it carries: accounts, SMS codes and orders are held in memory, and every order stays unpaid. Its data: one
// promotion, one platform notice and the new-hotspots/new-gifts flags of the platform config.
package standin;

import cn.kkk.sdk.util.EncoderUtil;
import cn.kkk.sdk.util.Encryption;
import cn.kkk.sdk.util.StrUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
	private static final String FILES = "http://files.example/sdk/";
	private static final SecureRandom RANDOM = new SecureRandom();
	/** Signs the logins, SMS codes and orders this server issues; made per run. */
	private static final String SECRET = Long.toHexString(RANDOM.nextLong());
	private static final AtomicInteger nextId = new AtomicInteger(100001), nextOrder = new AtomicInteger(1);
	/** Platform accounts by user_id. */
	private static final Map<Integer, JSONObject> accounts = new ConcurrentHashMap<Integer, JSONObject>();
	/** Core-backend user ids by channel + channel uid. */
	private static final Map<String, Integer> channelUsers = new ConcurrentHashMap<String, Integer>();
	private static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** What a test may set, the platform's real-name policy: the register mode of the init config (0 plain forms, 1 real-name
	 * forms, 2 real name asked after register) and login_real_name_cfg for accounts without one (0 none, 1 forced, 2 optional). */
	public static volatile int registerMode, loginRealName;
	/** Order id -> amount in fen; no order is ever paid. */
	private static final Map<String, String> orders = new ConcurrentHashMap<String, String>();
	/** The last form each core action got (role reports, customer service, ...), for tests to read. */
	private static final Map<String, Map<String, String>> lastCore = new ConcurrentHashMap<String, Map<String, String>>();
	/** Gift packages, with the count left. */
	private static final JSONArray gifts = new JSONArray();
	private static HttpServer server;
	/** What a test may set: a maintenance text (its window then holds now), the init notice, the cut_pay answer. */
	public static volatile String maintenance, cutPay = "false";
	public static volatile JSONObject initNotice;
	/** The status of each promotion report (spread/add_info), in order, for tests to read. */
	public static final List<String> spreadReports = Collections.synchronizedList(new ArrayList<String>());
	/** Each core-backend action asked, in order, for tests to read. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/** Stops the server, so the backend is unreachable until start() is called again. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("sdk-api.example"), 80), 0);
			s.createContext("/", BackendServer::handle);
			// One handler thread: requests are answered in turn, so the in-memory state needs no locks.
			s.setExecutor(Executors.newSingleThreadExecutor(r -> {
				Thread t = new Thread(r, "backend-standin");
				t.setDaemon(true);
				return t;
			}));
			for (int i = 1; i <= 3; i++) {
				gifts.put(j("id", "" + i, "name", "新手礼包 " + i, "content", "金币 x" + i * 100, "start_time", "2020-01-01",
						"end_time", "2030-12-31", "remain_count", 100, "exchange_content", "在游戏内输入礼包码兑换", "money", i * 10, "state", 1, "web_url", ""));
			}
			// The dispatcher thread takes the daemon flag of the thread that starts it.
			Thread t = new Thread(s::start);
			t.setDaemon(true);
			t.start();
			t.join();
			server = s;
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in cannot listen on port 80", e);
		}
	}

	/** The last SMS code the server made for this phone, or null. */
	public static String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** The last form the core backend got for this action (ct/ac, e.g. "role/login"), or null. */
	public static Map<String, String> lastRequest(String action) {
		return lastCore.get(action);
	}

	private static void handle(HttpExchange x) throws IOException {
		String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
		String path = x.getRequestURI().getPath();
		String body = new String(read(x.getRequestBody()), StandardCharsets.UTF_8);
		String type = "application/json; charset=utf-8";
		int status = 200;
		byte[] out;
		try {
			Map<String, String> q = params(x.getRequestURI().getRawQuery());
			String action = q.get("ct") + (q.containsKey("ac") ? "/" + q.get("ac") : ""), reply;
			if (host.endsWith(".sdk-host.example")) {
				reply = platform(action, q);
			} else if (host.equals("sdk-api.example")) {
				reply = core(action, params(body));
			} else if (host.equals("pay.example") && "page".equals(q.get("ac"))) {
				type = "text/html; charset=utf-8";
				String id = String.valueOf(q.get("order_id"));
				reply = page("订单 " + id, orders.containsKey(id) ? "金额(分): " + orders.get(id) + "<br>状态: 未支付" : "没有这个订单");
			} else if (host.equals("pay.example")) {
				type = "text/plain; charset=utf-8";
				reply = "http://pay.example/?ct=wap&ac=page&order_id=" + URLEncoder.encode(String.valueOf(params(body).get("callback_info")), "UTF-8");
			} else if (host.equals("files.example") && path.equals("/sdk/notice.json")) {
				// The maintenance window lies in the past, so init goes on, unless a test set maintenance.
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				long now = System.currentTimeMillis(), from = maintenance == null ? now - 2 * 86400000L : now - 3600000L;
				reply = j("start_time", f.format(from), "end_time", f.format(from + 86400000L), "content", maintenance == null ? "维护已结束" : maintenance).toString();
			} else if (host.equals("files.example") && path.endsWith(".png")) {
				BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
				for (int i = 0; i < 48 * 48; i++) {
					img.setRGB(i % 48, i / 48, path.hashCode() & 0xffffff);
				}
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(img, "png", png);
				send(x, 200, "image/png", png.toByteArray());
				return;
			} else if (host.equals("files.example") && path.endsWith(".apk")) {
				// The charge widget's package: a zip holding a manifest entry, as SdCardFiles.isApkFile checks.
				ByteArrayOutputStream apk = new ByteArrayOutputStream();
				ZipOutputStream zip = new ZipOutputStream(apk);
				zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
				zip.write(path.getBytes(StandardCharsets.UTF_8));
				zip.close();
				send(x, 200, "application/vnd.android.package-archive", apk.toByteArray());
				return;
			} else if (host.equals("files.example")) {
				type = "text/html; charset=utf-8";
				reply = page(path, "");
			} else if (path.startsWith("/game/log")) {
				// ApiConfig.gameLogUrl (and its test path), on whatever host hosts points here
				reply = j("code", 0, "msg", "").toString();
			} else {
				status = 404;
				reply = j("code", 404, "msg", "no such host: " + host).toString();
			}
			out = reply.getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			out = ("{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
		}
		send(x, status, type, out);
	}

	/** Core backend: form POST, reply {code,msg,data}. */
	private static String core(String action, Map<String, String> f) throws Exception {
		long ts = System.currentTimeMillis() / 1000;
		calls.add(action);
		lastCore.put(action, f);
		switch (action) {
			case "init":
				return coreReply(0, "", initNotice == null ? j("is_debug", 1) : j("is_debug", 1, "init_notice", initNotice));
			case "user/login": {
				JSONObject data = f.containsKey("data") ? new JSONObject(f.get("data")) : new JSONObject();
				String uid = data.length() == 0 ? String.valueOf(f.get("uid")) : channelUid(data);
				// A login of the SDK's own platform must carry the sign the platform issued.
				if ("dalvotor".equals(data.optString("channel")) && !data.optString("sign").equals(md5(uid + data.optString("time") + SECRET))) {
					return coreReply(1, "登录校验失败", null);
				}
				if (uid.isEmpty() || uid.equals("null")) {
					return coreReply(1, "缺少账号信息", null);
				}
				String userId = "" + userId(f.get("channel") + ":" + uid);
				return coreReply(0, "", j("user_id", userId, "guid", md5(f.get("channel") + uid), "cp_ext", "", "new_sign",
						md5(userId + ts + SECRET), "timestamp", "" + ts, "ext", j("is_show", "1", "access_token", md5(uid + SECRET))));
			}
			case "user/verifysign": {
				String sign = String.valueOf(f.get("gameAuthSign"));
				return sign.isEmpty() ? coreReply(1, "签名为空", null) : coreReply(0, "", j("uid", "" + userId("sign:" + f.get("appid") + sign)));
			}
			case "pay/make_order": {
				String userId = String.valueOf(f.get("user_id"));
				if (userId.isEmpty() || userId.equals("null")) {
					return coreReply(1, "用户未登录", null);
				}
				String id = String.format("%tY%<tm%<td%06d", new Date(ts * 1000), nextOrder.getAndIncrement());
				String amount = String.valueOf(f.get("amount"));
				orders.put(id, amount);
				String sign = md5(id + userId + amount + SECRET);
				int yuan = amount.matches("\\d+") ? Integer.parseInt(amount) / 100 : 0;
				// ext carries what the channel implementations read from it.
				return coreReply(0, "", j("order_id", id, "order_sign", sign, "cut_pay", cutPay, "ext", j("sign", sign, "vivoSignature", sign,
						"vivoOrder", id, "orderAmount", yuan, "serial", sign, "app_order_id", id, "channel_result", j("out_order_no", id))));
			}
			case "pay/income_way":
				return coreReply(0, "", new JSONArray());
			case "spread/index":
				// The one promotion: a game this device does not have, its image and apk on the files host.
				return coreReply(0, "", j("spread", j("spread_game_name", "xingchen", "link", FILES + "spread/xingchen_v3.apk",
						"package_name", "cn.example.xingchen", "version", 3, "screen", 1, "img", FILES + "spread/xingchen.png")));
			case "spread/add_info":
				spreadReports.add(String.valueOf(f.get("status")));
				return coreReply(0, "", new JSONObject());
			case "customer": {
				// The host plugin's customer service (developer info customerUrl): msg is the service page for the role.
				JSONObject role = new JSONObject(String.valueOf(f.get("dic_param")));
				return coreReply(0, FILES + "cs.html?role_id=" + URLEncoder.encode(role.optString("role_id"), "UTF-8") + "&sign="
						+ md5(role.optString("source") + role.optString("role_id") + SECRET), null);
			}
			default:
				// role reports, refresh_token, pay notify, monitor error
				return coreReply(0, "", new JSONObject());
		}
	}

	/** Platform API and log hosts: ?ct&ac&ts&p with p the encrypted JSON; reply {code,msg,data:{d,ts}}. */
	private static String platform(String action, Map<String, String> q) throws Exception {
		JSONObject in = new JSONObject(Encryption.decrypt(q.get("p"), key(q.get("ts"))));
		switch (action) {
			case "init":
				return ok(config(q.get("versionCode")));
			case "send_code": {
				String phone = in.optString("phone");
				if (!phone.matches("1\\d{10}")) {
					return fail("手机号格式错误");
				} else if ((in.optInt("pos") == 4 || in.optInt("pos") == 5) && find("mobile", phone) == null) {
					// unbinding and changing the password send to a phone some account holds
					return fail("该手机号未绑定账号");
				}
				String code = String.format("%06d", RANDOM.nextInt(1000000));
				String timeout = "" + (System.currentTimeMillis() / 1000 + 600);
				smsCodes.put(phone, code);
				return ok(j("code_sign", md5(phone + code + timeout + SECRET), "timeout", timeout));
			}
			case "user/login":
			case "user/register":
				return login(action.endsWith("register"), in);
			case "tweet": {
				JSONArray list = new JSONArray();
				for (int i = 1, page = in.optInt("page"); page <= 2 && i <= 5; i++) {
					String n = page + "-" + i;
					// the first of a page carries a follow-up article
					JSONArray sub = i > 1 ? new JSONArray() : new JSONArray().put(j("title", "热点资讯 " + n + " 续", "image_url", FILES + "hot/" + n + "-1.png", "url", FILES + "hot/" + n + "-1.html"));
					list.put(j("title", "热点资讯 " + n, "date", "2024-01-0" + i, "image_url", FILES + "hot/" + n + ".png", "url", FILES + "hot/" + n + ".html", "sub", sub));
				}
				return ok(list);
			}
			case "gonglue": {
				JSONArray list = new JSONArray();
				for (int i = 1, page = in.optInt("page"); page == 1 && i <= 5; i++) {
					list.put(j("title", "游戏攻略 " + in.optInt("type") + "-" + i, "reader", "" + i * 37, "time", "2024-01-0" + i, "url", FILES + "guide/" + i + ".html"));
				}
				return ok(list);
			}
			case "package":
				return ok(j("game", gifts, "other", new JSONArray()));
			case "cfg/zone":
				return ok(new JSONArray().put(j("province", "北京", "city", new JSONArray().put("北京"))).put(j("province", "上海", "city", new JSONArray().put("上海")))
						.put(j("province", "广东", "city", new JSONArray().put("广州").put("深圳"))).put(j("province", "浙江", "city", new JSONArray().put("杭州").put("宁波"))));
			case "cfg/occupation":
				return ok(new JSONArray().put("学生").put("教师").put("工程师").put("医生").put("自由职业").put("其他"));
			case "cfg/charge_limit":
				return ok(new JSONArray().put("100").put("500").put("1000").put("2000").put("-1"));
		}
		if (action.startsWith("log/")) {
			return reply(0, "", null);
		}
		JSONObject acc = accounts.get(in.optInt("user_id"));
		if (acc == null) {
			return fail("用户不存在");
		}
		switch (action) {
			case "user/real_name":
				return realName(acc, in.optString("real_name"), in.optString("id_number")) ? ok(j("age", acc.getInt("age"))) : fail("身份证号格式错误");
			case "user/charge_limit":
				acc.put("charge_limit", in.optInt("count"));
				return ok(null);
			case "user/password": {
				int mode = in.optInt("mode");
				if (mode == 0 && !acc.getString("password").equals(in.optString("old_password"))) {
					return reply(1101, "原密码错误", null);
				} else if (mode == 1 && !codeOk(acc.getString("mobile"), in)) {
					return fail("验证码错误");
				} else if (mode == 2) {
					return acc.getString("email").isEmpty() ? fail("未绑定邮箱") : ok(null);
				}
				acc.put("password", in.optString("new_password"));
				return ok(null);
			}
			case "user/bind_phone":
			case "user/unbind_phone": {
				String phone = in.optString("phone");
				boolean bind = action.endsWith("/bind_phone");
				if (!codeOk(phone, in)) {
					return fail("验证码错误");
				} else if (bind ? find("mobile", phone) != null : !phone.equals(acc.getString("mobile"))) {
					return fail(bind ? "该手机号已绑定账号" : "该手机号未绑定本账号");
				}
				acc.put("mobile", bind ? phone : "");
				return ok(null);
			}
			case "user/bind_mail":
				if (!in.optString("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
					return fail("邮箱格式错误");
				}
				acc.put("email", in.optString("email"));
				return ok(null);
			case "user/unbind_mail":
				acc.put("email", "");
				return ok(null);
			case "user/update_info":
				for (String k : new String[] {"province", "city", "birthday", "sex", "occupation"}) {
					acc.put(k, in.optString(k));
				}
				return ok(null);
			case "user/user_info":
				return ok(j("birthday", acc.get("birthday"), "sex", acc.get("sex"), "occupation", acc.get("occupation"),
						"province", acc.get("province"), "city", acc.get("city"), "email", acc.get("email")));
			case "user/login_device":
				return ok(acc.getJSONArray("devices"));
			case "package/receive": {
				String id = in.optString("package_id");
				JSONObject mine = acc.getJSONObject("gifts");
				if (mine.has(id)) {
					return ok(j("status", 1, "code", mine.getString(id)));
				}
				for (int i = 0; i < gifts.length(); i++) {
					JSONObject g = gifts.getJSONObject(i);
					if (g.getString("id").equals(id) && g.getInt("remain_count") > 0) {
						g.put("remain_count", g.getInt("remain_count") - 1).put("state", g.getInt("remain_count") > 0 ? 1 : 0);
						mine.put(id, md5(acc.getInt("user_id") + id + SECRET).substring(0, 12).toUpperCase());
						return ok(j("status", 0, "code", mine.getString(id)));
					}
				}
				return fail("礼包已领完");
			}
		}
		return fail("未知接口 " + action);
	}

	/** Account or phone login/register; the reply is the account as AccountInfo2 reads it. */
	private static String login(boolean register, JSONObject in) throws Exception {
		String account = in.optString("account");
		JSONObject acc = find("user_name", account);
		if (in.optInt("mode") == 1) {
			// Phone and code: the account bound to the phone, made on first use.
			if (!codeOk(account, in)) {
				return fail("验证码错误");
			}
			acc = find("mobile", account);
			if (acc == null) {
				acc = newAccount(account, String.format("%08d", RANDOM.nextInt(100000000)), account);
			}
		} else if (register) {
			if (acc != null || account.isEmpty()) {
				return fail(account.isEmpty() ? "账号不能为空" : "账号已存在");
			}
			acc = newAccount(account, in.optString("password"), "");
		} else if (acc == null && (acc = find("mobile", account)) == null) {
			return fail("账号不存在");
		} else if (!acc.getString("password").equals(in.optString("password"))) {
			return fail("密码错误");
		}
		if (in.has("real_name") && !realName(acc, in.optString("real_name"), in.optString("id_number"))) {
			return fail("身份证号格式错误");
		}
		JSONArray devices = acc.getJSONArray("devices");
		devices.put(j("name", in.optString("model"), "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis())));
		if (devices.length() > 5) {
			devices.remove(0);
		}
		String oldId = "" + acc.getInt("user_id"), ts = "" + System.currentTimeMillis() / 1000;
		JSONObject s = new JSONObject(acc.toString());
		s.put("old_id", oldId).put("sign", md5(oldId + ts + SECRET)).put("timestamp", ts)
				.put("login_real_name_cfg", acc.getInt("real_name_status") == 1 ? 0 : loginRealName)
				.put("charge_limit_view_cfg", 1).put("gm_url", FILES + "gm.html");
		return ok(s);
	}

	private static JSONObject newAccount(String name, String password, String mobile) throws JSONException {
		int id = nextId.getAndIncrement();
		JSONObject acc = j("user_id", id, "user_name", name, "password", password, "mobile", mobile, "email", "", "real_name_status", 0,
				"age", 0, "charge_limit", -1, "birthday", "", "sex", "", "occupation", "", "province", "", "city", "",
				"devices", new JSONArray(), "gifts", new JSONObject());
		accounts.put(id, acc);
		return acc;
	}

	private static JSONObject find(String field, String value) {
		for (JSONObject acc : accounts.values()) {
			if (!value.isEmpty() && value.equals(acc.optString(field))) {
				return acc;
			}
		}
		return null;
	}

	/** Stores the real name when the id number has the form of one; the age is read from its birth year. */
	private static boolean realName(JSONObject acc, String name, String idNumber) throws JSONException {
		if (name.isEmpty() || !idNumber.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		acc.put("real_name", name).put("id_number", idNumber).put("real_name_status", 1)
				.put("age", Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(idNumber.substring(6, 10)));
		return true;
	}

	/** The code and sign must be those send_code made for this phone, not yet timed out. */
	private static boolean codeOk(String phone, JSONObject in) {
		String timeout = in.optString("code_timeout");
		return in.optString("code_sign").equals(md5(phone + in.optString("code") + timeout + SECRET))
				&& in.optLong("code_timeout") >= System.currentTimeMillis() / 1000;
	}

	/** A channel's login data: its account field (uid, user id, open id...), else the whole data's digest. */
	private static String channelUid(JSONObject data) {
		if (data.has("uid")) {
			return data.optString("uid");
		}
		for (Iterator<String> it = data.keys(); it.hasNext();) {
			String k = it.next();
			if (k.toLowerCase().matches(".*(userid|user_id|openid|ssoid|account).*") && !data.optString(k).isEmpty()) {
				return data.optString(k);
			}
		}
		return md5(data.toString());
	}

	private static int userId(String key) {
		return channelUsers.computeIfAbsent(key, k -> nextId.getAndIncrement());
	}

	/** Platform config for init, in the keys ChargeInfo reads; a charge widget older than version 2 is offered the update. */
	private static JSONObject config(String widgetVersion) throws JSONException {
		JSONArray menus = new JSONArray();
		String[] titles = {"热点", "账号", "攻略", "礼包"};
		for (int i = 1; i <= titles.length; i++) {
			menus.put(j("type", "" + i, "title", titles[i - 1], "icon_url", FILES + "menu/" + i + ".png", "icon_pressed_url",
					FILES + "menu/" + i + "_p.png", "charge_img_url", FILES + "menu/" + i + "_c.png", "url", FILES + "menu/" + i + ".html"));
		}
		return j("menus", menus, "ad", j("image_url", FILES + "ad.png", "link_url", FILES + "ad.html"), "image_info", j("url", FILES + "image.png"),
				"charge_update", j("enabled", !String.valueOf(widgetVersion).matches("[2-9]|\\d{2,}"), "version_code", 2, "version_name", "1.1", "apk_name", "dalvotor_charge.apk",
						"update_content", "支付组件更新: 支持更多支付方式", "download_url", FILES + "charge/dalvotor_charge_v1.1.apk"),
				"notice", j("id", "1", "title", "开服公告", "content", "新服今日开启", "portrait_image_url", FILES + "notice/1.png", "link_url", FILES + "notice/1.html"),
				"config", j("tweet_show", true, "package_show", true), "phone_login_cfg", 1, "reg_auto_passwd_cfg", 0, "reg_ui_cfg", 0,
				"account_login_tip", "忘记密码请使用手机登录后修改", "phone_login_tip", "未注册的手机号登录时自动注册", "webview_url", FILES + "agreement.html",
				"auto_password_flag", 0, "phone_register_flag", 1, "phone_register_switch", 1, "real_name_register_flag", registerMode == 1 ? 1 : 0,
				"register_mode", registerMode,
				"charge_tips", "", "charge_channel", "", "charge_ctype", "");
	}

	private static String coreReply(int code, String msg, Object data) throws JSONException {
		return j("code", code, "msg", msg, "data", data == null ? "" : data).toString();
	}

	private static String ok(Object data) throws JSONException {
		return reply(0, "", data == null ? new JSONObject() : data);
	}

	/** A refusal: no data, so the client's decrypt fails and it shows msg. */
	private static String fail(String msg) throws JSONException {
		return reply(1, msg, null);
	}

	/** {code,msg,data:{d,ts}}, d = data encrypted with the key of a fresh ts. */
	private static String reply(int code, String msg, Object data) throws JSONException {
		JSONObject r = j("code", code, "msg", msg);
		if (data != null) {
			String ts = "" + System.currentTimeMillis() / 1000;
			r.put("data", j("d", Encryption.encrypt(data.toString(), key(ts)), "ts", ts));
		}
		return r.toString();
	}

	private static String key(String ts) {
		String m = md5(ts);
		return StrUtil.getEvenStr(m + m);
	}

	private static String md5(String s) {
		return EncoderUtil.encodeByMD5(s);
	}

	private static JSONObject j(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	private static Map<String, String> params(String s) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
			int eq = kv.indexOf('=');
			m.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
		return m;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	private static void send(HttpExchange x, int status, String type, byte[] out) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, out.length);
		OutputStream os = x.getResponseBody();
		os.write(out);
		os.close();
	}
}
