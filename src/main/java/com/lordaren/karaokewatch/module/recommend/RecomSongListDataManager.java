/*
 * Loads recommended songs page by page for registered listeners and keeps the songs received so
 * far. Each request carries the passback bytes from the previous reply so the server continues
 * where the last page ended. The reply's more-pages flag tells the screen whether to ask again.
 * Replies are applied on the UI thread, where the passback, flag and song list are updated before
 * listeners are notified.
 */
package com.lordaren.karaokewatch.module.recommend;

import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.common.songlist.SongListLoadCacheManager;
import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;

import privinix.support.app.KtvContext;

import braneno.GetRecPriviNixRsp;
import braneno.SongInfo;

public class RecomSongListDataManager extends SongListLoadCacheManager<SongInfo> {

    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final RecomSongListDataManager INSTANCE = new RecomSongListDataManager();

    /**
     * Null until the first reply arrives, so the first request carries no passback.
     */
    private byte[] cachedPassBack = null;
    private boolean hasMore = true;

    private RecomSongListDataManager() {
        super();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    protected void loadPage(final boolean isFirstPage) {
        LogManager.info("RecomSongListDataManager", "loadPage isFirst: " + isFirstPage);
        // A first-page request is answered from memory when more than 10 songs are already held,
        // with no network call; otherwise a request for 20 songs is sent.
        if (isFirstPage && songs.size() > 10) {
            LogManager.info("RecomSongListDataManager", "loadPage isFirst hit cache, so return cache data");
            notifyDataLoadSuccess(songs, isFirstPage);
        } else {
            loading = true;
            final byte[] stPassBack = cachedPassBack;
            GetRecPriviNixRequest request = new GetRecPriviNixRequest(stPassBack, 20);
            ServiceLocator.getNetwork().sendRequest(request, new RequestListener() {

                @Override
                public boolean onReply(Request request, Response response) {
                    // A reply whose body is missing or of another type is reported as an error
                    // instead of being parsed.
                    if(response != null && response.getJceStruct() != null && response.getJceStruct() instanceof GetRecPriviNixRsp){
                        GetRecPriviNixRsp rsp = (GetRecPriviNixRsp) response.getJceStruct();
                        // The server's flag counts as more pages only when it equals 1.
                        handleSongList(rsp.vctSongInfo, rsp.stPassBack, rsp.bHasMore == 1, isFirstPage);
                    } else {
                        notifyDataLoadError("loadPage onReply but response is invalid", isFirstPage);
                    }
                    // Cleared on the success path and on the error path alike, so loadMoreSongs
                    // can request again.
                    loading = false;
                    return false;
                }

                @Override
                public boolean onError(Request request, int errCode, String errMsg) {
                    LogManager.info("RecomSongListDataManager", "loadPage onError code: " + errCode + "  msg: " + errMsg);
                    notifyDataLoadError("loadPage onError code: " + errCode + "  " + errMsg, isFirstPage);
                    loading = false;
                    return false;
                }
            });
        }
    }

    private void handleSongList(final ArrayList<SongInfo> songInfoList, final byte[] stPassBack,
                                final boolean hasMore, final boolean isFirst) {
        LogManager.info("RecomSongListDataManager", "handleSongList songInfoList "
                + songInfoList + "  hasmore: " + hasMore + "  isFirst: " + isFirst);
        // A null list is reported as an error and leaves the passback and more-pages flag
        // unchanged.
        if (songInfoList == null) {
            notifyDataLoadError("loadPage onReply but songInfoList is null", isFirst);
        } else {
            KtvContext.runUiThread(new Runnable() {
                @Override
                public void run() {
                    RecomSongListDataManager.this.cachedPassBack = stPassBack;
                    RecomSongListDataManager.this.hasMore = hasMore;
                    LogManager.info("RecomSongListDataManager", "loadPage onReply size: " + (songInfoList != null ? songInfoList.size() : null) + "  stPassBack: " + stPassBack);
                    RecomSongListDataManager.this.songs.addAll(songInfoList);
                    // The first page notifies with the whole held list and later pages only with
                    // the new songs, which matches the activity's replace-versus-append handling.
                    if (isFirst) {
                        notifyDataLoadSuccess(RecomSongListDataManager.this.songs, isFirst);
                    } else {
                        notifyDataLoadSuccess(songInfoList, isFirst);
                    }
                }
            });
        }
    }
}
