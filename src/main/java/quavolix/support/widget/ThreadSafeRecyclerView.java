/*
 * Lets an adapter report data changes from any thread by putting a proxy adapter between it and
 * the RecyclerView. The proxy is installed once in the constructor, and setAdapter only swaps the
 * adapter it wraps. The proxy's observer listens on the wrapped adapter: on the main thread it
 * forwards each notification straight to the proxy, elsewhere it posts a message coded 1 to 6 to a
 * main-looper Handler, which replays it on the proxy. Every adapter callback goes to the wrapped
 * adapter with the inner holder taken out of ProxyViewHolder.
 */
package quavolix.support.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ThreadSafeRecyclerView extends RecyclerView {

    /**
     * Shares the wrapped holder's itemView, so the RecyclerView positions the very view the
     * wrapped adapter created, while the inner holder is kept for the wrapped adapter's callbacks.
     */
    private static class ProxyViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView.ViewHolder wrapped;

        public ProxyViewHolder(RecyclerView.ViewHolder view) {
            super(view.itemView);
            wrapped = view;
        }

    }

    /**
     * owner and proxy are set by the outer constructor before this observer is registered
     * anywhere.
     */
    private class ProxyDataObserver extends RecyclerView.AdapterDataObserver {

        ThreadSafeRecyclerView owner;
        private ProxyAdapter proxy;

        @Override
        public void onChanged() {
            // postMessage is false on the main thread, so the change is applied synchronously; off
            // it the change is queued and replayed later, in posting order.
            if (!owner.postMessage(1)) {
                proxy.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (!owner.postMessage(2, positionStart, itemCount)) {
                proxy.notifyItemRangeChanged(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (!owner.postMessage(3, positionStart, itemCount, payload)) {
                proxy.notifyItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (!owner.postMessage(4, positionStart, itemCount)) {
                proxy.notifyItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (!owner.postMessage(5, positionStart, itemCount)) {
                proxy.notifyItemRangeRemoved(positionStart, itemCount);
            }

        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (!owner.postMessage(6, fromPosition, toPosition)) {
                proxy.notifyItemMoved(fromPosition, toPosition);
            }
        }
    }

    /**
     * Holds the wrapped adapter and the observer that relays its changes; RecyclerView only ever
     * sees this proxy.
     */
    private class ProxyAdapter extends RecyclerView.Adapter<ProxyViewHolder> {
        private RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;
        private ProxyDataObserver observer;


        @Override
        final public void onBindViewHolder(ProxyViewHolder holder, int position) {
            bindWrappedHolder(holder, position);
        }

        @Override
        final public ProxyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createWrappedHolder(parent, viewType);
        }

        @Override
        final public boolean onFailedToRecycleView(ProxyViewHolder holder) {
            return failedToRecycleWrapped(holder);
        }

        @Override
        final public void onViewAttachedToWindow(ProxyViewHolder holder) {
            attachWrapped(holder);
        }

        @Override
        final public void onViewDetachedFromWindow(ProxyViewHolder holder) {
            detachWrapped(holder);
        }

        @Override
        final public void onViewRecycled(ProxyViewHolder holder) {
            recycleWrapped(holder);
        }

        public void recycleWrapped(ProxyViewHolder holder) {
            // The base callback runs first, then the wrapped adapter's.
            super.onViewRecycled(holder);
            if (wrapped != null) {
                wrapped.onViewRecycled(holder.wrapped);
            }
        }

        public boolean failedToRecycleWrapped(ProxyViewHolder holder) {
            // Whenever an adapter is wrapped, its answer replaces the base result.
            boolean result = super.onFailedToRecycleView(holder);
            if (wrapped != null) {
                result = wrapped.onFailedToRecycleView(holder.wrapped);
            }
            return result;
        }

        @Override
        final public void setHasStableIds(boolean hasStableIds) {
            // Set on both, so the proxy's flag matches what the wrapped adapter was told.
            if (wrapped != null) {
                wrapped.setHasStableIds(hasStableIds);
            }
            super.setHasStableIds(hasStableIds);
        }

        @Override
        final public long getItemId(int position) {
            // No null check here; RecyclerView asks for ids, view types, holders and bindings only
            // for positions below getItemCount, which is 0 while nothing is wrapped.
            return wrapped.getItemId(position);
        }

        @Override
        final public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (wrapped != null) {
                wrapped.onAttachedToRecyclerView(recyclerView);
            }
        }

        @Override
        final public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            if (wrapped != null) {
                wrapped.onDetachedFromRecyclerView(recyclerView);
            }
        }

        public void setWrappedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> movieAdapter) {
            // Moves the observer from the old adapter to the new one, then a full refresh drops
            // holders built by the old one; setting the same adapter again does nothing, and null
            // empties the list.
            if (this.wrapped != movieAdapter) {
                if (this.wrapped != null) {
                    this.wrapped.unregisterAdapterDataObserver(observer);
                }

                this.wrapped = movieAdapter;

                if (movieAdapter != null) {
                    movieAdapter.registerAdapterDataObserver(observer);
                }

                notifyDataSetChanged();
            }
        }

        @Override
        final public int getItemViewType(int position) {
            return wrapped.getItemViewType(position);
        }

        public ProxyViewHolder createWrappedHolder(ViewGroup parent, int viewType) {
            return new ProxyViewHolder(wrapped.onCreateViewHolder(parent, viewType));
        }

        public void bindWrappedHolder(ProxyViewHolder holder, int position) {
            wrapped.onBindViewHolder(holder.wrapped, position);
        }

        public void attachWrapped(ProxyViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (wrapped != null) {
                wrapped.onViewAttachedToWindow(holder.wrapped);
            }
        }

        public void detachWrapped(ProxyViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (wrapped != null) {
                wrapped.onViewDetachedFromWindow(holder.wrapped);
            }
        }

        @Override
        final public int getItemCount() {
            // 0 when nothing is wrapped, else the wrapped count.
            if (wrapped == null || wrapped.getItemCount() == 0) {
                return 0;
            } else {
                return wrapped.getItemCount();
            }

        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The raw adapter is stored as Adapter<ViewHolder> unchecked; the proxy stays the
        // RecyclerView's adapter throughout.
        proxyAdapter.setWrappedAdapter(adapter);
    }

    private ProxyAdapter proxyAdapter;
    /**
     * Replays the codes sent by ProxyDataObserver: 1 full change, 2 range change, 3 range change
     * with payload in obj, 4 insert, 5 remove, 6 move from arg1 to arg2.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    proxyAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    proxyAdapter.notifyItemRangeChanged(msg.arg1, msg.arg2);
                    break;
                case 3:
                    proxyAdapter.notifyItemRangeChanged(msg.arg1, msg.arg2, msg.obj);
                    break;
                case 4:
                    proxyAdapter.notifyItemRangeInserted(msg.arg1, msg.arg2);
                    break;
                case 5:
                    proxyAdapter.notifyItemRangeRemoved(msg.arg1, msg.arg2);
                    break;
                case 6:
                    proxyAdapter.notifyItemMoved(msg.arg1, msg.arg2);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    private boolean isMainThread() {
        // A thread without a looper gets null here and counts as off the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    // off the main thread the notification is handed to the handler instead
    private boolean postMessage(int what) {
        // Returns true when queued, false when the caller must notify directly; Message.obtain
        // takes a message from the pool.
        if (!isMainThread()) {
            Message.obtain(mainHandler, what).sendToTarget();
            return true;
        }
        return false;
    }

    private boolean postMessage(int what, int arg1, int arg2) {
        if (!isMainThread()) {
            Message.obtain(mainHandler, what, arg1, arg2).sendToTarget();
            return true;
        }
        return false;
    }

    private boolean postMessage(int what, int arg1, int arg2, Object obj) {
        if (!isMainThread()) {
            Message.obtain(mainHandler, what, arg1, arg2, obj).sendToTarget();
            return true;
        }
        return false;
    }

    protected ThreadSafeRecyclerView() {
        super(null);
        // Wiring order: the observer's links are set before super.setAdapter installs the proxy,
        // which bypasses this class's setAdapter override.
        proxyAdapter = new ProxyAdapter();
        proxyAdapter.observer = new ProxyDataObserver();
        proxyAdapter.observer.owner = this;
        proxyAdapter.observer.proxy = proxyAdapter;
        super.setAdapter(proxyAdapter);
    }
}
