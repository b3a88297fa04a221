// Stand-in of the channel's sign-in and billing (user and pay plugin), which are not rebuilt: login
// makes a user, pay answers unpaid unless a test has set it paid. Results go through
// MiriMex.onBaseResult.
package com.mirimex.standin;

import android.util.Log;

import com.mirimex.framework.BaseResult;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.IPlugin;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.UserExtraData;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ChannelStandInPlugin implements IPlugin {
    private static final String TAG = "ChannelStandIn";
    private static final List<String> METHODS = Arrays.asList("login", "logout", "exit", "submitExtraData", "pay");
    private static boolean paid;
    private static int users;
    private static UserExtraData submittedRole;
    private static PayParams lastPay;

    /**
     * For tests only: whether the next payments succeed.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static UserExtraData getSubmittedRole() {
        return submittedRole;
    }

    public static PayParams getLastPay() {
        return lastPay;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return METHODS.contains(methodName);
    }

    @Override
    public Object invokeMethod(String methodName, CustomData paramsData) {
        Log.d(TAG, methodName + " " + paramsData);
        switch (methodName) {
            case "login":
                CustomData user = new CustomData();
                user.put("userId", "standin-" + (++users));
                user.put("userToken", UUID.randomUUID().toString());
                user.put("userfrom", "standin");
                report(1001, 0, "login", user);
                break;
            case "logout":
                report(1002, 0, "logout", null);
                break;
            case "exit":
                report(3, 0, "exit", null);
                break;
            case "submitExtraData":
                submittedRole = (UserExtraData) paramsData.get("userExtraData");
                break;
            case "pay":
                lastPay = (PayParams) paramsData.get("payParams");
                Log.d(TAG, "pay " + lastPay.getPrice() + " for " + lastPay.getProductName() + ", paid: " + paid);
                report(2001, paid ? 0 : 1, paid ? "paid" : "unpaid", paramsData);
                break;
        }
        return null;
    }

    private static void report(int type, int code, String msg, CustomData data) {
        MiriMex.getInstance().onBaseResult(new BaseResult(type, code, msg, data));
    }
}
