package com.velvonex.sdk.analysis.network;

import android.content.Context;
import android.os.AsyncTask;

import com.velvonex.sdk.analysis.util.FileUtil;
import com.velvonex.sdk.analysis.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sends one RequestContent as a JSON POST in the background. It reports the outcome to the
 * Dispatcher and, on failure, to a local cache file. doInBackground makes one attempt per pass and
 * returns on a 200 or on a malformed URL. After any other I/O failure it asks DelayRetryPolicy for
 * another pass. onPostExecute then frees the Dispatcher slot.
 */
class RequestTask extends AsyncTask<Void, Integer, ResponseComplete> {

	private Requester mRequester;
	private RequestContent mRequestContent;
	private RetryPolicy mRetryPolicy;
	private Context mContext;

	RequestTask(Context context, Requester requester, RequestContent requestContent) {
		mContext = context;
		mRequester = requester;
		mRequestContent = requestContent;
		mRetryPolicy = new DelayRetryPolicy();
	}

	private void attemptRetryOnException() throws RetryError {
		mRetryPolicy.retry();
	}

	private ResponseComplete makeResponseComplete(int result) {
		ResponseComplete responseResult = new ResponseComplete();
		responseResult.setRequestContent(mRequestContent);
		responseResult.setStatusCode(result);
		return responseResult;
	}

	@Override
	protected ResponseComplete doInBackground(Void... params) {
		while (true) {
			// Stays -1 unless the server answered, so a failure before any response gives status
			// -1.
			int result = -1;
			HttpURLConnection connection = null;
			try {
				Log.d("开始执行网络请求：" + this);
				Log.e("url = " + mRequestContent.getRequestUrl());
				Log.e("mRequestContent.getParams().toString() = " + mRequestContent.getParams().toString());
				URL url = new URL(mRequestContent.getRequestUrl());
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", " application/json");
				connection.setRequestProperty("Accept-Charset", "utf-8");
				connection.setRequestProperty("Connection", "keep-alive");
				// The length is counted from the same default-charset bytes written below, so the
				// header and the body agree.
				connection.setRequestProperty("Content-Length",
						String.valueOf(mRequestContent.getParams().toString().getBytes().length));
				// The read timeout comes from the policy, 30000 ms by default, which matches the
				// fixed connect timeout.
				connection.setReadTimeout(mRetryPolicy.getCurrentTimeout());
				connection.setConnectTimeout(30000);
				connection.connect();

				OutputStream out = connection.getOutputStream();
				byte[] content = mRequestContent.getParams().toString().getBytes();
				out.write(content);
				out.flush();
				out.close();
				
				Log.d("RequestTask response code = " + connection.getResponseCode());
				result = connection.getResponseCode();
				if (result == 200) {
					return makeResponseComplete(result);
				} else {
					// Any non-200 code is turned into an IOException so it takes the same retry
					// path as a network error.
					throw new IOException();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return makeResponseComplete(result);
			} catch (IOException e) {
				try {
					// Sleeps before the next pass. For example, a first 500 waits 5000 ms, and a
					// second 500 makes retry throw, so status 500 is returned.
					attemptRetryOnException();
				} catch (RetryError e1) {
					return makeResponseComplete(result);
				}
				e.printStackTrace();
			} finally {
				if (connection != null) {
					// Only an answered request has a response stream; asking for it earlier
					// would connect again.
					if (result != -1) {
						try {
							connection.getInputStream().close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					connection.disconnect();
				}
			}
		}
	}

	@Override
	protected void onPostExecute(ResponseComplete responseResult) {
		Log.d("RequestTask onPostExecute, status = " + responseResult.getStatusCode());
		// The slot is freed first, whatever the cache write below does, so a queued task can
		// start.
		mRequester.getDispatcher().finished(this);
		if (responseResult.getStatusCode() != 200) {
			// Any non-200 status, including -1, saves the JSON body through FileUtil so it can be
			// resent later.
			if (FileUtil.writeJsonToFile(mContext, responseResult.getRequestContent().getParams().toString())) {
				Log.d("writeJsonToFile success");
			} else {
				Log.d("writeJsonToFile fail");
			}
		}
	}

}
