/*
 * Builds a "ugc.del_topic" request from a topic's ugc_id, privinix_mid and vid, and passes
 * UserManager's uid as the user id. The topic and the weak listener reference must both be
 * non-null.
 */
package com.lordaren.karaokewatch.module.play.request;

import BRIVERO.DelUgcTopicReq;
import BRIVERO.UgcTopic;

import com.lordaren.base.common.a.UserManager;

import java.lang.ref.WeakReference;

public class DelUgcTopicRequest extends CollectRequest {

    private static final String CMD = "ugc.del_topic";
    public DelUgcTopicRequest(WeakReference<CollectListener> listener, UgcTopic ugcTopic) {
        super(listener, CMD, UserManager.getInstance().getUid());
        setErrorListener(new WeakReference<>(listener.get()));

        DelUgcTopicReq req = new DelUgcTopicReq(ugcTopic.ugc_id, ugcTopic.privinix_mid, ugcTopic.vid);
        this.req = req;
    }
}
