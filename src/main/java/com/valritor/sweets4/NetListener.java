package com.valritor.sweets4;

/**
 * Told of each reply of the backend: a JSON map on success, the code and message on error.
 */
interface NetListener {
	/**
	 * Both callbacks receive the request, so one listener can tell several requests apart.
	 */
	void onSuccess(ParseRequest request, JsonMap response);

	void onError(ParseRequest request, int code, String error);
}
