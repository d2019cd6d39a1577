/*
 * Typed callbacks that JceRequest invokes on the UI thread.
 */
package com.lordaren.karaokewatch.module.play.request;

public interface JceCallback<Q> {

    void onSuccess(Q response);

    void onFailure(int errorCode, String errorMsg);
}
