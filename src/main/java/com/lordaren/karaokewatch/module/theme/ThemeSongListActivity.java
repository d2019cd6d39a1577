/*
 * Lists the songs of one theme, whose id and name arrive as intent extras. onCreate creates a
 * ThemeSongListDataManager for the id, registers loadListener and requests the first page. The
 * listener writes each delivered page into the SongListAdapter: the first page replaces its
 * contents and later pages are appended. loadMoreSongs asks for the next page only when no load is
 * running and more songs remain, and onDestroy detaches the listener.
 */
package com.lordaren.karaokewatch.module.theme;

import android.content.Intent;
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

public class ThemeSongListActivity extends BaseSongListActivity {
    private int songCount = 0;

    private String themeName = "";

    private View headerView;
    private SongListAdapter songListAdapter;
    private TextView subtitleView;

    private ThemeSongListDataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme 0 is used when the activity has no intent.
        int themeId = 0;
        final Intent intent = getIntent();
        if (intent != null) {
            themeId = intent.getIntExtra("theme_id", 0);
            // getStringExtra returns null if the extra is absent, and that value goes on into the
            // header title.
            themeName = intent.getStringExtra("theme_name");
        }
        // themeName is set before super.onCreate, so it is already filled if createAdapter, which
        // puts it into the header, runs during that call.
        super.onCreate(savedInstanceState);
        dataManager = new ThemeSongListDataManager(themeId);
        // The listener is attached before loadFirstPage. A first page served straight from cache is
        // therefore delivered to it.
        dataManager.addListener(loadListener);
        dataManager.loadFirstPage();
    }

    private SongListLoadCacheManager.DataLoadListener loadListener = new SongListLoadCacheManager.DataLoadListener<SongInfo>() {
        @Override
        public void onLoadSuccess(List<SongInfo> datas, boolean isFirstPage) {
            LogManager.info("ThemeSongListActivity", "onLoadSuccess isFirstPage: " + isFirstPage);
            if (datas != null) {
                if (isFirstPage) {
                    // The manager's first page is its full accumulated list, so it replaces
                    // whatever the adapter held.
                    songListAdapter.setSongs(datas);
                    songListAdapter.notifyDataSetChanged();
                } else {
                    // start is read before appending so the range says where the new rows begin:
                    // with 20 rows and 20 new songs, positions 20 to 39 are reported as inserted.
                    int start = songListAdapter.getItemCount();
                    songListAdapter.appendSongs(datas);
                    songListAdapter.notifyItemRangeInserted(start, datas.size());
                }
                // songCount follows the adapter after every successful page.
                songCount = songListAdapter.getItemCount();
            }
        }

        @Override
        public void onLoadError(String msg, boolean isFirstPage) {
            LogManager.info("ThemeSongListActivity", "onLoadError msg " + msg+ "  isFirstPage: " + isFirstPage);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataManager.removeListener(loadListener);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // initHeader must run first because setHeaderView below uses the headerView it inflates.
        initHeader();
        songListAdapter = new SongListAdapter();
        songListAdapter.setHeaderView(headerView);
        return songListAdapter;
    }

    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_songlist_header, null);

        subtitleView = headerView.findViewById(R.id.text_subtitle);
        // The subtitle is hidden, so only the theme name shows as the title.
        subtitleView.setVisibility(View.GONE);
        TextView textTitle = headerView.findViewById(R.id.text_title);
        textTitle.setText(themeName);
    }

    @Override
    protected void loadMoreSongs() {
        // No call is made while a request is in flight, so repeated scrolling cannot queue
        // duplicate page requests. Paging also stops once hasMore reports the end.
        if (!dataManager.isLoading() && dataManager.hasMore()) {
            dataManager.loadNextPage();
        }
    }
}
