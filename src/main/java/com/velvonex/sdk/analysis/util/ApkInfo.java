/*
 * Builds descriptive data about the running app and device for analytics: the launcher label, and
 * a flat JSON object drawn from Settings, Build, PackageManager, display metrics, ActivityManager,
 * StatFs and NetworkUtil. Every value is stored as a string. A caught failure part-way keeps the
 * keys already put, and the object is returned anyway.
 */
package com.velvonex.sdk.analysis.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInfo {

  /**
   * The app's label, as the launcher shows it.
   */
  public static String getGameName(Context context) {
    // String.valueOf makes a null label into "null" rather than null.
    return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
  }

  /**
   * The keys that JHADDevice reads, filled with what Android gives without extra permissions.
   * IMEI, IMSI, MAC and IDFA stay empty.
   */
  public static JSONObject getDeviceInfo(Context context) {
    JSONObject json = new JSONObject();
    try {
      // A single ANDROID_ID read fills both "android_id" and "device_id".
      String androidId = Settings.Secure.getString(context.getContentResolver(),
          Settings.Secure.ANDROID_ID);
      json.put("android_id", androidId);
      json.put("device_id", androidId);
      json.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
      json.put("os_type", "android");
      json.put("os_ver", Build.VERSION.RELEASE);
      json.put("sdk_ver", String.valueOf(Build.VERSION.SDK_INT));
      json.put("package_name", context.getPackageName());
      // org.json removes a key whose value is put as null, so a missing versionName leaves
      // "app_ver" out.
      json.put("app_ver", context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName);
      json.put("net_type", NetworkUtil.getCurrentNetworkType(context));
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      // Pixel sizes follow the current orientation, so width and height swap when the device
      // rotates.
      json.put("screen_width", String.valueOf(dm.widthPixels));
      json.put("screen_height", String.valueOf(dm.heightPixels));
      json.put("cpu_amount", String.valueOf(Runtime.getRuntime().availableProcessors()));
      json.put("cpu_model", Build.HARDWARE);
      ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
      ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
      // totalMem is the device's total RAM in bytes. rom_size is the total size in bytes of the
      // data partition.
      json.put("ram_size", String.valueOf(mi.totalMem));
      json.put("rom_size",
          String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes()));
    } catch (JSONException | PackageManager.NameNotFoundException e) {
      Log.e("getDeviceInfo: " + e);
    }
    return json;
  }
}
