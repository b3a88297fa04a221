/*
 * Helpers for reading assets and checking runtime permissions. The two asset readers open an asset
 * and return null on any IOException, and readText drains a stream into UTF-8 text.
 * checkAndRequestPermission asks only for the permissions that are missing; the answer arrives
 * later in the activity's onRequestPermissionsResult, where checkRequestPermissionGranted can test
 * the same list again.
 */
package com.mirimex.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * The properties of an asset, null when it can't be read.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        // try-with-resources closes the asset stream on both the success path and the failure
        // path.
        try (InputStream in = context.getAssets().open(assetName)) {
            Properties props = new Properties();
            props.load(in);
            Map<String, String> map = new HashMap<>();
            // Copies into a plain HashMap. Properties.load keeps the last value for a repeated
            // key.
            for (String key : props.stringPropertyNames()) {
                map.put(key, props.getProperty(key));
            }
            return map;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The UTF-8 text of an asset, null when it can't be read.
     */
    public static String getAssetConfigs(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return readText(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The whole stream as UTF-8 text.
     */
    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads up to 4096 bytes at a time. The stream is not closed here; it stays with the
        // caller.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding happens only after all bytes are collected, so a multi-byte character split
        // across two reads still decodes correctly.
        return out.toString("UTF-8");
    }

    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only text such as "  " counts as empty.
        return str == null || str.trim().isEmpty();
    }

    /**
     * True when every permission is granted; otherwise asks for the missing ones and returns false.
     */
    public static boolean checkAndRequestPermission(Activity activity, ArrayList<String> permissions, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // For example, asking for A and B with A already granted requests only B and returns
        // false.
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * An empty list gives true.
     */
    public static boolean checkRequestPermissionGranted(Activity activity, ArrayList<String> permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
