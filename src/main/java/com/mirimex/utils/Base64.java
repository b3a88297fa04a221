package com.mirimex.utils;

/**
 * Decodes the Base64 values of dx_developer_config.properties.
 */
public class Base64 {
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
