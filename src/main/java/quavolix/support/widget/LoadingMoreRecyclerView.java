/*
 * A RecyclerView that asks a callback whether to load more items, judging from the last visible
 * position. It asks whenever the scroll state changes and whenever a downward focus search is
 * reported. The scroll listener is attached only while the layout manager is a
 * LinearLayoutManager, and scroll deltas are passed on to the callback as well.
 */
package quavolix.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for loading more
 */
public class LoadingMoreRecyclerView extends TVRecyclerView {
    private ScrollListener scrollListener = new ScrollListener();


    private LoadingMoreCallback loadingMoreCallback;

    public LoadingMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setLoadingMoreCallback(LoadingMoreCallback callback) {
        this.loadingMoreCallback = callback;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Removing first keeps the listener registered at most once; it is added back only for
        // LinearLayoutManager and its subclasses, such as GridLayoutManager.
        removeOnScrollListener(scrollListener);
        if (LinearLayoutManager.class.isInstance(layout)) {
            addOnScrollListener(scrollListener);
        }

    }

    @Override
    protected void onFocusSearched(View focused, int direction) {
        super.onFocusSearched(focused, direction);
        // The key-driven counterpart of the scroll-state check below; the callback decides from
        // the last visible position.
        if (direction == View.FOCUS_DOWN) {
            if (LinearLayoutManager.class.isInstance(getLayoutManager()) && loadingMoreCallback != null) {
                LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                if (loadingMoreCallback.shouldLoadMore(this,
                        manager.findLastVisibleItemPosition())) {
                    // reach last postion.
                    loadingMoreCallback.onLoadMore(this);
                }
            }
        }
    }

    public interface LoadingMoreCallback {
        boolean shouldLoadMore(RecyclerView recyclerView, int lastPositionTemp);

        void onLoadMore(RecyclerView recyclerView);

        void onScrolled3(RecyclerView recyclerView, int dx, int dy);
    }


    private class ScrollListener extends RecyclerView.OnScrollListener {

        LoadingMoreRecyclerView owner = LoadingMoreRecyclerView.this;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Runs on every scroll state change, so the callback can be asked again before an
            // earlier load has finished.
            if (LinearLayoutManager.class.isInstance(owner.getLayoutManager()) &&
                    owner.loadingMoreCallback != null) {
                LinearLayoutManager manager =
                        (LinearLayoutManager) owner.getLayoutManager();
                if (owner.loadingMoreCallback.shouldLoadMore(recyclerView, manager.findLastVisibleItemPosition())) {
                    // reach last postion.
                    owner.loadingMoreCallback.onLoadMore(recyclerView);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (owner.loadingMoreCallback != null) {
                // Deltas are passed on for every scroll, whatever the layout manager.
                owner.loadingMoreCallback.onScrolled3(recyclerView, dx, dy);
            }
        }
    }
}
