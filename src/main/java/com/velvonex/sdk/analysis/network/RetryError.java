package com.velvonex.sdk.analysis.network;

/**
 * Thrown by RetryPolicy.retry when a request may not be tried again.
 */
class RetryError extends Exception {
}
