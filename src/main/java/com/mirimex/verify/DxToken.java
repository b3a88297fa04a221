package com.mirimex.verify;

import org.json.JSONObject;

/**
 * The auth server's answer; a success only when it says so under "suc".
 */
public class DxToken {
    private final boolean suc;

    public DxToken(JSONObject json) {
        suc = json != null && json.optBoolean("suc");
    }

    public boolean isSuc() {
        return suc;
    }
}
