/*
 * Shows a paged list of either favourite songs or audiobooks, chosen once from the "fav_type"
 * intent extra. onCreate registers loadCallback on FavSongDataManager or FavBookDataManager,
 * onResume asks that manager for the first page, and loadMoreSongs asks for the next one. Pages
 * come back through loadCallback, which fills FavSongAdapter and shows or hides the base class's
 * empty view. A header with title, volume button and playback indicator is built in createAdapter
 * and follows PlayerStateViewModel while the activity lives. onDestroy unregisters from the
 * manager chosen in onCreate.
 */
package com.lordaren.karaokewatch.module.favourite;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.common.songlist.BaseSongListActivity;
import com.lordaren.karaokewatch.common.songlist.SongListLoadCacheManager;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel;
import com.lordaren.karaokewatch.view.VolumeDialog;
import com.tmektv.karaokewatch.R;
import com.lordaren.lib_log.LogManager;

import quavolix.common.app.AppRuntime;
import quavolix.support.widget.ArrayLoadingView;

import java.util.List;

import privinix.support.utils.ActivityUtils;

import caltaria.AccompanyItem;

/**
 * 收藏列表
 */
public class FavSongListActivity extends BaseSongListActivity {

    /**
     * Set to adapter.getItemCount() after each non-empty page; with 20 items, a 10-item page makes
     * it 30.
     */
    private int loadedCount = 0;

    private FavSongAdapter adapter;

    private View headerView;
    private View volumeButton;
    private TextView titleView;
    private ArrayLoadingView loadingView;
    /**
     * Values of the "fav_type" extra: 0 selects the favourite-song list and its data manager, 1
     * the audiobook list and its manager.
     */
    public static int TYPE_COLLECT = 0;
    public static int TYPE_AUDIOBOOK = 1;
    /**
     * Fixed in onCreate, so the listener added there is removed from the same manager in
     * onDestroy.
     */
    private int favType = TYPE_COLLECT;

    /**
     * False until the first onResume finishes, so only the first resume passes false to the book
     * manager's loadPage.
     */
    private boolean hasResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate, so favType is already set if the base class calls
        // createAdapter during its own onCreate; without the extra it stays TYPE_COLLECT.
        if (getIntent() != null) {
            favType = getIntent().getIntExtra("fav_type", TYPE_COLLECT);
        }
        super.onCreate(savedInstanceState);
        // The empty view stays hidden until the first page shows whether there is content.
        setEmptyVisibility(View.GONE);

