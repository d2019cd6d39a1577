/*
 * Displays the new-songs list with a title-only header, fed by the shared NewSongDataManager.
 * onCreate registers a listener and asks for the first page. The listener replaces the adapter
 * contents for a first page and appends later pages. loadMoreSongs requests the next page only
 * when nothing is loading and more remains, and onDestroy unregisters the listener so the
 * singleton stops calling this screen.
 */
package com.lordaren.karaokewatch.module.newsong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.karaokewatch.common.songlist.BaseSongListActivity;
import com.lordaren.karaokewatch.common.songlist.SongListAdapter;
import com.lordaren.karaokewatch.common.songlist.SongListLoadCacheManager;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;

import java.util.List;

import braneno.SongInfo;

public class NewSongListActivity extends BaseSongListActivity {

    private SongListAdapter adapter;
    private View headerView;
    private TextView subtitleView;

    //已加载的条目数量，未加载出新歌列表前为0
    private int loadedCount = 0;

    private SongListLoadCacheManager.DataLoadListener<SongInfo> dataListener = new SongListLoadCacheManager.DataLoadListener<SongInfo>() {
        @Override
        public void onLoadSuccess(List<SongInfo> songInfos, boolean isFirstPage) {
            LogManager.info("NewSongListActivity", "onLoadSuccess isFirstPage: " + isFirstPage);
            // A null list leaves both the adapter and loadedCount unchanged.
            if (songInfos != null) {
                if (isFirstPage) {
                    adapter.setSongs(songInfos);
                    adapter.notifyDataSetChanged();
                } else {
                    // The count before appending is the insert position. With 20 items shown and
                    // 20 new songs, positions 20 to 39 are announced as inserted.
                    int lastCount = adapter.getItemCount();
                    adapter.appendSongs(songInfos);
                    adapter.notifyItemRangeInserted(lastCount, songInfos.size());
                }
                loadedCount = adapter.getItemCount();
            }
        }

        // Errors are only logged, and the list keeps whatever it already shows.
        @Override
        public void onLoadError(String msg, boolean isFirstPage) {
            LogManager.info("NewSongListActivity", "onLoadError msg " + msg + "  isFirstPage: " + isFirstPage);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before loading, since a cache hit notifies inside loadPage
        // without waiting for a network reply.
        NewSongDataManager.instance.addListener(dataListener);
        NewSongDataManager.instance.loadFirstPage();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The header has to exist before the adapter is created and handed it.
        initHeader();
        adapter = new SongListAdapter();
        adapter.setHeaderView(headerView);
        return adapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the long-lived singleton from holding on to and calling into this
        // destroyed activity.
        NewSongDataManager.instance.removeListener(dataListener);
    }

    private void initHeader() {
        // Inflating with no parent means the layout attributes on the XML root are not applied.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_songlist_header, null);
        subtitleView = headerView.findViewById(R.id.text_subtitle);
        subtitleView.setVisibility(View.GONE);
        //只使用标题
        TextView titleView = headerView.findViewById(R.id.text_title);
        titleView.setText("新歌");
    }

    @Override
    protected void loadMoreSongs() {
        // Skips the request while one is in flight or once the server total has been reached.
        if (!NewSongDataManager.instance.isLoading() && NewSongDataManager.instance.hasMore()) {
            NewSongDataManager.instance.loadNextPage();
        }
    }
}
