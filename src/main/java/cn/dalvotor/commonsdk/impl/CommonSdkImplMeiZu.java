package cn.dalvotor.commonsdk.impl;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppMetaData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meizu channel (id 32): runs the SDK's own platform under its own channel name. The facade asks
 * this channel for the order, and reads the order sign from the "sign" of the reply's "ext".
 */
public class CommonSdkImplMeiZu extends CommomsdkImplgowan {

	@Override
	public String getChannelID() {
		// Replaces only the channel name; login and the rest come from CommomsdkImplgowan.
		return "meizu";
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		JSONObject json = new JSONObject();
		try {
			// The app id is read from the app's metadata and is the only parameter this channel
			// adds.
			json.put("appId", AppMetaData.getAppIdText(activity));
		} catch (JSONException e) {
			// If put fails, the order request still goes out, but without appId.
			e.printStackTrace();
		}
		// 渠道参数交给服务端下单，返回值由 CommonSdkImpl.charge 解析
		return implCallback.getOrderId(json, chargeInfo);
	}
}
