/*
 * Holds one click entry, a time and an event tag, that is read from JSON and written back under
 * the same two keys.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADClick {
  private String clickTime;
  private String eventTag;

  /**
   * A null argument leaves both fields null. A missing key becomes an empty string.
   */
  public JHADClick(JSONObject jsonObject) {
    if (jsonObject != null) {
      clickTime = jsonObject.optString("click_time");
      eventTag = jsonObject.optString("event_tag");
    }
  }

  public String getClickTime() {
    return clickTime;
  }

  public String getEventTag() {
    return eventTag;
  }

  public void setClickTime(String clickTime) {
    this.clickTime = clickTime;
  }

  public void setEventTag(String eventTag) {
    this.eventTag = eventTag;
  }

  public JSONObject toJsonObject() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("click_time", clickTime);
      jsonObject.put("event_tag", eventTag);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }
}
