/*
 * Starts the analytics reporting module once per process. onCreate lets the parent application set
 * up first, then overwrites the shared TTTrackConstants values with any matching keys from the
 * MiriMex SDK parameters, and only after that builds the TeaAgent configuration from them. The
 * order matters because the configuration reads the constants when it is built, so values changed
 * afterwards would never reach TeaAgent.
 */
package com.mirimex.plugin;

import static com.mirimex.plugin.TTTrackConstants.TTTRACK_APP_ID;
import static com.mirimex.plugin.TTTrackConstants.TTTRACK_APP_NAME;
import static com.mirimex.plugin.TTTrackConstants.TTTRACK_CHANNEL_ID;

import android.app.Application;
import android.util.Log;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.MiriMexApplication;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;

public class TTTrackApplication extends MiriMexApplication {

    public static final String LOG_TAG = "TTTrackApplication";

    @Override
    public void onCreate() {

        super.onCreate();

        // Must run before the log line and TeaAgent.init so both see the values taken from the SDK
        // parameters rather than the defaults.
        checkConstants();
        Log.d(LOG_TAG, " onCreate checkConstants: TTTRACK_APP_NAME = "+TTTRACK_APP_NAME+"  TTTRACK_CHANNEL_ID = "+TTTRACK_CHANNEL_ID+" TTTRACK_APP_ID =  "+TTTRACK_APP_ID);
        /**
         * 应用程序启动时调用一次 TeaAgent.init 方法对数据上报模块进行初始化。
         * */
        TeaAgent.init(TeaConfigBuilder.create(this).setAppName(TTTRACK_APP_NAME).setChannel(TTTRACK_CHANNEL_ID).setAid(TTTRACK_APP_ID).createTeaConfig());

    }

    /**
     * Each key is copied only when present, so a missing key keeps its current value, and a null
     * parameter set leaves all three values untouched.
     */
    private void checkConstants() {
        CustomData developInfo = MiriMex.getInstance().getSDKParams();
        if (developInfo != null) {
            if (developInfo.contains("TTTRACK_APP_ID")) {
                TTTRACK_APP_ID = developInfo.getInteger("TTTRACK_APP_ID");
            }

            if (developInfo.contains("TTTRACK_APP_NAME")) {
                TTTRACK_APP_NAME = developInfo.getString("TTTRACK_APP_NAME");
            }

            if (developInfo.contains("TTTRACK_CHANNEL_ID")) {
                TTTRACK_CHANNEL_ID = developInfo.getString("TTTRACK_CHANNEL_ID");
            }
        }
    }
}
