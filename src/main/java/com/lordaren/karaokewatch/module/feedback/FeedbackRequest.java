package com.lordaren.karaokewatch.module.feedback;

import com.tencent.wns.request.Request;

import com.lordaren.base.common.a.UserManager;

import caltaria.WatchFeedbackReq;

public class FeedbackRequest extends Request {
    private static final String cmd = "watch.feedback";

    /**
     * Request for command watch.feedback, sent under the current user's uid with the feedback's
     * source tag and text.
     */
    public FeedbackRequest(String tag, String content) {
        super(cmd, UserManager.getInstance().getUid(), null);
        req = new WatchFeedbackReq(tag, content);
    }
}
