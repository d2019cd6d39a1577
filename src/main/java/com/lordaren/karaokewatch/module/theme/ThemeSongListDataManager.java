/*
 * Loads a theme's songs page by page from the network and hands each page to listeners through the
 * inherited notify methods. loadPage sends a ThemeSongListRequest starting at nextIndex and checks
 * the reply. handleSongList then moves to the UI thread, stores the server's next index and total,
 * appends the songs to the inherited songs list and notifies. The loading flag is raised before
 * each request and cleared in both callbacks, which lets callers check isLoading before asking for
 * another page.
 */
package com.lordaren.karaokewatch.module.theme;

import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.common.songlist.SongListLoadCacheManager;
import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;

import privinix.support.app.KtvContext;

import braneno.GetSongsByThemeRsp;
import braneno.SongInfo;
import braneno.SongInfoList;

public class ThemeSongListDataManager extends SongListLoadCacheManager<SongInfo> {

    private int themeId;

    /**
     * Holds the start index for the next request, taken from the server's iNextIndex after each
     * reply.
     */
    private int nextIndex = 0;

    /**
     * Holds the total reported by the server, and stays 0 until the first reply is handled.
     */
    private int total = 0;

    public ThemeSongListDataManager(int themeId) {
        this.themeId = themeId;
    }

    public boolean hasMore() {
        // While total is 0, hasMore reports true so the first request can go out. After that,
        // nextIndex 40 with total 45 gives true, and 45 with 45 gives false.
        return total == 0 || nextIndex < total;
    }

    @Override
    protected void loadPage(final boolean isFirstPage) {
        LogManager.info("ThemeSongListDataManager", "loadPage isFirst: " + isFirstPage);

        // When more than 10 songs are already held, the first page is served from songs without a
        // request: 20 held songs are delivered at once, while 10 or fewer lead to a fetch that
        // appends to them.
        if (isFirstPage && songs.size() > 10) {
            LogManager.info("ThemeSongListDataManager", "loadPage isFirst hit cache, so return cache data");
            notifyDataLoadSuccess(songs, isFirstPage);
            return;
        }

        loading = true;

        int startIndex = nextIndex;
        // Asks for 20 songs from startIndex with a timestamp of 0.
        ServiceLocator.getNetwork().sendRequest(new ThemeSongListRequest(themeId, startIndex, 20, 0), new RequestListener() {
            @Override
            public boolean onReply(Request request, Response response) {
                // Any reply without a GetSongsByThemeRsp body counts as a load error.
                if (response == null || response.getJceStruct() == null || !(response.getJceStruct() instanceof GetSongsByThemeRsp)){
                    notifyDataLoadError("loadPage onReply but response is invalid", isFirstPage);
                }else {
                    GetSongsByThemeRsp rsp = (GetSongsByThemeRsp)response.getJceStruct();
                    handleSongList(rsp.songInfoList, isFirstPage);
                }
                loading = false;
                return false;
            }

            @Override
            public boolean onError(Request request, int i, String msg) {
                LogManager.info("ThemeSongListDataManager", "loadPage onError code: " + i + "  msg: " + msg);
                notifyDataLoadError("loadPage onError code: " + i + "  " + msg, isFirstPage);
                loading = false;
                return false;
            }
        });
    }

    private void handleSongList(final SongInfoList songInfoList, final boolean isFirstPage) {
        LogManager.info("ThemeSongListDataManager", "handleSongList songInfoList " + songInfoList + "  isFirst: " + isFirstPage);
        if (songInfoList == null) {
            notifyDataLoadError("loadPage onReply but songInfoList is null", isFirstPage);
            return;
        }

        // The paging fields and songs are updated on the UI thread, so listeners are notified
        // there too.
        KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<SongInfo> datas = songInfoList.vctSongInfo;
                nextIndex = songInfoList.iNextIndex;
                total = songInfoList.iTotal;
                LogManager.info("ThemeSongListDataManager", "loadPage onReply size: " + ((datas != null)? datas.size() : null) + "  nextIndex: " + nextIndex + "  total: " + total);
                if (datas != null) {
                    songs.addAll(datas);
                    // The first page delivers the whole accumulated list and later pages deliver
                    // only the new batch, which suits a listener that replaces on the first page
                    // and appends otherwise.
                    if (isFirstPage) {
                        notifyDataLoadSuccess(songs, isFirstPage);
                    } else {
                        notifyDataLoadSuccess(datas, isFirstPage);
                    }
                } else {
                    notifyDataLoadError("loadPage onReply but songInfoList.vctSongInfo is null", isFirstPage);
                }
            }
        });
    }
}
