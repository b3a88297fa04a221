package com.mirimex.framework;

/**
 * A plugin that MiriMex creates from the plugin list. The type numbers are the keys of that list.
 */
public interface IPlugin {
    int PLUGIN_TYPE_USER = 1;
    int PLUGIN_TYPE_PAY = 2;
    int PLUGIN_TYPE_TRACK = 3;

    boolean isSupportMethod(String methodName);

    Object invokeMethod(String methodName, CustomData paramsData);
}
