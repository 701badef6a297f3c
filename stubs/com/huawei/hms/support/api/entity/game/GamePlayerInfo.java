// Stand-in for the Huawei HMS game player info.
package com.huawei.hms.support.api.entity.game;

public class GamePlayerInfo {
    public String area, rank, role;
}
