/*
 * Thin wrapper that turns an AndroidData into its JSON request body.
 */
package com.velvonex.sdk.analysis.json;

import com.velvonex.sdk.analysis.model.AndroidData;

import org.json.JSONObject;

public class JsonHandler {

  public static JSONObject buildRequestJson(AndroidData data) {
    return data.toJsonObject();
  }
}
