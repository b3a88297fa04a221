package com.mirimex.framework;

/**
 * The user that a login result carries under "userId", "userToken" and "userfrom".
 */
public class DxUserInfo {
    public String userId;
    public String userToken;
    public String userfrom;

    /**
     * Null when there is no data or it carries no "userId" key.
     */
    public static DxUserInfo fromCustomData(CustomData data) {
        if (data == null || !data.contains("userId")) {
            return null;
        }
        DxUserInfo info = new DxUserInfo();
        info.userId = data.getString("userId");
        info.userToken = data.getString("userToken");
        info.userfrom = data.getString("userfrom");
        return info;
    }

    @Override
    public String toString() {
        return "DxUserInfo{userId=" + userId + ", userToken=" + userToken + ", userfrom=" + userfrom + "}";
    }
}
