package com.mirimex.demo;

import android.content.Context;
import android.content.res.Configuration;

import com.mirimex.framework.DxApplicationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's application proxy (an example), named by the manifest's DX_APPLICATION_PROXY_NAME:
 * MiriMex creates it and passes it the Application's three events.
 */
public class GameAppProxy implements DxApplicationListener {
    public static final List<String> EVENTS = new ArrayList<>();

    @Override
    public void onProxyAttachBaseContext(Context base) {
        EVENTS.add("attachBaseContext");
    }

    @Override
    public void onProxyCreate() {
        EVENTS.add("create");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        EVENTS.add("configurationChanged");
    }
}
