package com.velvonex.sdk.analysis.network;

/**
 * Says how long a request may wait and whether a failed one may be tried again.
 */
interface RetryPolicy {
	int getCurrentTimeout();

	int getCurrentRetryCount();

	/**
	 * Counts one more attempt; throws RetryError when none is left.
	 */
	void retry() throws RetryError;
}
