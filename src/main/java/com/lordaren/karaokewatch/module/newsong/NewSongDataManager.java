/*
 * Loads the new-songs list page by page from the network and keeps the songs gathered so far in
 * the inherited songs cache, shared through one instance. loadPage sends a request for 20 songs
 * starting at the stored nextIndex. handleSongList then updates nextIndex and total on the UI
 * thread, appends the songs to the cache and notifies listeners. The loading flag is set before
 * sending and cleared in both the reply and the error callback, which lets callers check it before
 * asking for more.
 */
package com.lordaren.karaokewatch.module.newsong;

import com.tencent.wns.request.Response;
import com.tencent.wns.request.RequestListener;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.common.songlist.SongListLoadCacheManager;
import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;

import privinix.support.app.KtvContext;

import braneno.GetNewKTVHotSongsRsp;
import braneno.SongInfo;
import braneno.SongInfoList;

/**
 * 新歌列表数据加载管理
 */
public class NewSongDataManager extends SongListLoadCacheManager<SongInfo> {
    /**
     * Single shared instance. The private constructor keeps every screen on the same cache and
     * paging state.
     */
    public final static NewSongDataManager instance = new NewSongDataManager();

    private NewSongDataManager() {
    }

    /**
     * Reports more pages while total is 0 or nextIndex is below total. For example, nextIndex 40
     * with total 55 gives true, and 60 with 55 gives false. A server total of 0 also keeps it
     * true.
     */
    public boolean hasMore() {
        return total == 0 || nextIndex < total;
    }

    /**
     * Server-provided index where the next page starts, which stays 0 until the first reply.
     */
    private int nextIndex = 0;
    /**
     * Server-reported total song count, where 0 means no reply has set it yet.
     */
    private int total = 0;

    @Override
    protected void loadPage(final boolean isFirst) {
        LogManager.info("NewSongListDataManager", "loadPage isFirst: " + isFirst);
        // A first-page load with more than 10 cached songs is answered from the cache with no
        // network call. With 10 or fewer, it requests from the stored nextIndex rather than from
        // 0.
        if (isFirst && songs.size() > 10) {
            LogManager.info("NewSongListDataManager", "loadPage isFirst hit cache, so return cache data");
            notifyDataLoadSuccess(songs, isFirst);
            return;
        }
        loading = true; //标记开始请求

        int index = nextIndex; //临时变量保存当前索引
        // Asks for 20 songs starting at the saved index, with a timestamp of 0.
        ServiceLocator.getNetwork().sendRequest(new NewSongRequest(index, 20, 0L), new RequestListener() {
            @Override
            public boolean onReply(com.tencent.wns.request.Request request, Response response) {
                // Any reply whose body is missing or is not a GetNewKTVHotSongsRsp is reported as
                // a load error.
                if (response != null && response.getJceStruct() != null && response.getJceStruct() instanceof GetNewKTVHotSongsRsp) {
                    GetNewKTVHotSongsRsp rsp = (GetNewKTVHotSongsRsp) response.getJceStruct();
                    handleSongList(rsp.songInfoList, isFirst);
                } else {
                    notifyDataLoadError("loadPage onReply but response is invalid", isFirst);
                }
                loading = false; //标记加载完成
                return false;
            }

            @Override
            public boolean onError(com.tencent.wns.request.Request request, int errCode, String errMsg) {
                LogManager.info("NewSongListDataManager", "loadPage onError code: " + errCode + "  msg: " + errMsg);
                notifyDataLoadError("loadPage onError code: " + errCode + "  " + errMsg, isFirst);
                loading = false; //标记加载完成
                return false;
            }
        });
    }

    /**
     * A null list is reported as an error right away on the calling thread. Otherwise the cache
     * update and notifications are posted to the UI thread.
     */
    private void handleSongList(final SongInfoList songInfoList, final boolean isFirst) {
        LogManager.info("NewSongListDataManager", "handleSongList songInfoList " + songInfoList + "  isFirst: " + isFirst);
        if (songInfoList == null) {
            notifyDataLoadError("loadPage onReply but songInfoList is null", isFirst);
            return;
        }
        // Listeners update adapters and views, so the paging state, the cache and the
        // notifications all change on the UI thread.
        KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<SongInfo> newSongList = songInfoList.vctSongInfo;
                nextIndex = songInfoList.iNextIndex; //记录下次请求的起始索引
                total = songInfoList.iTotal; //总数缓存下，用于判断是否还有下页
                LogManager.info("NewSongListDataManager", "loadPage onReply size: " + (newSongList != null ? newSongList.size() : null) + "  nextIndex: " + nextIndex + "  total: " + total);
                // nextIndex and total are already updated at this point, so a reply with a null
                // song vector still moves paging forward.
                if (newSongList != null) {
                    songs.addAll(newSongList); //更新缓存
                    // The first page gives listeners the whole cache, while later pages give only
                    // the new batch for the listener to append.
                    if (isFirst) {
                        notifyDataLoadSuccess(songs, isFirst); //通知使用方更新数据
                    } else {
                        notifyDataLoadSuccess(newSongList, isFirst); //通知使用方更新数据
                    }
                } else {
                    notifyDataLoadError("loadPage onReply but songInfoList.vctSongInfo is null", isFirst);
                }
            }
        });
    }
}
