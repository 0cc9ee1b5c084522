/*
 * Wraps one HttpRequest for use with a response listener. openRequest always creates a fresh
 * request and stores the listener. setHeader may then be called, and then send or sendBody starts
 * the request. Both send methods register this task with AsyncEvents before sending, and run
 * unregisters it and calls the listener once the request is no longer busy. getResponseText and
 * getStatusCode read the finished request from inside that callback or after it.
 */
package com.valritor.sweets4;

class HttpRequestTask implements AsyncEventSource {
    HttpRequest request = null;
    HttpResponseListener listener = null;

    @Override
    public final void run() {
        // While the request is busy this returns with no effect. The task unregisters itself
        // before notifying, so each send produces one listener call.
        if(this.request.isBusy()) {
            return;
        }

        AsyncEvents.unregister(this);
        this.listener.onResponse(this);
    }

    public final HttpRequestTask self() {
        return this;
    }

    public final HttpRequestTask open(String method, String url, HttpResponseListener listener) {
        this.openRequest(method, url, listener);
        return this;
    }

    public final void openRequest(String method, String url, HttpResponseListener listener) {
        if(this.request != null && this.request.isBusy()) {
            Util.error("HttpRequest in progress");
        }

        // A new HttpRequest is made on every open, so headers set for an earlier request do not
        // carry over.
        this.request = new HttpRequest();
        this.listener = listener;
        this.request.open(method, url);
    }

    public final String getResponseText() {
        if(this.request == null) {
            Util.error("HttpRequest not open");
        }

        return this.request.getResponse();
    }

    public final void send() {
        if(this.request == null) {
            Util.error("HttpRequest not open");
        }

        if(this.request.isBusy()) {
            Util.error("HttpRequest in progress");
        }

        // Registering before sending means run is already registered when the request starts.
        AsyncEvents.register(this);
        this.request.sendWithoutBody();
    }

    public final void sendBody(String data, String contentType, String charset) {
        if(this.request == null) {
            Util.error("HttpRequest not open");
        }

        if(this.request.isBusy()) {
            Util.error("HttpRequest in progress");
        }

        // An empty content type leaves the Content-Type header unset.
        if(contentType.length() != 0) {
            this.request.setHeader("Content-Type", contentType);
        }

        AsyncEvents.register(this);
        this.request.send(data, charset);
    }

    public final void setHeader(String name, String value) {
        if(this.request == null) {
            Util.error("HttpRequest not open");
        }

        if(this.request.isBusy()) {
            Util.error("HttpRequest in progress");
        }

        this.request.setHeader(name, value);
    }

    public final int getStatusCode() {
        if(this.request == null) {
            Util.error("HttpRequest not open");
        }

        return this.request.getResponseCode();
    }
}
