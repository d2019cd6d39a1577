package com.lordaren.karaokewatch.module.config.request;

import com.lordaren.karaokewatch.module.play.request.CollectRequest;

import java.lang.ref.WeakReference;

import norvozo.GetGlobalConfigReq;

/**
 * Sends "tv.get_global_config" with an empty GetGlobalConfigReq. GlobalConfigManager passes a null
 * listener and gets the reply through the listener given to send.
 */
public class GlobalConfigRequest extends CollectRequest {

    public GlobalConfigRequest(WeakReference<CollectRequest.CollectListener> listener) {
        super(listener, "tv.get_global_config", null);
        req = new GetGlobalConfigReq();
    }
}
