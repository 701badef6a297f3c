/*
 * Forwards role data to the CommonSdkManger SDK for three events and leaves every other analytics
 * call as an empty stub or a null return. The only working path is logEvent with a parameter
 * table. For "completed_login", "completed_registration" and "user_update" it copies role fields
 * from the table into the public static fields and into a CommonSdkExtendData. It then queues a
 * main-thread task that picks the SDK report call by event id. That task reads the static context
 * stored by the constructor, so an instance must be built with an Activity before such an event is
 * logged.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

import java.util.Hashtable;

public class AnalyticsZhijing implements InterfaceAnalytics {

	private static final String TAG = "AnalyticsZhijing";

	private static Activity mActivity = null;
	private static InterfaceAnalytics mAnalyticsInterface = null;
	private static Context mContext;
	public static String Role_Name = "";// 角色名
	public static String Server_Name = "";// 服务器名字
	public static String Role_Grade = "";// 角色等级
	public static String Vip_Lv = "";// vip 等级
	public static String Server_Id = "";// 服务器id
	public static String Role_Id = "";// 角色id
	private static String roleLevel;

	public AnalyticsZhijing(Context context) {
		// The cast throws ClassCastException unless the context is an Activity, and the report
		// task in logEvent casts mContext to Activity again.
		mContext = (Activity) context;
		// Static fields, so the most recently constructed instance replaces any earlier one.
		mAnalyticsInterface = this;
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	private void configDeveloperInfo(Hashtable<String, String> developerInfo) {

	}

	// 启动会话
	@Override
	public void startSession() {

	}

	// 结束会话。
	@Override
	public void stopSession() {

	}

	// 间隔时间（单位ms）
	@Override
	public void setSessionContinueMillis(int millis) {

	}

	@Override
	public void setCaptureUncaughtException(boolean capture) {

	}

	@Override
	public void setDebugMode(boolean debug) {

	}

	@Override
	public void logError(String errorId, String message) {

	}

	// eventID：调用点
	@Override
	public void logEvent(String eventId) {

	}

	// 只上报角色数据（登录、创建角色、角色升级）
	@Override
	public void logEvent(final String eventId, Hashtable<String, String> param) {
		Log.d(TAG, "logEvent(String, Hashtable) invoked!");
		Log.d(TAG, "eventId = " + eventId);	
		Log.d(TAG, "events = " + param);
		
			// A null eventId or, for a matching id, a null param throws NullPointerException. Any
			// other id is only logged above.
			if (eventId.equals("completed_login")||eventId.equals("completed_registration") || eventId.equals("user_update")) {
				final CommonSdkExtendData data = new CommonSdkExtendData();
				// Keys missing from the table yield null, which overwrites whatever the public
				// statics held from an earlier event.
				Role_Name = param.get("game_user_name");
				Server_Name = param.get("server_name");
				Role_Grade = param.get("level");
				Vip_Lv = param.get("vip_level");
				Server_Id = param.get("server_id");
				Role_Id = param.get("game_user_id");
				Log.d(TAG, "setGameUserInfo_ready");
				Log.d(TAG, "Role_Name---->" + Role_Name);
				Log.d(TAG, "Server_Name---->" + Server_Name);
				Log.d(TAG, "Role_Grade---->" + Role_Grade);
				Log.d(TAG, "Vip_Lv---->" + Vip_Lv);
				Log.d(TAG, "Server_Id---->" + Server_Id);
				Log.d(TAG, "Role_Id---->" + Role_Id);
				data.setRoleId(param.get("game_user_id"));
				data.setRoleName(param.get("game_user_name"));
				data.setRoleLevel(param.get("level"));
				data.setServceId(param.get("server_id"));
				data.setServceName(param.get("server_name"));
				// Money and level-change time are sent as "0", and gender, profession and party
				// fields as empty or zero, whatever the table holds.
				data.setUserMoney("0");
				data.setVipLevel(param.get("vip_level"));
				// Role creation time comes from the "timestamp" key.
				data.setRoleCTime(param.get("timestamp"));
				data.setRoleLevelMTime("0");
				data.setGender("");
				data.setProfessionid(0);
				data.setProfession("");
				data.setPower(0);
				data.setPartyid(0);
				data.setPartyname("");
				data.setPartyroleid(0);
				data.setPartyrolename("");
				// 在主线程上报
				PluginWrapper.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						// The captured final eventId is one of the three ids accepted above, so
						// exactly one SDK call runs per event.
						if (eventId.equals("completed_registration")) {
							CommonSdkManger.getInstance()
									.sendExtendDataRoleCreate((Activity) mContext, data);
							Log.d(TAG, "----->创建角色_end");
						} else if (eventId.equals("user_update")) {
							CommonSdkManger.getInstance()
									.sendExtendDataRoleLevelUpdate(
											(Activity) mContext, data);
							Log.d(TAG, "----->角色升级_end");
						} else if (eventId.equals("completed_login")) {
							CommonSdkManger.getInstance().sendExtendData(
									(Activity) mContext, data);
							Log.d(TAG, "----->角色登录或切换_end");
						}
					}
				});
			}
}
	
	private void LogE(String msg, Exception e) {
		Log.e(TAG, msg, e);
		e.printStackTrace();
	}

	@Override
	public void logTimedEventBegin(String eventId) {

	}

	@Override
	public void logTimedEventEnd(String eventId) {
	}

	@Override
	public String getSDKVersion() {
		return null;
	}

	@Override
	public String getPluginVersion() {
		return null;
	}

	@Override
	public String getPluginId() {
		return null;
	}
}
