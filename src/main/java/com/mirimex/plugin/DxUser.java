/*
 * Lets the game drive the user plugin. login, logout and submitExtraData go to
 * MiriMex.invokePluginMethod with PLUGIN_TYPE_USER, and the results come back through the
 * inherited setListener.
 */
package com.mirimex.plugin;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.IPlugin;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.UserExtraData;

/**
 * The game's calls to the user plugin; the results come back through setListener.
 */
public class DxUser extends DxListenerBase {
    private static DxUser instance;
    /**
     * False until set. It is read at each login, so setDirectLogin takes effect from the next
     * login call.
     */
    private boolean directLogin;

    public static DxUser getInstance() {
        if (instance == null) {
            instance = new DxUser();
        }
        return instance;
    }

    public void setDirectLogin(boolean directLogin) {
        this.directLogin = directLogin;
    }

    public void login() {
        CustomData params = new CustomData();
        params.put("directLogin", directLogin);
        MiriMex.getInstance().invokePluginMethod(IPlugin.PLUGIN_TYPE_USER, "login", params);
    }

    public void logout() {
        // Sends no params, using the invokePluginMethod overload without a CustomData argument.
        invokeMethod("logout");
    }

    public void submitExtraData(UserExtraData extraData) {
        CustomData params = new CustomData();
        params.put("userExtraData", extraData);
        MiriMex.getInstance().invokePluginMethod(IPlugin.PLUGIN_TYPE_USER, "submitExtraData", params);
    }

    /**
     * Asks MiriMex whether the user plugin supports the method, not a plugin directly.
     */
    public boolean isSupportMethod(String methodName) {
        return MiriMex.getInstance().isSupportPluginMethod(IPlugin.PLUGIN_TYPE_USER, methodName);
    }

    public Object invokeMethod(String methodName) {
        return MiriMex.getInstance().invokePluginMethod(IPlugin.PLUGIN_TYPE_USER, methodName);
    }
}
