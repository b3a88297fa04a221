/*
 * Describes the device's network in two ways. It finds a local IPv4 address by walking the
 * interface list. It also labels the active connection through ConnectivityManager, sorting mobile
 * subtypes into 2G, 3G or 4G buckets.
 */
package com.velvonex.sdk.analysis.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

  /**
   * The first non-loopback IPv4 address of this device, or "" when it has none.
   */
  public static String getIP() {
    try {
      // Interfaces and their addresses are walked in the order the system lists them, and the
      // first match returns at once.
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        for (InetAddress address : Collections.list(ni.getInetAddresses())) {
          if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
            return address.getHostAddress();
          }
        }
      }
    } catch (Exception e) {
      // Any exception while listing interfaces, such as a SocketException, falls through to "".
      Log.e("getIP: " + e);
    }
    return "";
  }

  /**
   * "wifi", "4G", "3G" or "2G" for the active connection, "none" when there is none or it is of
   * another kind.
   */
  public static String getCurrentNetworkType(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing ConnectivityManager is treated the same as having no active network.
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    // A network that is still connecting counts as "none".
    if (info == null || !info.isConnected()) {
      return "none";
    }
    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
      return "wifi";
    }
    // Ethernet, Bluetooth, VPN and other non-mobile types all land here.
    if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
      return "none";
    }
    // Any subtype not listed, including NETWORK_TYPE_UNKNOWN, reaches the default and reports
    // "4G".
    switch (info.getSubtype()) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
      case TelephonyManager.NETWORK_TYPE_GSM:
        return "2G";
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
        return "3G";
      default:
        // LTE and anything newer.
        return "4G";
    }
  }
}
