package com.velvonex.sdk.analysis.util;

/**
 * The SDK's log lines, all under one tag.
 */
public class Log {
  private static final String TAG = "JHAnalysis";

  public static void d(String msg) {
    android.util.Log.d(TAG, msg);
  }

  public static void e(String msg) {
    android.util.Log.e(TAG, msg);
  }
}
