// Stand-in of the TeaAgent SDK's settings: app id, app name and channel (see TeaAgent).
package com.ss.android.common.applog;

public class TeaConfig {
    final int aid;
    final String appName;
    final String channel;

    TeaConfig(int aid, String appName, String channel) {
        this.aid = aid;
        this.appName = appName;
        this.channel = channel;
    }
}
