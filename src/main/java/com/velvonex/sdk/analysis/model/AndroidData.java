/*
 * Holds one analytics record and serializes it. JHAnalysisCenter fills it through the setters, and
 * JsonHandler calls toJsonObject. That method writes the plain fields under snake_case keys and
 * adds each nested object, converted with the object's own toJsonObject, only when that object is
 * non-null.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidData {
  private String clientIP;
  private String clientTimeZone;
  private String clientTs;
  /**
   * Caller-supplied JSON that is copied into the output under "custom" without changes.
   */
  private JSONObject custom;
  private String dataVer;
  private String event;
  /**
   * JHAnalysisCenter always sets this to "regular".
   */
  private String isTest;
  private JHADAgent jhADAgent;
  /**
   * Written as a "click" array, but only when the array is non-null and has at least one element.
   */
  private JHADClick[] jhADClick;
  private JHADCopy jhADCopy;
  private JHADDevice jhADDevice;
  private JHADGame jhADGame;
  private JHADMission jhADMission;
  private JHADOrder jhADOrder;
  private JHADRole jhADRole;
  private JHADTrade jhADTrade;
  private JHADUser jhADUser;

  public String getClientIP() {
    return clientIP;
  }

  public String getClientTimeZone() {
    return clientTimeZone;
  }

  public String getClientTs() {
    return clientTs;
  }

  public JSONObject getCustom() {
    return custom;
  }

  public String getDataVer() {
    return dataVer;
  }

  public String getEvent() {
    return event;
  }

  public String getIsTest() {
    return isTest;
  }

  public JHADAgent getJhADAgent() {
    return jhADAgent;
  }

  public JHADClick[] getJhADClick() {
    return jhADClick;
  }

  public JHADCopy getJhADCopy() {
    return jhADCopy;
  }

  public JHADDevice getJhADDevice() {
    return jhADDevice;
  }

  public JHADGame getJhADGame() {
    return jhADGame;
  }

  public JHADMission getJhADMission() {
    return jhADMission;
  }

  public JHADOrder getJhADOrder() {
    return jhADOrder;
  }

  public JHADRole getJhADRole() {
    return jhADRole;
  }

  public JHADTrade getJhADTrade() {
    return jhADTrade;
  }

  public JHADUser getJhADUser() {
    return jhADUser;
  }

  public void setClientIP(String clientIP) {
    this.clientIP = clientIP;
  }

  public void setClientTimeZone(String clientTimeZone) {
    this.clientTimeZone = clientTimeZone;
  }

  public void setClientTs(String clientTs) {
    this.clientTs = clientTs;
  }

  public void setCustom(JSONObject custom) {
    this.custom = custom;
  }

  public void setDataVer(String dataVer) {
    this.dataVer = dataVer;
  }

  public void setEvent(String event) {
    this.event = event;
  }

  public void setIsTest(String isTest) {
    this.isTest = isTest;
  }

  public void setJhADAgent(JHADAgent jhADAgent) {
    this.jhADAgent = jhADAgent;
  }

  public void setJhADClick(JHADClick[] jhADClick) {
    this.jhADClick = jhADClick;
  }

  public void setJhADCopy(JHADCopy jhADCopy) {
    this.jhADCopy = jhADCopy;
  }

  public void setJhADDevice(JHADDevice jhADDevice) {
    this.jhADDevice = jhADDevice;
  }

  public void setJhADGame(JHADGame jhADGame) {
    this.jhADGame = jhADGame;
  }

  public void setJhADMission(JHADMission jhADMission) {
    this.jhADMission = jhADMission;
  }

  public void setJhADOrder(JHADOrder jhADOrder) {
    this.jhADOrder = jhADOrder;
  }

  public void setJhADRole(JHADRole jhADRole) {
    this.jhADRole = jhADRole;
  }

  public void setJhADTrade(JHADTrade jhADTrade) {
    this.jhADTrade = jhADTrade;
  }

  public void setJhADUser(JHADUser jhADUser) {
    this.jhADUser = jhADUser;
  }

  /**
   * Builds a new JSONObject on every call, so later changes to the fields do not affect JSON that
   * was returned earlier.
   */
  public JSONObject toJsonObject() {
    JSONObject jsonObject = new JSONObject();
    try {
      if (jhADClick != null && jhADClick.length > 0) {
        JSONArray clickArray = new JSONArray();
        for (JHADClick click : jhADClick) {
          // Every element must be non-null. A null entry would throw NullPointerException here,
          // and the JSONException catch below does not catch it.
          clickArray.put(click.toJsonObject());
        }
        jsonObject.put("click", clickArray);
      }
      // These keys are put without a null check. org.json removes the key when the value is null,
      // so a null clientIP, for example, produces no client_ip key at all.
      jsonObject.put("client_time_zone", clientTimeZone);
      jsonObject.put("client_ts", clientTs);
      jsonObject.put("data_ver", dataVer);
      jsonObject.put("event", event);
      jsonObject.put("is_test", isTest);
      jsonObject.put("client_ip", clientIP);
      // Each nested section is added only when it is set, so an "active" record contains device,
      // game and agent but no user or role.
      if (jhADCopy != null) {
        jsonObject.put("copy", jhADCopy.toJsonObject());
      }
      if (jhADDevice != null) {
        jsonObject.put("device", jhADDevice.toJsonObject());
      }
      if (jhADGame != null) {
        jsonObject.put("game", jhADGame.toJsonObject());
      }
      if (jhADMission != null) {
        jsonObject.put("mission", jhADMission.toJsonObject());
      }
      if (jhADOrder != null) {
        jsonObject.put("order", jhADOrder.toJsonObject());
      }
      if (jhADRole != null) {
        jsonObject.put("role", jhADRole.toJsonObject());
      }
      if (jhADTrade != null) {
        jsonObject.put("trade", jhADTrade.toJsonObject());
      }
      if (jhADUser != null) {
        jsonObject.put("user", jhADUser.toJsonObject());
      }
      if (jhADAgent != null) {
        jsonObject.put("agent", jhADAgent.toJsonObject());
      }
      if (custom != null) {
        jsonObject.put("custom", custom);
      }
    } catch (JSONException e) {
      // On JSONException the error is printed and the partly filled object is still returned,
      // keeping the keys that were put before the failure.
      e.printStackTrace();
    }
    return jsonObject;
  }

}
