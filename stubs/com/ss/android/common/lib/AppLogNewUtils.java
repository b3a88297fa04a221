// Stand-in of the TeaAgent SDK's event call: hands the event to TeaAgent's log record.
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

import org.json.JSONObject;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        TeaAgent.record(event, params);
    }
}
