// Stand-in of the channel host's logger, which can't be had: writes to android.util.Log.
package com.ijunhai.sdk.common.util;

public class Log {
    public static void d(String msg) {
        android.util.Log.d("channel", msg);
    }
}
