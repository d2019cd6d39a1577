/*
 * Base for the collection and topic requests: it sends cmd with UserManager's uid and the given
 * user id, and keeps a weak listener that also receives network errors.
 */
package com.lordaren.karaokewatch.module.play.request;

import com.lordaren.base.common.a.UserManager;

import java.lang.ref.WeakReference;

public class CollectRequest extends com.tencent.wns.request.Request {

    public interface CollectListener extends com.tencent.wns.request.ErrorListener {

    }

    public WeakReference<CollectListener> listener;

    public CollectRequest(WeakReference<CollectListener> listener, String cmd, String useId) {
        super(cmd, UserManager.getInstance().getUid(), useId);

        this.listener = listener;
        if (listener != null) {
            setErrorListener(new WeakReference<>(listener.get()));
        }

    }
}
