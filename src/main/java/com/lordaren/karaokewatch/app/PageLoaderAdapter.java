/*
 * Shows a paged song list as a header row, one row per item and a tail row, and asks its
 * PageLoader for the next page each time the tail is bound, so scrolling to the end loads more.
 * The loader reports back through the PageLoadListener callbacks, which refresh rows and the
 * tail's status text. A static registry keyed by hashCode lets an activity pick the adapter up
 * from an Intent. The most recently created header and tail holders are kept in fields so that
 * play state and load results can reach them outside a bind.
 */
package com.lordaren.karaokewatch.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.playlist.PageLoadListener;
import com.lordaren.karaokewatch.playlist.PageLoader;
import com.lordaren.karaokewatch.playlist.PlaylistItem2;
import com.lordaren.karaokewatch.view.VolumeDialog;
import com.tmektv.karaokewatch.R;

import quavolix.common.app.AppRuntime;
import quavolix.support.widget.ArrayLoadingView;

import java.util.ArrayList;

public class PageLoaderAdapter<ItemType extends PlaylistItem2> extends RecyclerView.Adapter implements PageLoadListener {
    /**
     * Holds adapters between putInIntent and fromIntent; every access is synchronized on the map
     * itself.
     */
    private static final SparseArray<PageLoaderAdapter> adapterRegistry = new SparseArray<PageLoaderAdapter>();
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_TAIL = 3;
    private PageLoader<?, ?, ItemType> dataSource;
    private ItemClickListener<ItemType> itemClickListener;
    /**
     * Shown until setHeaderText is called.
     */
    private CharSequence headerText = "header not set";
    private int startPage = 1;

    PageLoaderAdapter(int startPage) {
        this.startPage = startPage;
    }

    public PageLoaderAdapter setHeaderText(CharSequence text) {
        headerText = text;
        return this;
    }

    /**
     * The adapter's hashCode is both the registry key and the int extra, so fromIntent can find it
     * again in this process.
     */
    public void putInIntent(Intent intent) {
        synchronized (adapterRegistry) {
            adapterRegistry.put(hashCode(), this);
            intent.putExtra("com.lordaren.karaokewatch.app.PageLoaderAdapter", hashCode());
        }
    }

    public static PageLoaderAdapter fromIntent(Intent intent) {
        synchronized (adapterRegistry) {
            // A missing extra gives -1, and SparseArray returns null for a key it does not hold,
            // so the caller gets null.
            int key = intent.getIntExtra("com.lordaren.karaokewatch.app.PageLoaderAdapter", -1);
            PageLoaderAdapter adapter = adapterRegistry.get(key);
            adapterRegistry.remove(key);
            return adapter;
        }
    }

    /**
     * Registers this adapter as a listener before loading the first page, so the load callbacks
     * reach it.
     */
    public PageLoaderAdapter setDataSource(PageLoader<?, ?, ItemType> dataSource) {
        this.dataSource = dataSource;
        dataSource.registerListener(this);
        dataSource.loadNextPage();
        return this;
    }

