/*
 * Forwards each of the Application's three events to the MiriMex singleton, always after the
 * superclass call.
 */
package com.mirimex.framework;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The host Application: it hands its three events to MiriMex.
 */
public class MiriMexApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Passes both the Application and the base context it was just given.
        // super.attachBaseContext has already run, so the Application's context is usable inside
        // MiriMex.
        MiriMex.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MiriMex.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MiriMex.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
