/*
 * Builds the watch.recomm_search_song request for the current user's uid, carrying a
 * GetRecommSearchSongReq built with 20 and 0.
 */
package com.lordaren.karaokewatch.module.search;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

import caltaria.GetRecommSearchSongReq;

public class SearchSuggestRequest extends Request {
    private static final String CMD = "watch.recomm_search_song";

    public SearchSuggestRequest() {
        super(CMD, UserManager.getInstance().getUid(), null);
        req = new GetRecommSearchSongReq(20, 0);
    }
}
