package com.velvonex.sdk.analysis.network;

/**
 * Carries a request's content and its final status code. 200 means success, and any other value,
 * including -1, means there was no successful response.
 */
public abstract class ResponseResult {

	private RequestContent requestContent;
	
	private int statusCode;

	public RequestContent getRequestContent() {
		return requestContent;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setRequestContent(RequestContent requestContent) {
		this.requestContent = requestContent;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
}
