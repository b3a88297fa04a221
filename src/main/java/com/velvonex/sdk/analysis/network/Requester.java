package com.velvonex.sdk.analysis.network;

import android.content.Context;

/**
 * Process-wide entry point that owns the single Dispatcher, which is created together with the
 * instance. sendRequest wraps the content in a RequestTask that points back to this instance, so
 * the task can release its Dispatcher slot when it is done.
 */
public class Requester {
	private volatile static Requester instance;
	private volatile static Dispatcher mDispatcher;

	public synchronized static Requester getInstance() {
		if (instance == null) {
			synchronized (Requester.class) {
				if (instance == null) {
					instance = new Requester();
					mDispatcher = new Dispatcher();
				}
			}
		}
		return instance;
	}

	Dispatcher getDispatcher() {
		return mDispatcher;
	}

	public void sendRequest(Context context, RequestContent requestContent) {
		RequestTask task = new RequestTask(context, instance, requestContent);
		getDispatcher().enqueue(task);
	}
	
}
