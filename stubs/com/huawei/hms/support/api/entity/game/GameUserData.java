// Stand-in for the Huawei HMS game player data.
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
    private final String playerId;

    public GameUserData(String playerId) {
        this.playerId = playerId;
    }

    public String getDisplayName() { return playerId; }
    public String getPlayerId() { return playerId; }
    public int getIsAuth() { return 1; }
    public int getPlayerLevel() { return 1; }
    public String getTs() { return String.valueOf(System.currentTimeMillis()); }
    public String getGameAuthSign() { return playerId; }
}
