/*
 * Builds the network request for the new KTV hot songs command, copying the start index, page size
 * and timestamp into a GetNewKTVHotSongsReq body.
 */
package com.lordaren.karaokewatch.module.newsong;

import com.lordaren.base.common.a.UserManager;

import braneno.GetNewKTVHotSongsReq;

/**
 * 新歌推荐请求
 */
public class NewSongRequest extends com.tencent.wns.request.Request {
    /**
     * NewSongDataManager passes its stored next index, a limit of 20 and a timestamp of 0.
     */
    public NewSongRequest(int iIndex, int iLimit, long lTimeStamp) {
        super("diange.get_new_ktv_hot_songs", UserManager.getInstance().getUid(), null);
        GetNewKTVHotSongsReq req = new GetNewKTVHotSongsReq();
        req.iIndex = iIndex;
        req.iLimit = iLimit;
        req.lTimeStamp = lTimeStamp;
        this.req = req;
    }

}
