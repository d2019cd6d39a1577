/*
 * Extends RecyclerView to ask a LoadMoreListener for more data when a downward scroll settles with
 * the last item visible. The scroll listener records the direction of the latest scroll step, and
 * on each idle state compares the last visible position with the adapter's last index.
 * setHasMore(false) stops all checks, and lastRequestedPosition keeps one position from triggering
 * twice.
 */
package com.lordaren.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerview滑动监听集合拉取
 */

public class WRecyclerView extends RecyclerView {
    private LoadMoreListener loadMoreListener;
    private boolean hasMore = true;
    protected boolean autoLoadEnabled = false;

    /**
     * Starts at -1, the same value LinearLayoutManager reports when nothing is visible, so an
     * empty list never triggers a load.
     */
    private int lastRequestedPosition = -1;

    public interface LoadMoreListener {

        void loadMoreData();

    }

    public WRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScrollListener();
    }


    public void enableAutoLoad() {
        autoLoadEnabled = true;
    }

    private void setupScrollListener() {
        this.addOnScrollListener(scrollListener);
        this.setItemAnimator(null);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadMoreInterface(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // Reflects only the most recent onScrolled call: a final step with dy of 0 or less clears
        // it, so settling after an upward scroll never loads.
        boolean scrolledDown = false;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) {
                scrolledDown = true;
            } else {
                scrolledDown = false;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            if (!hasMore) {
                return;
            }

            LayoutManager layoutManager = getLayoutManager();

            int totalItemCount = 0;
            int lastVisibleItem = 0;

            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            // Example: with 20 items totalItemCount is 19; settling at position 19 after scrolling
            // down loads once and records 19, and settling at 19 again loads nothing until more
            // items move the last visible position. With a layout manager outside the
            // LinearLayoutManager family lastVisibleItem stays 0, so only an adapter with at most
            // one item can trigger.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
                totalItemCount = layoutManager.getItemCount() - 1;

                if (lastRequestedPosition != lastVisibleItem
                        && lastVisibleItem >= totalItemCount && scrolledDown) {
                    if (loadMoreListener != null) {
                        loadMoreListener.loadMoreData();
                    }
                    // Recorded even when no listener is set, so attaching one later does not load
                    // for the same position.
                    lastRequestedPosition = lastVisibleItem;
                }
            }

        }
    };

}
