/*
 * Builds an HTTP request for the backend. The URL is the server URL, the path and any non-empty
 * sub-paths, followed by the parameters as a query in sorted key order. The request is then opened
 * and given the application header, plus the session header when there is a token.
 */
package com.valritor.sweets4;

class ParseRequest extends HttpRequestTask {
	public final ParseRequest init(String method, String path, BackendClient client, QueryParams params, String subPath, String subPath2) {
		super.self();
		this.sequence = client.requestCounter;
		this.method = method;
		this.path = path;
		this.body = params;
		this.subPath = subPath;
		this.subPath2 = subPath2;
		String url = client.serverUrl + path;
		if (subPath.length() > 0)
			url = url + "/" + subPath;
		if (subPath2.length() > 0)
			url = url + "/" + subPath2;
		// append the parameters as an encoded query string
		if (params != null) {
			TextStack keys = params.keys().sortedKeys();
			// The first pair starts with ?, and later pairs with &; keys a and b give ?a=…&b=…,
			// with each value passed through the replacer.
			int i = 0;
			while (keys.hasNext()) {
				String key = keys.pop();
				url = (url + (i == 0 ? "?" : "&") + key + "=" + StringReplacer.replaceAll(params.get(key)));
				i++;
			}
		}
		this.openRequest(method, url, client);
		// The counter advances after sequence was copied, so each request keeps the number current
		// when it was built.
		client.requestCounter++;
		this.setHeader("X-Parse-Application-Id", client.applicationId);
		if (client.session.getSessionToken().compareTo("0") > 0)
			this.setHeader("X-Parse-Session-Token", client.session.getSessionToken());
		return this;
	}
	
	int sequence = 0;
	String method = "";
	String path = "";
	QueryParams body = null;
	String subPath = "";
	String subPath2 = "";
}
