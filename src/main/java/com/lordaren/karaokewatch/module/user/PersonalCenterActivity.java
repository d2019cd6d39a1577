/*
 * Shows the current user's own works in a song list whose header can open a QR code overlay.
 * onCreate builds the overlay, creates a UgcListLoader for the current uid, requests its first
 * page, and registers for profile changes and for the local broadcast sent when a work is deleted.
 * That broadcast only sets userChanged, and the next onResume replaces the loader and reloads from
 * page one. loadMoreSongs pages further, and onDestroy unregisters all three listeners.
 */
package com.lordaren.karaokewatch.module.user;

import BRIVERO.UgcTopic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.common.songlist.BaseSongListActivity;
import com.lordaren.karaokewatch.common.songlist.SongListLoadCacheManager;
import com.lordaren.karaokewatch.view.QRCodeDetailView;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;

import java.util.List;

import quavolix.common.app.AppRuntime;
import renvolin.ProfileGetRsp;

public class PersonalCenterActivity extends BaseSongListActivity {
    private PersonalCenterAdapter adapter;
    private int songCount = 0;
    /**
     * Stays true until the first onResume, so the resume right after onCreate does not reload the
     * page that onCreate already requested.
     */
    private boolean firstLoad = true;
    /**
     * Set by workChangeReceiver and cleared after the reload in onResume.
     */
    private boolean userChanged = false;

    private UgcListLoader songListLoader;

    private QRCodeDetailView qrCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initQrCode uses containerView and adapter, so it must run after super.onCreate has
        // created them.
        initQrCode();
        songListLoader = new UgcListLoader(UserManager.getInstance().getCurrentUid());
        songListLoader.addListener(loadListener);
        songListLoader.loadPage(true);
        UserInfoManager.getInstance().addListener(profileListener);
        IntentFilter filter = new IntentFilter("action_local_delete_work_success");
        LocalBroadcastManager.getInstance(AppRuntime.getAppContext()).registerReceiver(workChangeReceiver, filter);
    }

    private void initQrCode() {
        qrCodeView = new QRCodeDetailView(this);
        // The overlay fills the container and stays hidden until the header's QR code action shows
        // it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.addView(qrCodeView, params);
        qrCodeView.setVisibility(View.GONE);
        ProfileGetRsp rsp = UserInfoManager.getInstance().getProfile();
        // Without a profile or a share_uid no QR code is set, though the overlay can still be
        // opened.
        if (rsp != null && !TextUtils.isEmpty(rsp.share_uid)) {
            String url = "https://karaoke.example/node/personal?uid=" + rsp.share_uid;
            qrCodeView.setTitle(getString(R.string.qrcode_scan_open_karaoke));
            qrCodeView.showQrCode(url, getString(R.string.qrcode_scan_know_me));
        }
        // When the overlay is dismissed the view is hidden again, so the list shows.
        qrCodeView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                qrCodeView.setVisibility(View.GONE);
            }
        });
        // Marks the list as the user's own, and profileListener repeats this on each profile
        // change.
        adapter.setSelf(true);
        adapter.setActionListener(new HeaderActionListener() {
            @Override
            public void onQrCodeClick() {
                qrCodeView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Reporter.getInstance().loginReporter.reportPersonalCenterExposure();
        // For example, onCreate loads, the first resume only clears firstLoad, a deletion
        // broadcast sets userChanged, and the following resume reloads. The old loader's listener
        // is removed first, so that loader no longer reports to loadListener.
        if (songListLoader != null && !firstLoad && userChanged) {
            songListLoader.removeListener(loadListener);
            songListLoader = new UgcListLoader(UserManager.getInstance().getCurrentUid());
            songListLoader.addListener(loadListener);
            songListLoader.loadPage(true);
            userChanged = false;
        }
        firstLoad = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserInfoManager.getInstance().removeListener(profileListener);
        songListLoader.removeListener(loadListener);
        LocalBroadcastManager.getInstance(AppRuntime.getAppContext()).unregisterReceiver(workChangeReceiver);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new PersonalCenterAdapter();
        return adapter;
    }

    private SongListLoadCacheManager.DataLoadListener<UgcTopic> loadListener = new SongListLoadCacheManager.DataLoadListener<UgcTopic>() {
        @Override
        public void onLoadSuccess(List<UgcTopic> datas, boolean isFirstPage) {
            if (datas != null) {
                // An empty result marks the adapter as loaded. It replaces the topics only on the
                // first page.
                if (datas.size() ==0) {
                    if (isFirstPage) {
                        adapter.setTopics(datas);
                    }
                    adapter.setLoaded();
                    adapter.notifyDataSetChanged();
                } else {
                    // start is the count before adding: with 8 items and 4 new topics, 4
                    // insertions are reported at position 8.
                    int start = adapter.getItemCount();
                    if (isFirstPage) {
                        adapter.setTopics(datas);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.addTopics(datas);
                        adapter.notifyItemRangeInserted(start, datas.size());
                    }
                    songCount = adapter.getItemCount();
                }

            }
        }

        @Override
        public void onLoadError(String msg, boolean isFirstPage) {
            LogManager.info("PersonalCenterActivity", "onLoadError msg " + msg + "  isFirstPage: " + isFirstPage);
        }
    };

    private BroadcastReceiver workChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogManager.info("PersonalCenterActivity", "mWorkChangReceiver onReceive");
            // The change is only recorded here, and the reload waits for the next onResume.
            userChanged = true;
        }
    };

    @Override
    protected void loadMoreSongs() {
        if (!songListLoader.isLoading() && songListLoader.hasMore()) {
            songListLoader.loadNextPage();
        }
    }

    private UserInfoManager.UserInfoListener profileListener = new UserInfoManager.UserInfoListener() {
        @Override
        public void onUserInfoChanged(ProfileGetRsp rsp) {
            // Self mode is applied again and every row is redrawn so that rows built from the
            // profile pick up the change.
            adapter.setSelf(true);
            adapter.notifyDataSetChanged();
        }
    };
}
