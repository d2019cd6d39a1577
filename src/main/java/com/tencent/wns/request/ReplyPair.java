/*
 * Pairs a request with its response so that both travel as one Message object to the SenderManager
 * handler thread.
 */
package com.tencent.wns.request;

public class ReplyPair {
    private Request request;
    private Response response;

    public ReplyPair(Request request, Response response) {
        this.request = request;
        this.response = response;
    }

    public Request getRequest() {
        return request;
    }

    public Response getResponse() {
        return response;
    }
}
