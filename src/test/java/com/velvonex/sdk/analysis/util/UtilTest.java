/*
 * Checks two helpers under Robolectric. FileUtil's cache hands entries back oldest first, with
 * each read removing one and an empty cache reading as "". NetworkUtil names the active connection
 * that the ConnectivityManager shadow reports.
 */
package com.velvonex.sdk.analysis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void cacheGivesEntriesOldestFirstThenEmpty() {
    // The cache is expected to start empty.
    assertEquals("", FileUtil.readJsonFromFile(app));
    assertTrue(FileUtil.writeJsonToFile(app, "{\"n\":1}"));
    assertTrue(FileUtil.writeJsonToFile(app, "{\"n\":2}"));
    // A trace: after writing 1 and 2, a read gives 1; 3 is then written, and the reads give 2,
    // then 3, then "".
    assertEquals("{\"n\":1}", FileUtil.readJsonFromFile(app));
    assertTrue(FileUtil.writeJsonToFile(app, "{\"n\":3}"));
    assertEquals("{\"n\":2}", FileUtil.readJsonFromFile(app));
    assertEquals("{\"n\":3}", FileUtil.readJsonFromFile(app));
    assertEquals("", FileUtil.readJsonFromFile(app));
  }

  @Test
  public void networkTypeFollowsTheActiveConnection() {
    assertEquals("wifi", type(ConnectivityManager.TYPE_WIFI, 0, true));
    assertEquals("4G", type(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
    assertEquals("3G", type(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true));
    assertEquals("2G", type(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true));
    // A mobile LTE connection that is not connected counts as "none", so the connected flag comes
    // before the subtype.
    assertEquals("none", type(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, false));
    // A connection type other than wifi or mobile gives "none", even when connected.
    assertEquals("none", type(ConnectivityManager.TYPE_ETHERNET, 0, true));
    // With no active network at all, the result is also "none".
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    assertEquals("none", NetworkUtil.getCurrentNetworkType(app));
  }

  private String type(int type, int subType, boolean connected) {
    // The info is built with no detailed state and marked available; only type, subtype and the
    // connected flag vary, and it is installed as the active network.
    NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, subType, true, connected);
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    return NetworkUtil.getCurrentNetworkType(app);
  }
}
