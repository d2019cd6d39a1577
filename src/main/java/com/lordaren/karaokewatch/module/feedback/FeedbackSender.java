package com.lordaren.karaokewatch.module.feedback;

import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;
import com.lordaren.base.common.ServiceLocator;

import caltaria.WatchFeedbackRsp;

/**
 * Sends a feedback text to the backend; the callback gets the id the backend stored it under, or
 * the error.
 */
public class FeedbackSender {

    public interface FeedbackCallback {
        void onSuccess(String feedbackId);

        void onFailure(Throwable throwable);
    }

    public static void send(String tag, String text, final FeedbackCallback callback) {
        ServiceLocator.getNetwork().sendRequest(new FeedbackRequest(tag, text), new RequestListener() {
            @Override
            public boolean onReply(Request req, Response rsp) {
                if (rsp == null || !(rsp.getJceStruct() instanceof WatchFeedbackRsp)) {
                    callback.onFailure(new IllegalStateException("feedback reply is invalid"));
                } else {
                    callback.onSuccess(((WatchFeedbackRsp) rsp.getJceStruct()).strFeedbackId);
                }
                return false;
            }

            @Override
            public boolean onError(Request req, int errCode, String msg) {
                callback.onFailure(new IllegalStateException("feedback failed: " + errCode + " " + msg));
                return false;
            }
        });
    }
}
