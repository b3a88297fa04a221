/*
 * Turns the plugin list asset into plugin objects. loadPluginInfo reads the properties, and
 * initAllPlugins, which must run after it, creates the classes and groups them by type number. One
 * shared instance, created lazily without locking, holds both maps. isSupportPlugin answers from
 * the types that are listed, isLoadedPlugin from the plugins that were actually created.
 */
package com.mirimex.framework;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the plugin list (plugin type = comma-separated class names) from the asset
 * dx_plugin_config.properties, and creates each listed class once, even when it serves several
 * types.
 */
public class PluginFactory {

    private static PluginFactory instance;
    /**
     * Keys are type numbers as text, such as "1", and values are comma-separated class names.
     */
    private Map<String, String> pluginInfo = new HashMap<>();
    /**
     * Filled only by initAllPlugins.
     */
    private final Map<Integer, ArrayList<IPlugin>> plugins = new HashMap<>();

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        Map<String, String> info = SDKTools.getAssetPropConfig(context, "dx_plugin_config.properties");
        // A missing or unreadable asset gives an empty map, so initAllPlugins then creates
        // nothing.
        pluginInfo = info != null ? info : new HashMap<String, String>();
    }

    /**
     * A class that fails to load or to be created is skipped.
     */
    public void initAllPlugins() {
        // Clearing first lets a second call rebuild the lists from the current pluginInfo.
        plugins.clear();
        // Shared across every type in one call, so a class listed under both 1 and 3 is the same
        // object in both lists.
        Map<String, IPlugin> created = new HashMap<>();
        for (Map.Entry<String, String> entry : pluginInfo.entrySet()) {
            ArrayList<IPlugin> list = new ArrayList<>();
            // For example, "a.B, ,c.D" yields a.B and c.D; the blank entry is skipped after
            // trimming.
            for (String clsName : entry.getValue().split(",")) {
                clsName = clsName.trim();
                if (clsName.isEmpty()) {
                    continue;
                }
                IPlugin plugin = created.get(clsName);
                if (plugin == null) {
                    try {
                        // Needs a public no-argument constructor. A class that is not an IPlugin
                        // throws ClassCastException, which the catch also skips.
                        plugin = (IPlugin) Class.forName(clsName).newInstance();
                        created.put(clsName, plugin);
                    } catch (Exception e) {
                        Log.e("PluginFactory", "plugin not loaded: " + clsName, e);
                        continue;
                    }
                }
                list.add(plugin);
            }
            // A type whose classes all fail still gets an empty list. A key that is not a number
            // throws NumberFormatException out of this method.
            plugins.put(Integer.valueOf(entry.getKey().trim()), list);
        }
    }

    public ArrayList<IPlugin> getPluginList(int pluginType) {
        // Null for a type that was never listed, and empty when a type was listed but nothing
        // loaded.
        return plugins.get(pluginType);
    }

    public boolean isSupportPlugin(int pluginType) {
        // Compares against the raw property keys, not the trimmed numbers used for the lists.
        return pluginInfo.containsKey(String.valueOf(pluginType));
    }

    public boolean isLoadedPlugin(int pluginType) {
        ArrayList<IPlugin> list = plugins.get(pluginType);
        return list != null && !list.isEmpty();
    }
}
