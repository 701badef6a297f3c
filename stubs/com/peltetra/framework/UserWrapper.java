// Stand-in for the host framework's UserWrapper: results go to the host's Wrapper hook; the token
// exchange answers locally with the account it was given (no server).
package com.peltetra.framework;

import android.content.Context;

import com.peltetra.Util.SdkHttpListener;

import org.json.JSONObject;

import java.util.Hashtable;

public class UserWrapper {
    public static void onActionResult(InterfaceUser plugin, int code, String msg) {
        Wrapper.notifyResult(plugin, code, msg);
    }

    public static JSONObject formatLoginRequestData(String sdkServerName, String token, String refreshToken, String pid,
            String nickname, String userType, String customData, String loginTime, String sign, String platformSdkData,
            String ext1, String ext2, String ext3) {
        JSONObject data = new JSONObject();
        try {
            data.put("r_sdkserver_name", sdkServerName).put("r_token", token).put("r_refresh_token", refreshToken)
                    .put("r_pid", pid).put("r_nickname", nickname).put("r_userType", userType)
                    .put("r_customData", customData).put("r_login_time", loginTime).put("r_sign", sign)
                    .put("r_platform_sdk_data", platformSdkData).put("r_ext1", ext1).put("r_ext2", ext2).put("r_ext3", ext3);
        } catch (Exception e) {
            // values are plain strings
        }
        return data;
    }

    public static void getAccessToken(Context context, Hashtable<String, String> params, SdkHttpListener listener) {
        try {
            JSONObject request = new JSONObject(params.get("rsdk_param"));
            JSONObject data = new JSONObject().put("pid", request.optString("r_pid"))
                    .put("pid_prefix", request.optString("r_sdkserver_name") + "_")
                    .put("user_type", request.optString("r_userType"));
            listener.onResponse(new JSONObject().put("status", "ok").put("data", data).toString());
        } catch (Exception e) {
            listener.onError();
        }
    }

    public static LoginCallbackDataInfo handlerLoginDataFromServer(String json, ILoginCallback callback) {
        try {
            JSONObject reply = new JSONObject(json);
            if (!"ok".equals(reply.optString("status"))) return null;
            JSONObject data = reply.getJSONObject("data");
            LoginCallbackDataInfo info = new LoginCallbackDataInfo();
            info.pid_prefix = data.optString("pid_prefix");
            info.user_type = data.optString("user_type");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