        if (favType == TYPE_COLLECT) {
            FavSongDataManager.instance.addListener(loadCallback);
        } else {
            FavBookDataManager.instance.addListener(loadCallback);
        }

    }

    /**
     * Handles pages from whichever manager onCreate chose: a first page replaces the adapter's
     * items, a later page is appended, and the empty view is shown for an empty first page, a null
     * page or an error.
     */
    private SongListLoadCacheManager.DataLoadListener<AccompanyItem> loadCallback = new SongListLoadCacheManager.DataLoadListener<AccompanyItem>() {

        @Override
        public void onLoadSuccess(List<AccompanyItem> items, boolean isFirstPage) {

            LogManager.info("FavSongListActivity", "onLoadSuccess isFirstPage: " + isFirstPage + " size:" + items.size());
            // Only the first page reports the total, taken from the manager that matches favType,
            // so paging further does not report again.
            if (isFirstPage) {
                int total = FavSongDataManager.instance.getTotal();
                if (favType == TYPE_AUDIOBOOK) {
                    total = FavBookDataManager.instance.getTotal();
                }
                Reporter.getInstance().loginReporter.reportFavouriteSource(total, favType);
            }

            if (items != null) {
                // An empty first page replaces the list contents and shows the empty view, posted to
                // the UI thread.
                if (items.size() == 0 && isFirstPage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                            showList();
                        }
                    });

                } else {
                    // A non-empty page, or an empty later page, hides the empty view; an empty
                    // later page inserts a range of zero items.
                    runOnUiThread(() -> hideLoading());
                    if (isFirstPage) {
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    } else {
                        // New rows start after the current last row: with 20 rows and a 10-item
                        // page, positions 20 to 29 are inserted.
                        int positionStart = adapter.getItemCount();
                        adapter.addItems(items);
                        adapter.notifyItemRangeInserted(positionStart, items.size());
                    }
                    loadedCount = adapter.getItemCount();
                }
            } else {
                // A null page leaves the adapter as it is and only shows the empty view.
                runOnUiThread(() -> showList());
            }

        }

        private void hideLoading() {
            setEmptyVisibility(View.GONE);
        }

        private void showList() {
            setEmptyVisibility(View.VISIBLE);
        }

        private void showLoading() {
            setEmptyVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadError(String msg, boolean isFirstPage) {
            // An error keeps the current list contents and only shows the empty view.
            runOnUiThread(() -> showLoading());
            LogManager.info("FavSongListActivity", "onLoadError msg " + msg + "  isFirstPage: " + isFirstPage);
        }
    };

    /**
     * The header is built first because the adapter needs headerView; the adapter also gets
     * favType as its mode and a listener that shows the empty view on the UI thread.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        initHeader();
        adapter = new FavSongAdapter();
        adapter.setHeaderView(headerView);
        adapter.setMode(favType);
        adapter.setEmptyListener(new FavSongAdapter.OnEmptyListener() {
            private void showList() {
                setEmptyVisibility(View.VISIBLE);
            }

            @Override
            public void onEmpty() {
                runOnUiThread(() -> showList());
            }
        });
        return adapter;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Songs always load with both arguments true; books pass hasResumed, so their first resume
        // differs from later ones.
        if (favType == TYPE_COLLECT) {
            FavSongDataManager.instance.loadPage(true, true);
        } else {
            FavBookDataManager.instance.loadPage(true, hasResumed);
        }
        hasResumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the empty listener so the adapter stops calling into this finished activity.
        adapter.setEmptyListener((FavSongAdapter.OnEmptyListener) null);
        if (favType == TYPE_COLLECT) {
            FavSongDataManager.instance.removeListener(loadCallback);
        } else {
            FavBookDataManager.instance.removeListener(loadCallback);
        }
    }

    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_sub_page_header, null);
        // When isCutScreen() is true the header gets 10 px of top padding, and its other padding
        // is set to 0.
        if (ActivityUtils.isCutScreen()) {
            headerView.setPadding(0, 10, 0, 0);
        }
        titleView = headerView.findViewById(R.id.text_title);
        volumeButton = headerView.findViewById(R.id.volume_btn);
        loadingView = headerView.findViewById(R.id.play_list_item_playing_red);

        if (favType == TYPE_COLLECT) {
            titleView.setText("收藏");
        } else {
            titleView.setText("听书");
        }
        // The indicator starts out animating only when the player state is PLAYING or START; the
        // observer below applies the same rule to later changes.
        if (PlayerStateViewModel.INSTANCE.getStateLiveData().getValue() == PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING
                || PlayerStateViewModel.INSTANCE.getStateLiveData().getValue() == PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START
        ) {
            loadingView.resume();
        } else {
            loadingView.pause();
        }

        // Observed with this activity as lifecycle owner, so updates stop when it is destroyed.
        PlayerStateViewModel.INSTANCE.getStateLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {

                updateState((PlayerStateViewModel.PLAY_STATE) o);

            }

            public void updateState(PlayerStateViewModel.PLAY_STATE o) {
                if (o == PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING
                        || o == PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START
                ) {
                    loadingView.resume();
                } else {
                    loadingView.pause();
                }
            }
        });

        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VolumeDialog(FavSongListActivity.this).show();
            }
        });

        // Tapping the indicator opens HomeActivity with "open_index" 1; NEW_TASK is needed because
        // the activity is started from the Application context.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("open_index", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(AppRuntime.getInstance().getApplication(), HomeActivity.class);
                AppRuntime.getInstance().getApplication().startActivity(intent);
            }
        });
    }

    @Override
    protected void loadMoreSongs() {
        // Songs also need a non-zero total before paging; books page whenever their manager is
        // idle and reports more.
        if (favType == TYPE_COLLECT) {
            if (!FavSongDataManager.instance.isLoading() && FavSongDataManager.instance.hasMore()
                    && FavSongDataManager.instance.getTotal() != 0) {
                FavSongDataManager.instance.loadNextPage();
            }
        } else {
            if (!FavBookDataManager.instance.isLoading() && FavBookDataManager.instance.hasMore()
            ) {
                FavBookDataManager.instance.loadNextPage();
            }
        }
    }

    @Override
    protected String getEmptyText() {
        return "暂无收藏作品，快去收藏吧～";
    }
}
