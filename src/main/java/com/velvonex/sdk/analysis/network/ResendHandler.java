package com.velvonex.sdk.analysis.network;

import android.content.Context;

import com.velvonex.sdk.analysis.util.FileUtil;
import com.velvonex.sdk.analysis.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls the cached-failure store every five seconds and resends each non-empty entry to the fixed
 * log URL through the shared Requester. Entries that are not valid JSON are logged and skipped. A
 * resend that fails again is cached once more by RequestTask's failure path.
 */
public class ResendHandler implements Runnable{
	private Context context;

	public ResendHandler(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		while (true) {
			String result = FileUtil.readJsonFromFile(context);
			if (!"".equals(result)) {
				JSONObject param;
				try {
					Log.d("ResendHandler get cache data :" + result);
					param = new JSONObject(result);
					RequestContent requestContent = new RequestContent(
							"https://analysis-log.example/agent/log", param);
					Requester.getInstance().sendRequest(context,
							requestContent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			try {
				Thread.sleep(5 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
