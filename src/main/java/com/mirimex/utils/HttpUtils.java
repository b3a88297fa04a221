/*
 * Sends one GET request whose query string is built from a map of parameters. It returns the body
 * of a 200 answer as text through SDKTools.readText, and null for any other status or any
 * exception. A null map throws inside the try, so it also gives null.
 */
package com.mirimex.utils;

import android.util.Log;

import com.mirimex.framework.SDKTools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * GETs url with the params as its query string. The body of a 200 answer, else null.
     */
    public static String httpGet(String url, Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // "&" goes only before the second and later pairs. Keys and values are URL-encoded
                // as UTF-8, and String.valueOf turns a null value into "null". For example {a: "1
                // 2"} gives "a=1+2".
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            connection = (HttpURLConnection) new URL(full).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request and waits for the status, within the two 10-second
            // limits.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return SDKTools.readText(in);
            }
        } catch (Exception e) {
            Log.e("HttpUtils", "httpGet failed: " + url, e);
            return null;
        } finally {
            // Runs after the early returns as well, so every path releases the connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
