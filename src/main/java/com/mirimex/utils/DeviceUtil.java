/*
 * Reads this app's own version code and version name from the package manager. A package that
 * can't be found becomes 0 or an empty string instead of an exception.
 */
package com.mirimex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DeviceUtil {

    /**
     * 0 when the package can't be read.
     */
    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.getLongVersionCode();
    }

    /**
     * "" when the package can't be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName can be null even when the package is found, so both cases give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no optional sections of PackageInfo, since only the version fields
            // are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
