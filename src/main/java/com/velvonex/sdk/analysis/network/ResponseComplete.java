package com.velvonex.sdk.analysis.network;

/**
 * The outcome of one RequestTask.
 */
class ResponseComplete extends ResponseResult {
}
