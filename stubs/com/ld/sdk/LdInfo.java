// Stand-in for the LD (leidian) channel SDK init info.
package com.ld.sdk;

public class LdInfo {
    public String channel, sunChannel, gameId, appSecret;
}
