/*
 * Loads a user's UgcTopic list page by page, ten per request, keeping the accumulated topics in
 * the inherited songs list. loadPage either answers a first load from that list or sends a
 * UgcListRequest with the stored passBack and nextIndex. The reply goes to handleResponse, which
 * on the UI thread stores the new passBack and hasMore, appends the topics and advances nextIndex.
 * Results and failures reach listeners through the inherited notify methods.
 */
package com.lordaren.karaokewatch.module.user;

import BRIVERO.GetUgcListRsp;
import BRIVERO.UgcTopic;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.common.songlist.SongListLoadCacheManager;
import com.lordaren.karaokewatch.module.ugc.UgcListRequest;
import com.lordaren.lib_log.LogManager;

import java.util.Arrays;
import java.util.List;

import privinix.support.app.KtvContext;

public class UgcListLoader extends SongListLoadCacheManager<UgcTopic> {

    private long userId;
    /**
     * Paging token sent back to the server as received; null for the very first request.
     */
    private byte[] passBack = null;
    /**
     * Starts true and is replaced by each reply's has_more.
     */
    private boolean hasMore = true;
    private int nextIndex = 0;

    public UgcListLoader(long userId) {
        this.userId = userId;
    }

    public boolean hasMore() {
        return this.hasMore;

    }

    @Override
    protected void loadPage(boolean isFirst) {
        LogManager.info("UgcListDataManager", "loadPage isFirst: " + isFirst);
        // A first load with more than 10 held topics reuses them without a request, so 12 held
        // rows return at once while 10 or fewer trigger a request.
        if (isFirst && songs.size() > 10) {
            LogManager.info("UgcListDataManager", "loadPage isFirst hit cache, so return cache data");
            notifyDataLoadSuccess(songs, isFirst);
            return;
        }

        loading = true;
        LogManager.info("UgcListDataManager", "loadPage passBack: " + Arrays.toString(passBack) + "  nextIndex: " + nextIndex);

        // Asks for 10 topics starting at nextIndex; once 20 topics are held, the next page starts
        // at 20.
        final UgcListRequest request = new UgcListRequest(userId, passBack, nextIndex, 10L);
        ServiceLocator.getNetwork().sendRequest(request, new com.tencent.wns.request.RequestListener() {
            @Override
            public boolean onReply(com.tencent.wns.request.Request request, com.tencent.wns.request.Response response) {
                LogManager.info("UgcListDataManager", "getUgcListRequest onReply");
                // Anything that is not a GetUgcListRsp counts as a failed page.
                if (response != null && response.getJceStruct() != null && response.getJceStruct() instanceof GetUgcListRsp) {
                    final GetUgcListRsp getUgcListRsp = (GetUgcListRsp) response.getJceStruct();
                    handleResponse(getUgcListRsp, isFirst);
                } else {
                    notifyDataLoadError("loadPage onReply but response is invalid", isFirst);
                }
                loading = false;
                return false;
            }

            @Override
            public boolean onError(com.tencent.wns.request.Request request, int errCode, String errMsg) {
                LogManager.info("UgcListDataManager", "loadPage onError code: " + errCode + "  msg: " + errMsg);
                notifyDataLoadError("loadPage onError code: " + errCode + "  " + errMsg, isFirst);
                loading = false;
                return false;
            }
        });
    }

    private void handleResponse(final GetUgcListRsp getUgcListRsp, final boolean isFirst) {
        LogManager.info("UgcListDataManager", "handleSongList getUgcListRsp " + getUgcListRsp + "  isFirst: " + isFirst);
        if (getUgcListRsp == null) {
            notifyDataLoadError("loadPage onReply but getUgcListRsp is null", isFirst);
            return;
        }

        // Paging state and the list are changed together on the UI thread, right before the
        // success notification.
        KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                UgcListLoader.this.passBack = getUgcListRsp.pass_back;
                UgcListLoader.this.hasMore = getUgcListRsp.has_more;
                List<BRIVERO.UgcTopic> topicList = getUgcListRsp.topics;

                if (topicList != null) {
                    UgcListLoader.this.songs.addAll(topicList);
                }
                // nextIndex follows the held count, not the page size, so a short page of 7 after
                // 10 makes the next request start at 17.
                nextIndex = UgcListLoader.this.songs.size();
                LogManager.info("UgcListDataManager", "loadPage onReply size: " + (topicList != null ? topicList.size() : null)
                        + "  stPassBack: " + passBack + " " + Arrays.toString(passBack)
                        + "  hasMore: " + hasMore + "  nextIndex: " + nextIndex);
                // A first load reports the whole accumulated list; later pages report only the
                // topics just received.
                if (isFirst) {
                    notifyDataLoadSuccess(UgcListLoader.this.songs, isFirst);
                } else {
                    notifyDataLoadSuccess(topicList, isFirst);
                }
            }
        });

    }
}
