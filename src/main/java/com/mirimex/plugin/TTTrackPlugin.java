/*
 * Bridges MiriMex platform events to the analytics library. Numeric ids reach onEvent, which
 * unpacks a nested eventData map and reports register, login, logout, account switch, game entry
 * and exit, role creation, level-up and purchase, while onCustomEvent forwards named events as
 * they are. The constructor calls init, which hooks a result listener that turns login, logout,
 * switch and pay results into these ids, plus activity callbacks for session resume and pause. The
 * pending pay parameters are held in a field that onStartEvent with id 9 sets and a later pay
 * event reads, so the start call must come first.
 */
package com.mirimex.plugin;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.mirimex.framework.BaseResult;
import com.mirimex.framework.BaseResultListener;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxActivityCallback;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.DxUserInfo;
import com.mirimex.framework.ITrackPlugin;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.UserExtraData;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is the pending payParams field; everything else is passed straight through to
 * static analytics calls.
 */
public class TTTrackPlugin implements ITrackPlugin {

    public static final String LOG_TAG = "TTTrackPlugin";

    /**
     * Building the plugin registers its result listener and activity callback on the MiriMex
     * singleton.
     */
    public TTTrackPlugin() {
        this.init();
    }

    /**
     * Reads eventId with getInteger and eventData as a nested CustomData. Ids outside 1 to 9 fall
     * to default and report nothing, and a null eventParams is ignored as a whole.
     */
    @Override
    public void onEvent(CustomData eventParams) {
        Log.e(LOG_TAG, "onEvent invoked");
        if (eventParams != null) {

            int eventId = eventParams.getInteger("eventId");
            CustomData eventData = (CustomData) eventParams.get("eventData");
            switch (eventId) {

                case 1: {
                    Log.e(LOG_TAG, "ITrackPlugin.EVENT_REGISTER");
                    // Reports when either key exists, and the absent key is still read through
                    // getBoolean or getString, so its value is whatever CustomData returns for a
                    // missing key.
                    if (eventData.contains("userfrom") || eventData.contains("is_success")) {

                        boolean is_success = eventData.getBoolean("is_success");
                        String method = eventData.getString("userfrom");
                        Log.d(LOG_TAG, "EVENT_REGISTER :method = " + method + " is_success = " + is_success);
                        // Takes the account source and outcome, e.g. userfrom "mobile" with
                        // is_success true from a first login with result code 0.
                        EventUtils.setRegister(method, is_success);
                    }
                }
                break;
                case 2: {
                    Log.e(LOG_TAG, "ITrackPlugin.EVENT_LOGIN");
                    // The id is set before setLogin is called, so it is already in place when the
                    // login is reported.
                    if (eventData.contains("userId")) {
                        String userId = eventData.getString("userId");
                        Log.d(LOG_TAG, "EVENT_LOGIN :userId" + userId);
                        TeaAgent.setUserUniqueID(userId);
                    }
                    if (eventData.contains("userfrom") || eventData.contains("is_success")) {
                        String method = eventData.getString("userfrom");
                        boolean is_success = eventData.getBoolean("is_success");
                        Log.d(LOG_TAG, "EVENT_LOGIN method = " + method + " is_success = " + is_success);
                        EventUtils.setLogin(method, is_success);
                    }
                }
                break;
                case 3: {
                    Log.e(LOG_TAG, "ITrackPlugin.EVENT_LOGOUT");
                    // The unique id is cleared on every logout, even when no is_success key is
                    // present and no event is sent.
                    TeaAgent.setUserUniqueID(null);
                    if (eventData.contains("is_success")) {
                        // The value becomes the single field of a JSONObject sent as the params of
                        // a v3 event named logout.
                        JSONObject uploadParam = new JSONObject();
                        try {
                            uploadParam.put("is_success", eventData.getString("is_success"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AppLogNewUtils.onEventV3("logout",uploadParam);
                    }

                }
                break;
                case 4: {
                    Log.e(LOG_TAG, "ITrackPlugin.EVENT_SWITCH");
                    // Same shape as logout: one is_success field under the event name switch, with
                    // no change to the user id.
                    if (eventData.contains("is_success")) {
                        Log.d(LOG_TAG, "EVENT_SWITCH :is_success = " + eventData.getString("is_success"));
                        JSONObject uploadParam = new JSONObject();
                        try {
                            uploadParam.put("is_success", eventData.getString("is_success"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AppLogNewUtils.onEventV3("switch",uploadParam);
                    }

                }
                break;
                case 5: {
                    Log.e(LOG_TAG, "ITrackPlugin.EVENT_ENTER_GAME");
                    // Same single-field pattern, sent under the event name enter_game.
                    if (eventData.contains("is_success")) {
                        Log.d(LOG_TAG, "EVENT_ENTER_GAME :is_success = " + eventData.getString("is_success"));
                        JSONObject uploadParam = new JSONObject();
                        try {
                            uploadParam.put("is_success", eventData.getString("is_success"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AppLogNewUtils.onEventV3("enter_game",uploadParam);
                    }
                }
                break;
                case 6: {
                    Log.e(LOG_TAG, "ITrackPlugin.EVENT_EXIT_GAME");
                    // Same single-field pattern, sent under the event name exit.
                    if (eventData.contains("is_success")) {
                        Log.d(LOG_TAG, "EVENT_EXIT_GAME :is_success = " + eventData.getString("is_success"));
                        JSONObject uploadParam = new JSONObject();
                        try {
                            uploadParam.put("is_success", eventData.getString("is_success"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AppLogNewUtils.onEventV3("exit",uploadParam);
                    }
                }
                break;
                case 7: {
                    Log.e(LOG_TAG, "ITrackPlugin.EVENT_CREATE_ROLE");
                    // Only role_id is uploaded for create_role; the rest of UserExtraData appears
                    // only in the log through toString.
                    if (eventData.contains("userExtraData")) {
                        UserExtraData userExtraData = (UserExtraData) eventData.get("userExtraData");
                        Log.d(LOG_TAG, "EVENT_CREATE_ROLE :payParams = " + userExtraData.toString());
                        JSONObject uploadParam = new JSONObject();
                        try {
                            uploadParam.put("role_id", userExtraData.getRoleId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AppLogNewUtils.onEventV3("create_role",uploadParam);
                    }
                }
                break;
                case 8: {
                    Log.e(LOG_TAG, "ITrackPlugin.EVENT_LEVEL_UP");
                    if (eventData.contains("userExtraData")) {
                        UserExtraData userExtraData = (UserExtraData) eventData.get("userExtraData");
                        Log.d(LOG_TAG, "EVENT_LEVEL_UP :userExtraData = " + userExtraData.toString());
                        // The role level from UserExtraData goes directly to setUpdateLevel with
                        // no JSON wrapper.
                        EventUtils.setUpdateLevel(userExtraData.getRoleLevel());
                    }

                }
                break;
                case 9: {

                    Log.e(LOG_TAG, "ITrackPlugin.EVENT_PAY");
                    // Prefers payParams stored by onStartEvent; only when none is stored does it
                    // look for payParams in the event data. With neither, nothing is reported.
                    if (eventData != null) {
                        // The field is not reset here, so it keeps its value until the next
                        // onStartEvent with id 9 replaces or clears it.
                        if (payParams != null){
                            Log.d(LOG_TAG, "EVENT_PAY :payParams = " + payParams.toString() + " is_success = " + eventData.getBoolean("is_success"));
                            setPurchase(payParams, eventData.getBoolean("is_success"));
                        }else {
                            if (eventData.contains("payParams")){
                                PayParams custom_payParams = (PayParams) eventData.get("payParams");
                                Log.d(LOG_TAG, "EVENT_PAY :custom_payParams = " + custom_payParams.toString());
                                setPurchase(custom_payParams, eventData.getBoolean("is_success"));
                            }
                        }


                    }

                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends eventType as the v3 event name with eventData converted by toJSONObject, or with null
     * params when no data is given. A null or empty eventType drops the event.
     */
    @Override
    public void onCustomEvent(CustomData eventParams) {
        Log.e(LOG_TAG, "onCustomEvent invoked");
        if (eventParams != null) {
            String eventType = eventParams.getString("eventType");
            CustomData eventData = (CustomData) eventParams.get("eventData");
            Log.d(LOG_TAG, "onCustomEvent :eventType = " + eventType + "eventData = " + eventData);
            if (!TextUtils.isEmpty(eventType)) {
                if (eventData != null) {
                    AppLogNewUtils.onEventV3(eventType, eventData.toJSONObject());
                } else {
                    AppLogNewUtils.onEventV3(eventType, null);
                }

            }
        }
    }

    /**
     * Written by onStartEvent id 9 and read by onEvent id 9; it lives as long as this plugin
     * instance.
     */
    private PayParams payParams;

    @Override
    public void onStartEvent(CustomData eventParams) {
        Log.e(LOG_TAG, "onStartEvent invoked");
        if (eventParams != null) {

            int eventId = eventParams.getInteger("eventId");
            CustomData eventData = (CustomData) eventParams.get("eventData");
            switch (eventId) {

                // A start for id 9 without payParams sets the field to null, so parameters from an
                // earlier order are not paired with this one.
                case 9: {
                    // remember the pay parameters until the pay result arrives
                    if (eventData != null && eventData.contains("payParams")) {
                        payParams = (PayParams) eventData.get("payParams");
                    }else {
                        payParams = null;
                    }

                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Only logs the type and data; nothing is reported for custom start events.
     */
    @Override
    public void onStartCustomEvent(CustomData eventParams) {
        Log.e(LOG_TAG, "onStartCustomEvent invoked");
        if (eventParams != null) {
            String eventType = eventParams.getString("eventType");
            CustomData eventData = (CustomData) eventParams.get("eventData");
            Log.d(LOG_TAG, "onStartCustomEvent :eventType = " + eventType + "eventData = " + eventData);
        }
    }

    public void init() {
        Log.e(LOG_TAG, "init invoked");
        // Translates MiriMex results into track events: 1001 to 2 (with 1 sent first for a first
        // login), 1002 to 3, 1003 to 4, and 2001 to 9. A result code of 0 counts as success, and
        // any other code reports is_success false. Other result types are dropped.
        MiriMex.getInstance().setBaseResultListener(new BaseResultListener() {
            @Override
            public void onBaseResult(BaseResult result) {
                Log.e(LOG_TAG, "onBaseResult");
                if (result != null) {
                    // A fresh map per result, so keys from one result never carry into the next.
                    CustomData customData = new CustomData();
                    switch (result.getType()) {
                        case 1001: {
                            Log.e(LOG_TAG, "LOGIN");
                            // Defaults used when the result has no data: login_mode 0, so no
                            // registration is sent, and source "mobile".
                            int login_mode = 0;
                            String userfrom = "mobile";
                            CustomData resultBundle = result.getData();
                            if (resultBundle != null) {
                                DxUserInfo userInfo = DxUserInfo.fromCustomData(resultBundle);
                                Log.d(LOG_TAG, "LOGIN :userInfo = " + userInfo);
                                if (userInfo != null) {
                                    // Replaces the default source with the user info value, even
                                    // if that value is null.
                                    userfrom = userInfo.userfrom;
                                    String userId = userInfo.userId;
                                    // Both branches write the userId key, so it is always present
                                    // once user info exists and holds null when the id is absent.
                                    if (userId != null) {
                                        customData.put("userId", userId);
                                    } else {
                                        customData.put("userId", null);
                                    }
                                }
                                if (resultBundle.contains("login_mode")) {
                                    login_mode = resultBundle.getInteger("login_mode");
                                    Log.d(LOG_TAG, "LOGIN :login_mode = " + login_mode);
                                }

                            }
                            customData.put("userfrom", userfrom);
                            if (result.getCode() == 0) {
                                customData.put("is_success", true);
                            } else {
                                customData.put("is_success", false);
                            }
                            // login_mode 1 is a first login, reported as a registration as well
                            if (login_mode == 1){
                                DxTrack.getInstance().onEvent(1, customData);
                            }
                            // Both calls share one map, e.g. a first login with code 0 sends id 1
                            // and then id 2, each carrying userId, userfrom and is_success true.
                            DxTrack.getInstance().onEvent(2, customData);
                        }
                        break;
                        case 1002: {
                            Log.e(LOG_TAG, "LOGOUT");
                            if (result.getCode() == 0) {
                                customData.put("is_success", true);
                            } else {
                                customData.put("is_success", false);
                            }
                            DxTrack.getInstance().onEvent(3, customData);
                        }
                        break;
                        case 1003: {
                            Log.e(LOG_TAG, "SWITCH_ACCOUNT");
                            if (result.getCode() == 0) {
                                customData.put("is_success", true);
                            } else {
                                customData.put("is_success", false);
                            }
                            DxTrack.getInstance().onEvent(4, customData);
                        }
                        break;
                        case 2001: {
                            Log.e(LOG_TAG, "TYPE_PAY");
                            if (result.getCode() == 0) {
                                customData.put("is_success", true);
                            } else {
                                customData.put("is_success", false);
                            }
                            // The pay result carries only is_success; product details come from
                            // the stored payParams or from the event data in onEvent.
                            DxTrack.getInstance().onEvent(9, customData);
                        }
                        break;
                        default:
                            break;
                    }

                }
            }
        });
        // Only resume and pause are acted on; the other callbacks are left empty.
        MiriMex.getInstance().setActivityCallback(new DxActivityCallback() {
            @Override
            public void onRestart() {

            }

            @Override
            public void onResume() {
                Log.e(LOG_TAG, "onActivityResult ：onResume");
                // Session tracking follows the host activity: resume and pause are forwarded with
                // the MiriMex context.
                TeaAgent.onResume(MiriMex.getInstance().getContext());
            }

            @Override
            public void onPause() {
                Log.e(LOG_TAG, "onActivityResult ：onPause");
                TeaAgent.onPause(MiriMex.getInstance().getContext());
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }
        });

    }

    /**
     * Maps PayParams onto the setPurchase arguments. Name, id and count pass through; type,
     * payment channel and currency are sent as null. The price is cast to int, so a fractional
     * price is truncated toward zero, e.g. 6.99 becomes 6.
     */
    private void setPurchase(PayParams payParams, boolean is_success) {
        String content_type = null;
        String content_name = payParams.getProductName();
        String content_id = payParams.getProductId();
        int content_num = payParams.getCount();
        String payment_channel = null;
        String currency = null;
        int currency_amount = (int) payParams.getPrice();
        EventUtils.setPurchase(content_type, content_name, content_id, content_num, payment_channel, currency, is_success, currency_amount);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        Log.e(LOG_TAG, "isSupportMethod " + methodName);
        // getMethods lists every public method, including inherited ones such as toString, and the
        // match is by name only. Any overload or inherited public name therefore returns true,
        // even one invokeMethod cannot call.
        Method[] methods = this.getClass().getMethods();

        boolean isSupport = false;
        for (Method m : methods) {
            if (m.getName().equals(methodName)) {
                isSupport = true;
                break;
            }
        }

        return isSupport;
    }

    @Override
    public Object invokeMethod(String methodName, CustomData paramsData) {
        Log.e(LOG_TAG, "invokeMethod " + methodName);
        Object result = null;

        try {
            // Only a public method taking exactly one CustomData matches. A missing method or an
            // exception thrown inside it is caught and printed, and null is returned, the same
            // result as a void method or one that returns null.
            Method method = this.getClass().getMethod(methodName, CustomData.class);
            result = method.invoke(this, paramsData);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return result;
    }
}
