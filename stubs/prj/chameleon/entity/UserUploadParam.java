// Stand-in of the channel host framework (which can't be had): the role that the game uploads.
// Action types: 5 enter game, 2 create role, 3 level up.
package prj.chameleon.entity;

public class UserUploadParam {
    private int actionType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String partyName;
    private int roleLevel;
    private int vipLevel;
    private int balance;

    public UserUploadParam(int actionType, String serverId, String serverName, String roleId, String roleName,
                           String partyName, int roleLevel, int vipLevel, int balance) {
        this.actionType = actionType;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.partyName = partyName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.balance = balance;
    }

    public int getActionType() {
        return actionType;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getPartyName() {
        return partyName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getBalance() {
        return balance;
    }
}
