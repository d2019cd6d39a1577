/*
 * Callback for a finished image load: the loaded resource or the failure.
 */
package com.tencent.karaoketv.glide;

public interface ImageLoadListener<R> {
    boolean onResource(R resource);

    boolean onException(Exception e);
}
