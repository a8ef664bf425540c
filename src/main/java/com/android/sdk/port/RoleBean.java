/*
 * Plain holder for the role passed to SDKPaybase.enterGame and exitGame; the tests show the
 * adapter copying every field into its role report and turning submitType into a report type.
 */
package com.android.sdk.port;

/**
 * The role that the game reports; submitType 0 creates it, 1 enters the game, 2 levels up.
 */
public class RoleBean {
    private String roleId;
    private String roleName;
    /**
     * Passed on as the string given, e.g. "3" reports roleLevel=3.
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Outside 0 and 1 the tests see RoleUpgrade, for 7 as for 2.
     */
    private int submitType;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }
}
