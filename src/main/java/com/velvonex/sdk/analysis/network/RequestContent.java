package com.velvonex.sdk.analysis.network;

import org.json.JSONObject;

/**
 * Holds the target URL and the JSON body of one POST. RequestTask reads both to build the request,
 * and on failure it saves the body through FileUtil.
 */
public class RequestContent {
	private String requestUrl;
	private JSONObject params;

	public RequestContent(){}

	public RequestContent(String requestUrl, JSONObject params) {
		this.requestUrl = requestUrl;
		this.params = params;
	}

	JSONObject getParams() {
		return params;
	}

	String getRequestUrl() {
		return requestUrl;
	}

	void setParams(JSONObject params) {
		this.params = params;
	}

	void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
	
}
