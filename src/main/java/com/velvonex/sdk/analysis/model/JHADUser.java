/*
 * Holds a user's account details as strings: user id, open id, name, login type, age, birth date,
 * gender, phone and email. It is filled by setters or from a JSONObject, and toJsonObject writes
 * the nine fields back under the same keys that the JSON constructor reads.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 用户相关信息
 */
public class JHADUser {

    /**
     * Age and birth are independent strings; nothing here derives one from the other or checks
     * that they agree.
     */
    private String age; //年龄
    private String birth; //生日
    private String emailNum; //Email账号
    private String gender; //性别
    private String loginType; //登录类型
    private String openId; // openId
    private String phoneNum; //电话号码
    private String userId; //用户账号
    private String userName; //用户名字

    /**
     * All nine fields start null and are left out of toJsonObject until set.
     */
    public JHADUser() {
    }

    /**
     * Each absent key becomes an empty string; a null argument leaves all fields null, the same as
     * the no-argument constructor.
     */
    public JHADUser(JSONObject json) {
        if (json != null) {
            this.age = json.optString("age");
            this.birth = json.optString("birth");
            this.emailNum = json.optString("email_num");
            this.gender = json.optString("gender");
            this.loginType = json.optString("login_type");
            this.openId = json.optString("open_id");
            this.phoneNum = json.optString("phone_num");
            this.userId = json.optString("user_id");
            this.userName = json.optString("user_name");
        }
    }

    public String getAge() {
        return age;
    }

    public String getBirth() {
        return birth;
    }

    public String getEmailNum() {
        return emailNum;
    }

    public String getGender() {
        return gender;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setEmailNum(String emailNum) {
        this.emailNum = emailNum;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Builds a new object on every call. Null fields are skipped and empty strings are kept, so a
     * user parsed from {} yields nine keys with empty values, while a new one yields {}.
     */
    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("age", this.age);
            jo.put("birth", this.birth);
            jo.put("email_num", this.emailNum);
            jo.put("gender", this.gender);
            jo.put("login_type", this.loginType);
            jo.put("open_id", this.openId);
            jo.put("phone_num", this.phoneNum);
            jo.put("user_id", this.userId);
            jo.put("user_name", this.userName);
        } catch (JSONException e) {
            // The exception is printed and swallowed, and the partly filled object is returned.
            e.printStackTrace();
        }
        return jo;
    }
}
