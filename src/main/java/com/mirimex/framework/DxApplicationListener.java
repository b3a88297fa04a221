/*
 * Callbacks MiriMex forwards from the host application to each proxy named in manifest meta-data.
 */
package com.mirimex.framework;

import android.content.Context;
import android.content.res.Configuration;

public interface DxApplicationListener {
    void onProxyCreate();
    void onProxyAttachBaseContext(Context base);
    void onProxyConfigurationChanged(Configuration newConfig);
}
