// Stand-in for the SongShu (YinHu) channel SDK login token.
package com.songshu.sdk.verify;

public class UToken {
    private final String userId, token;

    public UToken(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public boolean isSuc() { return true; }
    public String getUserID() { return userId; }
    public String getToken() { return token; }
    public String getUsername() { return userId; }
}
