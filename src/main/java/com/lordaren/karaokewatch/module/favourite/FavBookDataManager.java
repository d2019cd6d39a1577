/*
 * Keeps one shared, page-by-page cache of the user's listen-book favourites and fills it from the
 * network. A load starts in loadPage, which either replays the cached list or sends a
 * FavBookGetRequest for 20 items starting at nextIndex. handleResponse unpacks the reply on the UI
 * thread, moves the paging cursor and total, appends to the inherited songs list and notifies
 * through the base class. addFavSong and delFavSong change the same list and counters locally, so
 * callers can mirror a server-side add or delete without reloading.
 */
package com.lordaren.karaokewatch.module.favourite;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.common.songlist.SongListLoadCacheManager;
import com.lordaren.lib_log.LogManager;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;

import java.util.ArrayList;

import privinix.support.app.KtvContext;

import caltaria.AccompanyItem;
import caltaria.WatchFavBookGetRsp;

public class FavBookDataManager extends SongListLoadCacheManager<AccompanyItem> {

    /**
     * The constructor is private, so every caller reads and changes this one list and these
     * counters.
     */
    public static final FavBookDataManager instance = new FavBookDataManager();

    /**
     * Start offset for the next page request; it is set from the server's uNextIndex after each
     * reply and reset to 0 when a first page is requested.
     */
    private int nextIndex = 0;
    /**
     * Server-reported number of favourites; it stays 0 until the first reply arrives.
     */
    private int total = 0;

    private FavBookDataManager() {

    }

    /**
     * A total of 0 counts as not yet known, so more pages are reported before any reply and after
     * an empty one; e.g. nextIndex 20 with total 45 gives true, nextIndex 45 gives false.
     */
    public boolean hasMore() {
        return total == 0 || nextIndex < total;
    }

    @Override
    protected void loadPage(boolean isFirst) {
        // True restarts from the first page.
        loadPage(isFirst, false);
    }

    public void loadPage(boolean isFirst, boolean refreshNetwork) {
        LogManager.info("NewSongListDataManager", "loadPage isFirst: " + isFirst);
        // A first-page request is answered from memory when more than 10 items are cached, unless
        // the caller forces a network refresh; with 10 or fewer items it goes to the network.
        if (isFirst && songs.size() > 10 && !refreshNetwork) {
            LogManager.info("NewSongListDataManager", "loadPage isFirst hit cache, so return cache data");
            notifyDataLoadSuccess(songs, isFirst);
            return;
        }
        // loading is set before sending and cleared in both callbacks, whether the reply succeeds
        // or fails.
        loading = true;
        if (isFirst) {
            nextIndex = 0;
        }

        // Asks for 20 items from nextIndex; isFirst and refreshNetwork are captured by the
        // listener because the answer arrives later.
        ServiceLocator.getNetwork().sendRequest(new FavBookGetRequest(nextIndex, 20, 0), new RequestListener() {
            @Override
            public boolean onReply(Request request, Response response) {
                // A reply with no body, or with a body of another type, is reported as a load
                // error for this page.
                if (response != null && response.getJceStruct() != null && response.getJceStruct() instanceof WatchFavBookGetRsp) {
                    WatchFavBookGetRsp rsp = (WatchFavBookGetRsp) response.getJceStruct();
                    handleResponse(rsp, isFirst, refreshNetwork);
                } else {
                    notifyDataLoadError("loadPage onReply but response is invalid", isFirst);
                }
                loading = false;
                return false;
            }

            @Override
            public boolean onError(Request request, int i, String s) {
                LogManager.info("NewSongListDataManager", "loadPage onError code: " + i + "  msg: " + s);
                notifyDataLoadError("loadPage onError code: " + i + "  " + s, isFirst);
                loading = false;
                return false;
            }
        });
    }

    private void handleResponse(WatchFavBookGetRsp rsp, boolean isFirst, boolean refreshNetwork) {
        LogManager.info("NewSongListDataManager", "handleSongList songInfoList " + rsp + "  isFirst: " + isFirst);
        if (rsp == null) {
            notifyDataLoadError("loadPage onReply but songInfoList is null", isFirst);
            return;
        }

        // The counters and songs are changed only inside this runnable, on the UI thread.
        KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AccompanyItem> songInfoList = rsp.vecSongInfo;
                nextIndex = (int) rsp.uNextIndex;
                total = (int) rsp.uTotal;
                LogManager.info("NewSongListDataManager", "loadPage onReply size: " + (songInfoList != null ? songInfoList.size() : null) + "  nextIndex: " + nextIndex + "  total: " + total);

                // A first page replaces the cache; later pages are appended to it.
                if (isFirst) {
                    songs.clear();
                }
                if (songInfoList != null) {
                    songs.addAll(songInfoList);
                    // Listeners get the whole list for a first page but only the new items for a
                    // later page.
                    if (isFirst) {
                        notifyDataLoadSuccess(songs, isFirst);
                    } else {
                        notifyDataLoadSuccess(songInfoList, isFirst);
                    }
                    // After a forced refresh the full list is sent once more, flagged as a first
                    // page, on top of the notice above.
                    if (refreshNetwork) {
                        notifyDataLoadSuccess(songs, true);
                    }
                } else {
                    notifyDataLoadError("loadPage onReply but songInfoList.vctSongInfo is null", isFirst);
                }
            }
        });
    }

    public int getTotal() {
        return total;
    }

    public void addFavSong(AccompanyItem item) {
        if (item == null) return;
        LogManager.debug("NewSongListDataManager", "addFavSong:" + item.strSongName);
        // If the cursor has already reached the end, it moves past the new item as well, so
        // hasMore stays false; e.g. nextIndex 30 and total 30 become 31 and 31.
        if (nextIndex >= total) {
            nextIndex = nextIndex + 1;
        }
        total = total + 1;
        songs.add(item);
    }

    /**
     * Removes each cached entry whose strMid equals songMid and lowers total once per match;
     * entries with a null strMid are skipped and nextIndex is not changed.
     */
    public void delFavSong(String songMid) {
        for (AccompanyItem song : songs) {
            if (song.strMid != null && song.strMid.equals(songMid)) {
                total = total - 1;
                songs.remove(song);
            }
        }
        LogManager.debug("NewSongListDataManager", "delFavSong:" + songMid);
    }
}
