/*
 * Builds a "collect_ugc.add" request whose AddCollectReq body holds the collect id and type. The
 * weak listener reference itself must be non-null, because the constructor calls listener.get().
 */
package com.lordaren.karaokewatch.module.play.request;

import java.lang.ref.WeakReference;

import obretix.AddCollectReq;

public class AddCollectRequest extends CollectRequest {

    public String collectId;

    public AddCollectRequest(WeakReference<CollectListener> listener, String collectId, int type, String userId) {
        super(listener, "collect_ugc.add", userId);

        this.collectId = collectId;
        setErrorListener(new WeakReference<>(listener.get()));

        AddCollectReq addCollectReq = new AddCollectReq(collectId, type);
        req = addCollectReq;

    }
}
