/*
 * Holds a game's name, version and id, built either from a JSONObject with keys game_name,
 * game_ver and game_id or from three strings, and serialised back to those same keys by
 * toJsonObject.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 游戏信息
 */
public class JHADGame {

    private String gameName; //游戏名称
    private String gameVer; //游戏版本号
    private String gameId; //游戏ID

    /**
     * Missing keys become empty strings through optString; a null argument leaves all three fields
     * null.
     */
    public JHADGame(JSONObject json) {
        if (json != null) {
            this.gameName = json.optString("game_name");
            this.gameVer = json.optString("game_ver");
            this.gameId = json.optString("game_id");
        }
    }

    /**
     * Stores the arguments as given, nulls included; a null value is then left out of
     * toJsonObject's result, since put with null removes the key.
     */
    public JHADGame(String gameName, String gameVer, String gameId) {
        this.gameName = gameName;
        this.gameVer = gameVer;
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameVer() {
        return gameVer;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameVer(String gameVer) {
        this.gameVer = gameVer;
    }

    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("game_name", gameName);
            jo.put("game_ver", gameVer);
            jo.put("game_id", gameId);
        } catch (JSONException e) {
            // The exception is printed and swallowed, and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jo;
    }
}
