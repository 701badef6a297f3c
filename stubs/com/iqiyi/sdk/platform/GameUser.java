// Stand-in for the iQiyi game SDK user.
package com.iqiyi.sdk.platform;

public class GameUser {
    public String uid;
    public long timestamp;
    public String sign;
}
