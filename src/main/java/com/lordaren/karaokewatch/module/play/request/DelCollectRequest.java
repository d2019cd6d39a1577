/*
 * Builds a "collect_ugc.del" request whose DelCollectReq body holds the collect id and type. The
 * weak listener reference must be non-null, because listener.get() is called.
 */
package com.lordaren.karaokewatch.module.play.request;

import java.lang.ref.WeakReference;

import obretix.DelCollectReq;

public class DelCollectRequest extends CollectRequest {

    public String collectId;

    public DelCollectRequest(WeakReference<CollectListener> listener, String collectId, int type, String userId) {
        super(listener, "collect_ugc.del", userId);

        this.collectId = collectId;
        setErrorListener(new WeakReference<>(listener.get()));

        DelCollectReq delCollectReq = new DelCollectReq(collectId, type);
        req = delCollectReq;

    }
}
