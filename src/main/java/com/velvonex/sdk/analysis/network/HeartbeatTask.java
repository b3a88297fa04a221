/*
 * Sends a RequestContent's JSON params to its URL as a single POST and blocks the calling thread.
 * The connect and the read may each take up to 30 seconds. Only the response code is logged, and
 * the body is never read.
 */
package com.velvonex.sdk.analysis.network;

import com.velvonex.sdk.analysis.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs one heartbeat on the calling thread. A failed heartbeat is only logged: the next one
 * follows anyway.
 */
class HeartbeatTask {
	private RequestContent mRequestContent;

	HeartbeatTask(RequestContent requestContent) {
		mRequestContent = requestContent;
	}

	void execute() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(mRequestContent.getRequestUrl()).openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			// The params object is serialized with toString, then encoded in the platform default
			// charset.
			out.write(mRequestContent.getParams().toString().getBytes());
			out.close();
			// Reading the code waits for the server's answer and is the only use made of the
			// response.
			Log.d("HeartbeatTask response code = " + connection.getResponseCode());
		} catch (IOException e) {
			Log.e("HeartbeatTask failed: " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
