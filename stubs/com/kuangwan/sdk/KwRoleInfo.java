// Stand-in for the channel SDK's role report (see KwSDK).
package com.kuangwan.sdk;

public class KwRoleInfo {
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String roleVip;
    private final int roleBalance;
    private final String serverId;
    private final String serverName;
    private final String partyName;
    private final String type;

    public KwRoleInfo(String roleId, String roleName, String roleLevel, String roleVip, int roleBalance,
                      String serverId, String serverName, String partyName, String type) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleVip = roleVip;
        this.roleBalance = roleBalance;
        this.serverId = serverId;
        this.serverName = serverName;
        this.partyName = partyName;
        this.type = type;
    }

    @Override
    public String toString() {
        return "KwRoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", roleVip=" + roleVip + ", roleBalance=" + roleBalance + ", serverId=" + serverId
                + ", serverName=" + serverName + ", partyName=" + partyName + ", type=" + type + "}";
    }
}
