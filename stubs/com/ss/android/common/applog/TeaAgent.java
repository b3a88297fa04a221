// Stand-in of the TeaAgent SDK, which can't be had: it records each event with its params, app id,
// app name, channel and user id to the log (tag "TeaAgent") instead of reporting it.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class TeaAgent {
    private static TeaConfig config;
    private static String userUniqueId;

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        record("init", null);
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onResume(Context context) {
        record("resume", null);
    }

    public static void onPause(Context context) {
        record("pause", null);
    }

    /**
     * One log line an event; without init the app fields stay empty.
     */
    public static void record(String event, JSONObject params) {
        Log.i("TeaAgent", "event=" + event + " params=" + params
                + " aid=" + (config == null ? "" : config.aid)
                + " app=" + (config == null ? "" : config.appName)
                + " channel=" + (config == null ? "" : config.channel)
                + " user=" + userUniqueId);
    }
}
