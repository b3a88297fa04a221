/*
 * Carries a player's game role as strings: its id, name, level, gender and type, the server it
 * belongs to, and its association's id, name and rank. It is filled either by setters after the
 * no-argument constructor or from a JSONObject. toJsonObject writes the ten fields back under the
 * same snake_case keys that the JSON constructor reads.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 游戏角色相关信息
 */
public class JHADRole {

    private String associationId; //工会ID
    private String associationName; //工会名称
    private String associationRank; //工会等级
    private String roleGender; //角色性别
    private String roleId;//角色ID
    /**
     * Level is a string: a numeric input level such as 12 is read as "12" by optString and written
     * back as a string, not a number.
     */
    private String roleLevel; //角色等级
    private String roleName;  //角色名称
    private String roleType; //角色类型
    private String serverId; //游戏服务器ID
    private String serverName; //游戏服务器名称

    /**
     * All ten fields start null and are left out of toJsonObject until set.
     */
    public JHADRole() {
    }

    /**
     * Absent keys become empty strings, so a role parsed from a partial object still serialises
     * all ten keys; a null argument leaves every field null.
     */
    public JHADRole(JSONObject json) {
        if (json != null) {
            this.associationId = json.optString("association_id");
            this.associationName = json.optString("association_name");
            this.associationRank = json.optString("association_rank");
            this.roleGender = json.optString("role_gender");
            this.roleId = json.optString("role_id");
            this.roleLevel = json.optString("role_level");
            this.roleName = json.optString("role_name");
            this.serverId = json.optString("server_id");
            this.serverName = json.optString("server_name");
            this.roleType = json.optString("role_type");
        }
    }

    public String getAssociationId() {
        return associationId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public String getAssociationRank() {
        return associationRank;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    public void setAssociationRank(String associationRank) {
        this.associationRank = associationRank;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * The key strings must stay identical to those in the constructor for a parse-then-serialise
     * round trip to keep every value; renaming a key on one side alone would drop that field.
     */
    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("association_id", this.associationId);
            jo.put("association_name", this.associationName);
            jo.put("association_rank", this.associationRank);
            jo.put("role_gender", this.roleGender);
            jo.put("role_id", this.roleId);
            jo.put("role_level", this.roleLevel);
            jo.put("role_name", this.roleName);
            jo.put("server_id", this.serverId);
            jo.put("server_name", this.serverName);
            jo.put("role_type", this.roleType);
        } catch (JSONException e) {
            // The exception is printed and swallowed, and whatever was added before it is
            // returned.
            e.printStackTrace();
        }
        return jo;
    }
}
