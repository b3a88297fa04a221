/*
 * Decides whether a failed request may be tried again, and blocks the calling thread for a growing
 * delay before it is. Each retry() call counts one attempt and throws RetryError once the count
 * passes the maximum; otherwise it sleeps for count times the multiplier. The reported timeout
 * never changes.
 */
package com.velvonex.sdk.analysis.network;

import com.velvonex.sdk.analysis.util.Log;

class DelayRetryPolicy implements RetryPolicy {
	private static final int DEFAULT_TIMEOUT_MS = 30 * 1000;
	private static final int DEFAULT_MAX_RETRIES = 1;
	/**
	 * Milliseconds of delay for each retry already counted, so the first retry waits 5000 ms.
	 */
	private static final int DEFAULT_BACKOFF_MULT = 5 * 1000;
	private int mCurrentTimeoutMs;
	private int mCurrentRetryCount;
	private final int mMaxNumRetries;
	private final int mBackoffMultiplier;

	DelayRetryPolicy() {
		this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
	}

	DelayRetryPolicy(int initialTimeoutMs, int maxNumRetries, int backoffMultiplier) {
		mCurrentTimeoutMs = initialTimeoutMs;
		mMaxNumRetries = maxNumRetries;
		mBackoffMultiplier = backoffMultiplier;
	}

	@Override
	public int getCurrentRetryCount() {
		return mCurrentRetryCount;
	}

	@Override
	public int getCurrentTimeout() {
		return mCurrentTimeoutMs;
	}

	@Override
	public void retry() throws RetryError {
		mCurrentRetryCount++;
		// With the default maximum of 1, the first call (count 1) passes and the second call
		// (count 2) throws.
		if (!hasAttemptRemaining()) {
			throw new RetryError();
		}
		Log.e(Thread.currentThread().getName() + " retry " + mCurrentRetryCount + " time");
		int delay = getCurrentRetryCount() * mBackoffMultiplier;
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			throw new RetryError();
		}

	}

	private boolean hasAttemptRemaining() {
		return getCurrentRetryCount() <= mMaxNumRetries;
	}

}
