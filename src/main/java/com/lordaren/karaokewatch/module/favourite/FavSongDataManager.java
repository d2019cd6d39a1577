/*
 * Keeps the shared cache of the user's favourite songs and loads it from the network 20 items per
 * request. Unlike the listen-book manager it keeps going: each reply, handled on the UI thread,
 * calls loadNextPage until no pages remain, and then sets cached so later loads are served from
 * memory. Local adds and deletes, and forced refreshes, are pushed to the SongsChangeListener
 * objects in listeners2 with an operation code. A network error clears the cache, so the next load
 * starts over.
 */
package com.lordaren.karaokewatch.module.favourite;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.common.songlist.SongListLoadCacheManager;
import com.lordaren.lib_log.LogManager;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;

import java.util.ArrayList;
import java.util.List;

import privinix.support.app.KtvContext;

import caltaria.AccompanyItem;
import caltaria.WatchFavGetRsp;

public class FavSongDataManager extends SongListLoadCacheManager<AccompanyItem> {

    public static final FavSongDataManager instance = new FavSongDataManager();

    private int nextIndex = 0;
    private int total = 0;
    /**
     * True once every page has been fetched; while it is set, any load without refreshNetwork
     * returns the cached list.
     */
    private boolean cached = false;

    private FavSongDataManager() {

    }

    public boolean hasMore() {
        return total == 0 || nextIndex < total;
    }

    @Override
    protected void loadPage(boolean isFirst) {
        loadPage(isFirst, false);
    }

    public void loadPage(boolean isFirst, boolean refreshNetwork) {
        LogManager.info("FavSongListDataManager", "loadPage isFirst: " + isFirst);
        // First-page loads are served from memory when more than 10 items are cached, even if
        // later pages have not arrived yet.
        if (isFirst && songs.size() > 10 && !refreshNetwork) {
            LogManager.info("FavSongListDataManager", "loadPage isFirst hit cache, so return cache data");
            notifyDataLoadSuccess(songs, isFirst);
            return;
        }
        // Checked second, so once all pages are in it also covers later pages and lists of 10 or
        // fewer items.
        if (cached && !refreshNetwork) {
            notifyDataLoadSuccess(songs, isFirst);
            return;
        }
        loading = true;
        if (isFirst) {
            nextIndex = 0;
        }

        // Caps the start offset at total; e.g. nextIndex 31 with total 30, after a local delete,
        // sends 30.
        int index = nextIndex > total ? total : nextIndex;
        ServiceLocator.getNetwork().sendRequest(new FavGetRequest(index, 20, 0), new RequestListener() {
            @Override
            public boolean onReply(Request request, Response response) {
                if (response != null && response.getJceStruct() != null && response.getJceStruct() instanceof WatchFavGetRsp) {
                    WatchFavGetRsp rsp = (WatchFavGetRsp) response.getJceStruct();
                    handleResponse(rsp, isFirst, refreshNetwork);
                } else {
                    notifyDataLoadError("loadPage onReply but response is invalid", isFirst);
                }
                loading = false;
                return false;
            }

            @Override
            public boolean onError(Request request, int i, String s) {
                LogManager.info("FavSongListDataManager", "loadPage onError code: " + i + "  msg: " + s);
                notifyDataLoadError("loadPage onError code: " + i + "  " + s, isFirst);
                loading = false;
                // An error drops the cached list and the completion flag, so the next call fetches
                // from the network again.
                cached = false;
                songs.clear();
                return false;
            }
        });
    }

    private void handleResponse(WatchFavGetRsp rsp, boolean isFirst, boolean refreshNetwork) {
        LogManager.info("FavSongListDataManager", "handleSongList songInfoList " + rsp + "  isFirst: " + isFirst);
        if (rsp == null) {
            notifyDataLoadError("loadPage onReply but songInfoList is null", isFirst);
            return;
        }

        KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AccompanyItem> songInfoList = rsp.vecSongInfo;
                nextIndex = (int) rsp.uNextIndex;
                total = (int) rsp.uTotal;
                LogManager.info("FavSongListDataManager", "loadPage onReply size: " + (songInfoList != null ? songInfoList.size() : null) + "  nextIndex: " + nextIndex + "  total: " + total);

                if (isFirst) {
                    songs.clear();
                }
                if (songInfoList != null) {
                    songs.addAll(songInfoList);
                    if (isFirst) {
                        notifyDataLoadSuccess(songs, isFirst);
                    } else {
                        notifyDataLoadSuccess(songInfoList, isFirst);
                    }
                    if (refreshNetwork) {
                        // A forced refresh sends the full list to change listeners with operation
                        // 0.
                        for (SongsChangeListener listener : listeners2) {
                            listener.onSongsChanged(songs, 0);
                        }
                    }
                } else {
                    notifyDataLoadError("loadPage onReply but songInfoList.vctSongInfo is null", isFirst);
                }

                // A total of 0 would make hasMore true, so total <= 0 is checked on its own to
                // stop here; otherwise loadNextPage is called and cached stays false. This step
                // runs even when the reply carried no song list.
                if (!hasMore() || total <= 0) {
                    cached = true;
                } else {
                    loadNextPage();
                    cached = false;
                }
            }
        });
    }

    public int getTotal() {
        return total;
    }

    /**
     * Sends a list supplied by the caller to change listeners as a reload (operation 0) without
     * touching the cache.
     */
    public void notifyListeners(ArrayList<AccompanyItem> songInfoList) {
        for (SongsChangeListener listener : listeners2) {
            listener.onSongsChanged(songInfoList, 0);
        }
    }

    /**
     * Uses the same cursor rule as the listen-book manager, then sends the full list to listeners
     * with operation 1.
     */
    public void addFavSong(AccompanyItem item) {
        if (item == null) return;
        LogManager.debug("FavSongListDataManager", "addFavSong:" + item.strSongName);
        if (nextIndex >= total) {
            nextIndex = nextIndex + 1;
        }
        total = total + 1;
        songs.add(item);

        for (SongsChangeListener listener : listeners2) {
            listener.onSongsChanged(songs, 1);
        }
    }

    /**
     * Removes matching entries and lowers total once per match, leaving nextIndex as it is;
     * listeners get operation 2 even when nothing matched.
     */
    public void delFavSong(String songMid) {
        for (AccompanyItem song : songs) {
            if (song.strMid != null && song.strMid.equals(songMid)) {
                total = total - 1;
                songs.remove(song);
            }
        }
        LogManager.debug("FavSongListDataManager", "delFavSong:" + songMid);

        for (SongsChangeListener listener : listeners2) {
            listener.onSongsChanged(songs, 2);
        }
    }

    /**
     * Drops the cached favourites and the paging state, so the next load goes to the network.
     */
    public void clear() {
        songs.clear();
        total = 0;
        nextIndex = 0;
        cached = false;
    }

    /**
     * Returns the live cached list rather than a copy, so any change made by the caller changes
     * the cache.
     */
    public List<AccompanyItem> getSongs() {
        return songs;
    }

    /**
     * Plain list of change listeners, notified in the order they were added; a listener added
     * twice is notified twice.
     */
    private ArrayList<SongsChangeListener> listeners2 = new ArrayList<>();

    public void addListener(SongsChangeListener songsChangeListener) {
        listeners2.add(songsChangeListener);
    }

    public void removeListener(SongsChangeListener songsChangeListener) {
        listeners2.remove(songsChangeListener);
    }

    // operation: 0 reload, 1 song added, 2 song deleted
    public interface SongsChangeListener {
        void onSongsChanged(List<AccompanyItem> songs, int operation);
    }
}