    public void release() {
        dataSource.unregisterListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER: {
                View view = inflater.inflate(R.layout.layout_sub_page_header, parent, false);
                headerHolder = new HeaderViewHolder(view);
                return headerHolder;
            }
            case TYPE_ITEM: {
                View view = inflater.inflate(R.layout.item_page_item, parent, false);
                return new ItemViewHolder(view);
            }
            case TYPE_TAIL: {
                View view = inflater.inflate(R.layout.item_page_tail, parent, false);
                footerHolder = new FooterViewHolder(view);
                return footerHolder;
            }
        }
        // Only the three view types from getItemViewType exist, so this return is for unknown
        // types.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_TAIL;
        }
        return TYPE_ITEM;
    }

    public ArrayList<ItemType> getItems() {
        if (dataSource != null) {
            return dataSource.getItems();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case TYPE_HEADER: {
                //do nothing
                break;
            }
            case TYPE_ITEM: {
                // Item rows are offset by one because the header takes position 0.
                ItemType item = dataSource.getItem(position - 1);
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                itemViewHolder.bind(item, position);
                break;
            }
            case TYPE_TAIL: {
                PageLoader<?, ?, ItemType> settable = dataSource;
                FooterViewHolder headViewHolder = (FooterViewHolder) viewHolder;
                if (settable != null) {
                    // Binding the tail asks for the next page. The spinner stays visible while the
                    // loader reports it is not finished.
                    settable.loadNextPage();
                    headViewHolder.updateState(!settable.isFinished(), false);
                } else {
                    headViewHolder.updateState(true, false);
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The data source's count plus two rows, header and tail. Without a source only those two
        // rows exist.
        if (dataSource != null) {
            return dataSource.onLoadFinished() + 2;
        } else {
            return 2;
        }
    }

    @Override
    public void onItemsAppended(int firstItemIndex, int firstInsertIndex) {
        notifyItemRangeChanged(firstItemIndex, firstInsertIndex + 1);
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        // Hides the spinner and shows the failure text. Before the tail holder is created there is
        // nothing to update.
        if (footerHolder != null) {
            footerHolder.updateState(false, true);
        }
    }

    @Override
    public void onLoadFinished() {
        if (footerHolder != null) {
            footerHolder.updateState(false, false);
        }
    }

    /**
     * Set in onCreateViewHolder. They stay null until RecyclerView creates those rows.
     */
    private HeaderViewHolder headerHolder;
    private FooterViewHolder footerHolder;

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ArrayLoadingView playingView;
        private ImageView volumeButton;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_title);
            playingView = itemView.findViewById(R.id.play_list_item_playing_red);
            volumeButton = itemView.findViewById(R.id.volume_btn);
            // The animation starts paused and only runs once setPlaying(true) arrives from the
            // activity's player observer.
            playingView.pause();
            playingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newIntent = new Intent();
                    newIntent.putExtra("open_index", 1);
                    // Starts from the application context rather than an activity, so the new-task
                    // flag is required.
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    newIntent.setClass(AppRuntime.getInstance().getApplication(), HomeActivity.class);
                    AppRuntime.getInstance().getApplication().startActivity(newIntent);
                }
            });
            volumeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = AppRuntime.getInstance().getTopActivity();
                    // The dialog is only shown over an activity that is still alive.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        new VolumeDialog(AppRuntime.getInstance().getTopActivity()).show();
                    }
                }
            });
            titleText.setText(headerText);
        }

        public void setPlaying(boolean playing) {
            if (playing) {
                playingView.resume();
            } else {
                playingView.pause();
            }
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView lineText;
        private TextView nameText;
        private ItemType item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            lineText = (TextView) itemView.findViewById(R.id.line);
            nameText = (TextView) itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        public void bind(ItemType item, int position) {
            this.item = item;
            // The adapter position is used as the displayed number and zero-padded below 10.
            // Position 3 shows "03" and position 12 shows "12", so the first item reads "01".
            if(position<10){
                lineText.setText("0" + position);
            }else{
                lineText.setText("" + position);
            }

            nameText.setText(item.getSongName());
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                dispatchItemClick(item);
            }
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private View loadingView;
        private TextView loadingText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading_image);
            loadingText = (TextView) itemView.findViewById(R.id.loading_text);
        }

        /**
         * Loading shows the spinner and the loading label. Otherwise the spinner is gone and the
         * text reports either failure or completion, depending on error.
         */
        public void updateState(boolean loading, boolean error) {
            if (loading) {
                loadingView.setVisibility(View.VISIBLE);
                loadingText.setText("加载中...");
            } else {
                loadingView.setVisibility(View.GONE);
                if (!error) {
                    loadingText.setText("加载完成");
                } else {
                    loadingText.setText("加载失败");
                }
            }
        }
    }

    /**
     * Clicks are dropped when there is no item or no listener has been set.
     */
    protected void dispatchItemClick(ItemType item) {
        if (item != null) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        }
    }

    public interface ItemClickListener<ItemType> {
        public void onItemClick(ItemType item);
    }


    /**
     * The call is ignored until the header row exists, so a state that arrives earlier is not
     * replayed to the header later.
     */
    public void setPlaying(boolean playing) {
        if (headerHolder != null) {
            headerHolder.setPlaying(playing);
        }
    }

    public PageLoaderAdapter setItemClickListener(ItemClickListener<ItemType> listener) {
        itemClickListener = listener;
        return this;
    }
}
