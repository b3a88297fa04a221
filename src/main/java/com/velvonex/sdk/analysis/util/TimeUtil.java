package com.velvonex.sdk.analysis.util;

import java.util.TimeZone;

public class TimeUtil {

  /**
   * The device's time zone ID, such as "Asia/Shanghai".
   */
  public static String getTimeZone() {
    return TimeZone.getDefault().getID();
  }

  /**
   * Seconds since the epoch, as text.
   */
  public static String unixTimeString() {
    return String.valueOf(System.currentTimeMillis() / 1000);
  }
}
