/*
 * Sends a Request through a WnsCall and turns the asynchronous outcome back into calls on the
 * request's RequestListener. sendRequest stores the listener on the request, builds the call from
 * the request command and body, and enqueues a ReplyCallback that holds the request; the callback
 * later reads the listener back from that same request. Failures always reach reportSuccess, while
 * successes reach it only when a listener is set, and reportSuccess prints only the cost time.
 */
package com.lordaren.base.common.network;

import com.qq.taf.jce.JceStruct;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;

import privinix.common.wns.client.WnsCall;
import privinix.common.wns.client.WnsCallback;

public class WnsRequestSender {

    public boolean sendRequest(Request request, RequestListener requestListener) {
        // A null request is refused with false; any other request returns true as soon as it is
        // enqueued, before any reply arrives.
        if (request == null) {
            return false;
        }
        request.setListener(requestListener);

        WnsCall.Builder builder = new WnsCall.Builder(request.getRequestCmd(), request.req);
        // Only the exact command "proxy.cgi" turns proxy mode on; a null command also leaves proxy
        // off, since equals is called on the literal.
        if ("proxy.cgi".equals(request.getRequestCmd())) {
            builder.setProxy(true);
        } else {
            builder.setProxy(false);
        }
        WnsCall wnscall = builder.build();
        wnscall.enqueue(new ReplyCallback(request));

        return true;
    }

    public static void reportSuccess(boolean isSuccess, int resultCode, long costTime) {
        System.out.println("reportHaboRequestSuccess costTime = " + costTime);
    }

    private static class ReplyCallback implements WnsCallback<JceStruct> {

        private Request request;

        ReplyCallback(Request request) {
            this.request = request;
        }

        @Override
        public void onSuccess(WnsCall call, JceStruct data) {
            // With no listener the success is dropped entirely, report included; onFailure, by
            // contrast, reports even when no listener is set.
            RequestListener listener = request.getListener();
            if (listener != null) {
                Response response = new Response();
                response.setJceStruct(data);
                response.setFromCache(call.isFromCache());
                response.setResultCode(call.getResultCode());
                response.setMessage(call.getMessage());
                listener.onReply(request, response);
                reportSuccess(true, call.getResultCode(), call.getCostTime());
            }
        }

        @Override
        public void onFailure(WnsCall call, Throwable t) {
            RequestListener listener = request.getListener();
            if (listener != null) {
                listener.onError(request, call.getResultCode(), call.getMessage());
            }
            reportSuccess(false, call.getResultCode(), call.getCostTime());
        }
    }
}
