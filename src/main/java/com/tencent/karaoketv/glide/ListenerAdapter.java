/*
 * Bridges an ImageLoadListener to Glide's RequestListener, forwarding the failure or the ready
 * resource and returning the listener's answer.
 */
package com.tencent.karaoketv.glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ListenerAdapter<R> implements RequestListener<R> {
    private ImageLoadListener listener;

    public ListenerAdapter(ImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        // Returning false, which is also the result with no listener, lets Glide go on to update
        // the target; true means the listener has handled it.
        return listener != null ? listener.onException(e) : false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return listener != null ? listener.onResource(resource) : false;
    }
}
