/*
 * Carries a mission's id, name, progress, step and type as strings, under the keys mission_id,
 * mission_name, mission_process, mission_step and mission_type. Instances come either from the
 * no-argument constructor plus setters or from a parsed JSONObject, and toJsonObject writes the
 * five fields back under the same keys.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 任务相关信息
 */
public class JHADMission {

    private String missionId; //任务ID
    private String missionName; //任务名称
    /**
     * Progress is kept as text: optString turns a numeric input such as 50 into "50", and it is
     * written back as a string with no range check.
     */
    private String missionProcess; //任务进度
    private String missionStep; //任务环节
    private String missionType; //任务类型

    /**
     * Leaves all five fields null; unless setters are called first, toJsonObject then returns an
     * empty object, because a null value is not stored.
     */
    public JHADMission() {

    }

    /**
     * Each absent key becomes an empty string, so a mission parsed from a non-null JSONObject
     * always serialises to all five keys; a null argument behaves like the no-argument
     * constructor.
     */
    public JHADMission(JSONObject json) {
        if (json != null) {
            this.missionId = json.optString("mission_id");
            this.missionName = json.optString("mission_name");
            this.missionProcess = json.optString("mission_process");
            this.missionStep = json.optString("mission_step");
            this.missionType = json.optString("mission_type");
        }
    }

    public String getMissionId() {
        return missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public String getMissionProcess() {
        return missionProcess;
    }

    public String getMissionStep() {
        return missionStep;
    }

    public String getMissionType() {
        return missionType;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public void setMissionProcess(String missionProcess) {
        this.missionProcess = missionProcess;
    }

    public void setMissionStep(String missionStep) {
        this.missionStep = missionStep;
    }

    public void setMissionType(String missionType) {
        this.missionType = missionType;
    }

    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("mission_id", this.missionId);
            jo.put("mission_name", this.missionName);
            jo.put("mission_process", this.missionProcess);
            jo.put("mission_step", this.missionStep);
            jo.put("mission_type", this.missionType);
        } catch (JSONException e) {
            // Any JSONException is printed and swallowed; the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jo;
    }
}
