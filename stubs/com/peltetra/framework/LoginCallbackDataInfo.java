// Stand-in for the host framework's login result data.
package com.peltetra.framework;

import org.json.JSONObject;

public class LoginCallbackDataInfo {
    public String pid_prefix, user_type;

    @Override
    public String toString() {
        try {
            return new JSONObject().put("pid_prefix", pid_prefix).put("user_type", user_type).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
