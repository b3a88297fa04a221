/*
 * Fans an event out to the track plugins. Each call looks up MiriMex's current track list, keeps
 * the entries that implement ITrackPlugin, and calls the matching method on each with an eventId
 * and eventData pair.
 */
package com.mirimex.plugin;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.IPlugin;
import com.mirimex.framework.ITrackPlugin;
import com.mirimex.framework.MiriMex;

import java.util.ArrayList;

/**
 * Hands events, as {eventId, eventData}, to every track plugin that MiriMex loaded.
 */
public class DxTrack {
    private static DxTrack instance;

    public static DxTrack getInstance() {
        if (instance == null) {
            instance = new DxTrack();
        }
        return instance;
    }

    public void onEvent(int eventId, CustomData eventData) {
        for (ITrackPlugin plugin : trackPlugins()) {
            // Each plugin gets a fresh params object, but all of them share the same eventData.
            plugin.onEvent(eventParams(eventId, eventData));
        }
    }

    public void onStartEvent(int eventId, CustomData eventData) {
        for (ITrackPlugin plugin : trackPlugins()) {
            plugin.onStartEvent(eventParams(eventId, eventData));
        }
    }

    private static CustomData eventParams(int eventId, CustomData eventData) {
        CustomData params = new CustomData();
        // Stored as a boxed Integer. CustomData.getInteger still reads it, because it parses the
        // text, for example "9".
        params.put("eventId", eventId);
        params.put("eventData", eventData);
        return params;
    }

    /**
     * Rebuilt on every call, so plugins loaded later are picked up. A null list gives an empty
     * result, which makes the call a no-op, and a plain IPlugin in the track list is skipped.
     */
    private static ArrayList<ITrackPlugin> trackPlugins() {
        ArrayList<ITrackPlugin> list = new ArrayList<>();
        ArrayList<IPlugin> plugins = MiriMex.getInstance().getPluginList(IPlugin.PLUGIN_TYPE_TRACK);
        if (plugins != null) {
            for (IPlugin plugin : plugins) {
                if (plugin instanceof ITrackPlugin) {
                    list.add((ITrackPlugin) plugin);
                }
            }
        }
        return list;
    }
}
