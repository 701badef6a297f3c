// Stand-in for the OPPO (nearme) game center SDK role report.
package com.nearme.game.sdk.common.model.biz;

public class ReportUserGameInfoParam {
    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String serverId, String serverName,
            String chapter, String extra) {}
}
