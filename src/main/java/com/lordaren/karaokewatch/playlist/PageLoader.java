/*
 * Loads a playlist one page at a time over WNS and accumulates the items in order, notifying a
 * single listener. Load requests, listener changes and response callbacks are all delivered on the
 * main looper: loadNextPage posts a message, the handler builds the request through the subclass's
 * onItemsAppended hook and enqueues it, and LoadCallback parses the response with parseResponse
 * and appends it. Loading finishes once the item count reaches the server total or a page yields
 * nothing.
 */
package com.lordaren.karaokewatch.playlist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qq.taf.jce.JceStruct;

import quavolix.common.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;

import privinix.common.wns.client.WnsCall;
import privinix.common.wns.client.WnsCallback;

public abstract class PageLoader<T extends JceStruct, R extends JceStruct, ItemType>
        implements Handler.Callback {

    private static final Logger.TagLogger LOG = Logger.tag("PageLoader");

    private int playlistId;

    private int pageSize;

    /**
     * Zero-based page to request next; advanced when a request is built and stepped back on
     * failure so the same page is retried.
     */
    private int nextPage = 0;

    private Handler handler = null;

    /**
     * Stays -1 until the server reports a total, and is only raised by setTotal.
     */
    private long total = -1;

    private long timeStamp;

    private boolean finished = false;

    /**
     * Non-null while a page is in flight; it blocks further loads and lets callbacks from older
     * calls be ignored.
     */
    private WnsCall<T, R> currentRequest;
    private LoadCallback loadCallback = new LoadCallback();

    private PageLoadListener listener;

    private ArrayList<ItemType> items = new ArrayList<>();

    public PageLoader(int playlistId) {
        this(playlistId, 10);
    }

    public PageLoader(int playlistId, int pageSize) {
        this.playlistId = playlistId;
        // Non-positive sizes fall back to 10.
        this.pageSize = pageSize > 0 ? pageSize : 10;
        handler = new Handler(Looper.getMainLooper(), this);
    }

    protected final int getPlaylistId() {
        return playlistId;
    }

    public PageLoader registerListener(PageLoadListener listener) {
        if (listener == null) {
            return this;
        }
        final Message msg = Message.obtain(handler, HANDLE_REGISTER_LISTENER, listener);
        msg.sendToTarget();
        return this;
    }

    public PageLoader unregisterListener(PageLoadListener listener) {
        if (listener == null) {
            return this;
        }
        Message msg = Message.obtain(handler, HANDLE_UNREGISTER_LISTENER, listener);
        msg.sendToTarget();
        return this;
    }

    /**
     * Builds the request for a zero-based page of the given size, called when a page request is
     * built.
     */
    protected abstract T onItemsAppended(int page, int size);

    protected abstract Collection<ItemType> parseResponse(R response);

    public final synchronized boolean appendItems(Collection<ItemType> items) {
        if (items == null || items.size() <= 0) {
            LOG.log("ignore append because set is empty");
            return false;
        }
        final int startIndex = this.items.size();
        this.items.addAll(items);

        for (ItemType item : items) {
            LOG.log("   append " + item);
        }
        PageLoadListener listener = this.listener;
        if (listener != null) {
            listener.onItemsAppended(startIndex, items.size());
        }
        return true;
    }

    public boolean isFinished() {
        return finished;
    }

    public synchronized ItemType getItem(int index) {
        return items.get(index);
    }

    /**
     * Returns the number of items loaded so far.
     */
    public synchronized int onLoadFinished() {
        return items.size();
    }

    public ArrayList<ItemType> getItems() {
        return items;
    }

    /**
     * Only posts a message, so it returns true even when a load is already in flight and the
     * handler drops the message.
     */
    public final boolean loadNextPage() {
        if (finished) {
            return false;
        }
        handler.sendEmptyMessage(HANDLE_DO_LOAD_NEXT_PAGE);
        return true;
    }

    protected abstract String getCommand();

    /**
     * Ignores values not above the current total, so a smaller later count never shrinks it.
     */
    public void setTotal(long total) {
        if (total > this.total) {
            LOG.log("setTotal " + total);
            this.total = total;
        }
    }

    protected long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Non-positive stamps are ignored; the subclass sends the kept stamp with later requests.
     */
    protected final void setTimeStamp(long stamp) {
        if (stamp > 0) {
            this.timeStamp = stamp;
            LOG.log("setTimeStamp " + stamp);
        }
    }

    private static final int HANDLE_DO_LOAD_NEXT_PAGE = 1;
    private static final int HANDLE_REGISTER_LISTENER = 2;
    private static final int HANDLE_UNREGISTER_LISTENER = 3;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_DO_LOAD_NEXT_PAGE:
                if (currentRequest != null || finished) {
                    break;
                }
                WnsCall.Builder builder =
                        new WnsCall.Builder(getCommand(), onItemsAppended(nextPage++, pageSize));
                currentRequest = builder.build();
                currentRequest.enqueue(loadCallback, Looper.getMainLooper());
                break;
            case HANDLE_REGISTER_LISTENER:
                listener = (PageLoadListener) (msg.obj);
                if (listener != null) {
                    // A late listener gets all items loaded so far, then onLoadFinished once
                    // loading is finished.
                    if (onLoadFinished() > 0) {
                        listener.onItemsAppended(0, items.size());
                    }
                    if (isFinished()) {
                        listener.onLoadFinished();
                    }
                }
                break;
            case HANDLE_UNREGISTER_LISTENER:
                if (listener == msg.obj) {
                    listener = null;
                }
                break;
        }
        return false;
    }

    private class LoadCallback implements WnsCallback<R> {

        @Override
        public void onSuccess(WnsCall call, R result) {
            // Responses that arrive after loading finished, or for a request that is no longer
            // current, are dropped.
            if (result == null || finished) {
                return;
            }
            if (call != currentRequest) {
                return;
            }

            Collection<ItemType> itemSet = parseResponse(result);
            boolean appended = appendItems(itemSet);
            if (appended) {
                // With total 25 and pageSize 10, the third page brings the count to 25 and ends
                // loading.
                if (total > 0 && items.size() >= total) {
                    LOG.log("load finish!");
                    finished = true;
                }
            } else {
                // An empty page ends loading, and an unknown total becomes the count loaded.
                if (total <= 0) {
                    total = items.size();
                }
                finished = true;
            }
            currentRequest = null;
            if (finished) {
                if (listener != null) {
                    listener.onLoadFinished();
                }
            }
        }

        @Override
        public void onFailure(WnsCall call, Throwable th) {
            if (call != currentRequest) {
                return;
            }
            LOG.log("load onFail " + Log.getStackTraceString(th));
            nextPage--;
            if (listener != null) {
                listener.onLoadFailed(th);
            }
            currentRequest = null;
        }
    }
}
