/*
 * A RecyclerView with a grid layout that puts a blank spacer row in front of the caller's adapter.
 * The caller's adapter is wrapped by an inner adapter: position 0 is a header view whose height is
 * scrollTop, and every wrapped item sits one position later. A proxy observer passes the wrapped
 * adapter's change notices on with the same +1 shift. Position lookups and scrolling are shifted
 * the same way, so callers keep using the wrapped adapter's positions. The header row exists only
 * while the wrapped adapter has at least one item.
 */
package quavolix.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends LoadingMoreRecyclerView {
    /**
     * scrollTop becomes the header's height whenever the header is bound; changing either value
     * rebinds the row at its edge.
     */
    private int scrollTop, scrollBottom;
    private int spanCount;
    private int spanSpace;
    private int rowSpace;
    private GridLayoutManager gridLayoutManager;
    private HeaderWrapperAdapter headerAdapter = new HeaderWrapperAdapter();

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with one span; setSpanCount replaces it together with the lookup that widens the
        // header.
        gridLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(gridLayoutManager);
        // RecyclerView shows the wrapper; setAdapter below only changes what it wraps.
        super.setAdapter(headerAdapter);
    }

    public final void setScrollBottom(int scrollBottom) {
        this.scrollBottom = scrollBottom;
        if (headerAdapter.getItemCount() != 0) {
            // Rebinds only the last row; skipped while the wrapper is empty, because there is then
            // no row to notify.
            headerAdapter.notifyItemRangeChanged(headerAdapter.getItemCount() - 1, 1);
        }
    }   // end set ScrollBottom.

    public final void setScrollTop(int scrollTop) {
        this.scrollTop = scrollTop;
        if (headerAdapter.getItemCount() != 0) {
            // Rebinding position 0 makes bindWrappedViewHolder push the new scrollTop into the
            // header's height.
            headerAdapter.notifyItemRangeChanged(0, 1);
        }
    }   // end set ScrollTop.

    @Override
    public final void setAdapter(Adapter adapter) {
        headerAdapter.setWrappedAdapter(adapter);
    }

    public final void setSpanSpace(int space) {
        // Negative spacing is clamped to 0.
        this.spanSpace = space > 0 ? space : 0;
        requestLayout();
    }

    public final void setRowSpace(int space) {
        this.rowSpace = space > 0 ? space : 0;
        requestLayout();
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) super.generateLayoutParams(attrs);

        gridLayoutManager.generateLayoutParams(getContext(), attrs);
        return params;
    }

    public void setSpanCount(int count) {
        this.spanCount = count;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the header spans the whole row
                if (position == 0) {
                    // The header takes a whole row, so wrapped items start on the next row; e.g.
                    // with 4 spans, wrapped item 0 sits in row 1, column 0.
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        gridLayoutManager.setSpanCount(count);
    }

    @Override
    public final ViewHolder findViewHolderForAdapterPosition(int position) {
        // Callers pass wrapped positions; adding one skips the header, so wrapped position 0 is
        // row 1.
        return super.findViewHolderForAdapterPosition(position + 1);
    }


    @Override
    public final ViewHolder findViewHolderForLayoutPosition(int position) {
        return super.findViewHolderForLayoutPosition(position + 1);
    }

    @Override
    public final void scrollToPosition(int position) {
        super.scrollToPosition(position + 1);
    }

    private static class WrappedViewHolder extends ViewHolder {
        private ViewHolder wrappedHolder;

        public WrappedViewHolder(View itemView) {
            super(itemView);
        }

    }

    private static class HeaderView extends View {
        private int height;

        public HeaderView(Context context) {
            super(context);
        }

        public void setHeight(int height) {
            // Negative heights become 0, and a layout is requested only when the height really
            // changes.
            if (height <= 0) height = 0;
            if (this.height != height) {
                this.height = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height is forced to exactly the stored value, whatever the parent offers; the
            // width spec passes through.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    private class HeaderWrapperAdapter extends RecyclerView.Adapter {
        private Adapter adapter;
        private HeaderWrapperAdapter.ProxyDataObserver proxyDataObserver = new ProxyDataObserver();
        private final int TYPE_HEAD = 0x11111;

        public void setWrappedAdapter(Adapter adapter) {
            // Moves the proxy observer to the new adapter, so only its changes are forwarded, then
            // refreshes all rows because the count may differ.
            if (this.adapter != adapter) {
                Adapter old = this.adapter;
                if (old != null) {
                    old.unregisterAdapterDataObserver(proxyDataObserver);
                }
                this.adapter = adapter;
                if (adapter != null) {
                    adapter.registerAdapterDataObserver(proxyDataObserver);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createWrappedViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindWrappedViewHolder((WrappedViewHolder) holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEAD;
            return adapter.getItemViewType(position - 1);
        }

        public WrappedViewHolder createWrappedViewHolder(ViewGroup parent, int viewType) {
            WrappedViewHolder holder;
            if (viewType == TYPE_HEAD) {
                HeaderView header = new HeaderView(parent.getContext());
                holder = new WrappedViewHolder(header);

            } else {
                // Non-header rows are built by the wrapped adapter; the wrapper holder shares that
                // row's itemView and keeps the inner holder for binding.
                ViewHolder wrapped = adapter.onCreateViewHolder(parent, viewType);
                holder = new WrappedViewHolder(wrapped.itemView);
                holder.wrappedHolder = wrapped;
            }
            return holder;
        }

        public void bindWrappedViewHolder(WrappedViewHolder viewHolder, int position) {
            if (position == 0) {
                ((HeaderView) viewHolder.itemView).setHeight(scrollTop);
            } else {
                // e.g. wrapper row 3 binds wrapped item 2 through the inner holder.
                adapter.onBindViewHolder(viewHolder.wrappedHolder, position - 1);

            }
        }


        @Override
        public int getItemCount() {
            // e.g. 10 wrapped items give 11 rows; 0 wrapped items give 0 rows, with no header.
            if (adapter == null || adapter.getItemCount() == 0) return 0;
            return adapter.getItemCount() + 1;
        }

        private class ProxyDataObserver extends RecyclerView.AdapterDataObserver {
            @Override
            public void onChanged() {
                HeaderWrapperAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // e.g. 2 items changed from wrapped position 5 become rows 6 and 7.
                HeaderWrapperAdapter.this.notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                HeaderWrapperAdapter.this.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            // The header comes with the first items and goes with the last, as getItemCount shows.
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Equal counts mean the list was empty before this insert. Inserting 5 into an
                // empty adapter announces 6 rows from row 0, header included. Otherwise, 3 items
                // inserted at wrapped position 2 become rows 3 to 5.
                if (adapter.getItemCount() == itemCount) {
                    HeaderWrapperAdapter.this.notifyItemRangeInserted(0, itemCount + 1);
                } else {
                    HeaderWrapperAdapter.this.notifyItemRangeInserted(positionStart + 1, itemCount);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (adapter.getItemCount() == 0) {
                    // e.g. removing the last 3 items announces 4 rows from row 0, header included.
                    HeaderWrapperAdapter.this.notifyItemRangeRemoved(0, itemCount + 1);
                } else {
                    HeaderWrapperAdapter.this.notifyItemRangeRemoved(positionStart + 1, itemCount);
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Both ends are shifted by one past the header.
                HeaderWrapperAdapter.this.notifyItemMoved(fromPosition + 1, toPosition + 1);
            }
        }   // end DataObserver;
    }   // end HeaderWrapperAdapter;
}
