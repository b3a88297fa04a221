package com.mirimex.verify;

import com.mirimex.framework.MiriMex;
import com.mirimex.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DxVerify {

    /**
     * Asks the auth server about the login string. Never null: no answer or a bad one gives a token
     * that is not a success.
     */
    public static DxToken auth(String args) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", String.valueOf(MiriMex.getInstance().getAppID()));
        params.put("channel", String.valueOf(MiriMex.getInstance().getCurrChannel()));
        params.put("extension", args == null ? "" : args);
        String answer = HttpUtils.httpGet(MiriMex.getInstance().getAuthURL(), params);
        try {
            return new DxToken(answer == null ? null : new JSONObject(answer));
        } catch (JSONException e) {
            return new DxToken(null);
        }
    }
}
