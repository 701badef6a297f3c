// Stand-in for the 11wan (splus) channel SDK account.
package com.android.splus.sdk.apiinterface;

public class UserAccount {
    private final String uid, channelId;
    private final boolean switched;
    private final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

    UserAccount(String uid, String channelId, boolean switched) {
        this.uid = uid;
        this.channelId = channelId;
        this.switched = switched;
    }

    public String getUserUid() { return uid; }
    public String getUserName() { return uid; }
    public String getSign() { return Integer.toHexString((uid + timestamp).hashCode()); }
    public String getTimestamp() { return timestamp; }
    public String getChannelId() { return channelId; }
    public String getChannelLable() { return channelId; }
    public boolean isSwitchAccount() { return switched; }
}
