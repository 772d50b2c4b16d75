// Stand-in for the game-platform SDK, which no registry serves: the role data that the game reports.
package com.sp.sdk.entity;

public class GameData {
    private int dataType;
    private String roleId;
    private String roleName;
    private String roleType;
    private String level;
    private String partyName;
    private String serverid;
    private String serverName;
    private String vip;
    private String gamemoney;
    private long roleCTime;
    private long rolechangeTime;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setGamemoney(String gamemoney) {
        this.gamemoney = gamemoney;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRolechangeTime(long rolechangeTime) {
        this.rolechangeTime = rolechangeTime;
    }

    @Override
    public String toString() {
        return "GameData{dataType=" + dataType + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleType=" + roleType + ", level=" + level + ", partyName=" + partyName
                + ", serverid=" + serverid + ", serverName=" + serverName + ", vip=" + vip
                + ", gamemoney=" + gamemoney + ", roleCTime=" + roleCTime
                + ", rolechangeTime=" + rolechangeTime + "}";
    }
}
