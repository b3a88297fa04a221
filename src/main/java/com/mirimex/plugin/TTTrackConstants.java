/*
 * Mutable shared analytics settings, overwritten from SDK parameters at application start.
 */
package com.mirimex.plugin;

public class TTTrackConstants {

    public static int TTTRACK_APP_ID=0;

    public static String TTTRACK_APP_NAME="";

    public static String TTTRACK_CHANNEL_ID="";

}
