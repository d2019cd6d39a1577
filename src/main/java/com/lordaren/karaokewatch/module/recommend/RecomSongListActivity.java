/*
 * Shows the recommended song list under a header and fills it from the shared
 * RecomSongListDataManager singleton. onCreate registers a listener and asks for the first page.
 * Scrolling calls loadMoreSongs, which asks for the next page only when no load is running and
 * more pages remain. The listener replaces the adapter content for the first page and appends
 * later pages, and onDestroy unregisters it.
 */
package com.lordaren.karaokewatch.module.recommend;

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

public class RecomSongListActivity extends BaseSongListActivity {

    private TextView subtitleView;
    private View headerView;
    private SongListAdapter songListAdapter;
    private int lastItemCount = 0;

    /**
     * Receives page results from the data manager; a null list leaves the adapter unchanged.
     */
    private SongListLoadCacheManager.DataLoadListener<SongInfo> dataListener = new SongListLoadCacheManager.DataLoadListener<SongInfo>() {
        @Override
        public void onLoadSuccess(List<SongInfo> songInfoList, boolean isFirst) {
            LogManager.info("RecomSongListActivity", "onLoadSuccess isFirstPage: " + isFirst);
            if (songInfoList != null) {
                if (isFirst) {
                    songListAdapter.setSongs(songInfoList);
                    songListAdapter.notifyDataSetChanged();;
                } else {
                    // The count before appending marks where new rows start: with 20 rows and 20
                    // new songs, rows 20 to 39 are reported as inserted.
                    int insertAt = songListAdapter.getItemCount();
                    songListAdapter.appendSongs(songInfoList);
                    songListAdapter.notifyItemRangeInserted(insertAt, songListAdapter.getItemCount() - insertAt);
                }
                // Updated only after a successful, non-null load.
                lastItemCount = songListAdapter.getItemCount();
            }
        }

        @Override
        public void onLoadError(String msg, boolean isFirst) {
            LogManager.info("RecomSongListActivity", "onLoadError msg " + msg + "  isFirstPage: " + isFirst);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before loading starts, so a result reported during
        // loadFirstPage still reaches this activity.
        RecomSongListDataManager.INSTANCE.addListener(dataListener);
        RecomSongListDataManager.INSTANCE.loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton outlives the activity, so the listener must be removed here or later
        // results would still reach this destroyed screen.
        RecomSongListDataManager.INSTANCE.removeListener(dataListener);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The header has to exist before the adapter is created, because it is handed to the
        // adapter right away.
        initHeaderView();
        songListAdapter = new SongListAdapter();
        songListAdapter.setHeaderView(headerView);
        return songListAdapter;
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_songlist_header, null);
        subtitleView = headerView.findViewById(R.id.text_subtitle);
        subtitleView.setVisibility(View.GONE);

        TextView title = headerView.findViewById(R.id.text_title);
        title.setText("推荐");
    }

    @Override
    protected void loadMoreSongs() {
        // Skips the call while a request is running or after the server reported no further pages,
        // so repeated scroll events don't send duplicate requests.
        if (!RecomSongListDataManager.INSTANCE.isLoading() && RecomSongListDataManager.INSTANCE.isHasMore()) {
            RecomSongListDataManager.INSTANCE.loadNextPage();
        }
    }
}
