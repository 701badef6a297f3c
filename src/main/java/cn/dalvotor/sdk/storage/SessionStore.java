package cn.dalvotor.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dalvotor.sdk.entry.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 本地保存登录过的账号, 最近登录的排在最前
public class SessionStore {
	private static SessionStore instance;
	private SharedPreferences prefs;

	private SessionStore(Context context) {
		// The application context is used, so the singleton holds no Activity.
		prefs = context.getApplicationContext().getSharedPreferences("dalvotor_sessions", Context.MODE_PRIVATE);
	}

	public static synchronized SessionStore getInstance(Context context) {
		// Only the first caller's context is used; later ones are ignored.
		if (instance == null) {
			instance = new SessionStore(context);
		}
		return instance;
	}

	private JSONArray read() {
		try {
			// Stored text that is not a JSON array reads as no sessions.
			return new JSONArray(prefs.getString("sessions", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	public synchronized Session[] getSessions() {
		JSONArray array = read();
		Session[] sessions = new Session[array.length()];
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			Session session = new Session();
			session.sessionId = json.optInt("session_id");
			// The null fallback makes missing keys come back as null, not as empty strings.
			session.oldId = json.optString("old_id", null);
			session.userName = json.optString("user_name", null);
			session.password = json.optString("password", null);
			session.mobile = json.optString("mobile", null);
			sessions[i] = session;
		}
		return sessions;
	}

	// 同一账号只保留最新的一条
	public synchronized void saveSession(Session session) {
		// Without a userName there is nothing to match duplicates by, so nothing is saved.
		if (session == null || session.userName == null) {
			return;
		}
		JSONArray old = read();
		JSONArray array = new JSONArray();
		try {
			JSONObject json = new JSONObject();
			json.put("session_id", session.sessionId);
			json.put("old_id", session.oldId);
			json.put("user_name", session.userName);
			json.put("password", session.password);
			json.put("mobile", session.mobile);
			// The new entry goes first. Old entries with the same userName, compared exactly, are
			// dropped.
			array.put(json);
			for (int i = 0; i < old.length(); i++) {
				if (!session.userName.equals(old.optJSONObject(i).optString("user_name"))) {
					array.put(old.optJSONObject(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// commit writes synchronously and blocks the calling thread until the write is done.
		prefs.edit().putString("sessions", array.toString()).commit();
	}
}
