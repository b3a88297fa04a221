// Stand-in of the TeaAgent SDK's predefined events: each is reported through AppLogNewUtils.onEventV3.
package com.ss.android.common.lib;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {

    public static void setRegister(String method, boolean isSuccess) {
        report("register", "method", method, "is_success", isSuccess);
    }

    public static void setLogin(String method, boolean isSuccess) {
        report("login", "method", method, "is_success", isSuccess);
    }

    public static void setUpdateLevel(int level) {
        report("update_level", "level", level);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNum,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        report("purchase", "content_type", contentType, "content_name", contentName, "content_id", contentId,
                "content_num", contentNum, "payment_channel", paymentChannel, "currency", currency,
                "is_success", isSuccess, "currency_amount", currencyAmount);
    }

    private static void report(String event, Object... namesAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                params.put((String) namesAndValues[i], namesAndValues[i + 1] == null ? JSONObject.NULL : namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3(event, params);
    }
}
