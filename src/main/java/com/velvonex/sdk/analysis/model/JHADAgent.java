/*
 * Holds the two channel identifiers of the agent section and converts them to and from JSON under
 * channel_id and game_channel_id.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADAgent {
  private String channelId;
  private String gameChannelId;

  public JHADAgent(String channelId, String gameChannelId) {
    this.channelId = channelId;
    this.gameChannelId = gameChannelId;
  }

  /**
   * A null argument leaves both fields null. A missing key becomes an empty string through
   * optString.
   */
  public JHADAgent(JSONObject jsonObject) {
    if (jsonObject != null) {
      channelId = jsonObject.optString("channel_id");
      gameChannelId = jsonObject.optString("game_channel_id");
    }
  }

  public String getChannelId() {
    return channelId;
  }

  public String getGameChannelId() {
    return gameChannelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setGameChannelId(String gameChannelId) {
    this.gameChannelId = gameChannelId;
  }

  /**
   * A null field produces no key in the output, because org.json drops null values.
   */
  public JSONObject toJsonObject() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("channel_id", channelId);
      jsonObject.put("game_channel_id", gameChannelId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

}
