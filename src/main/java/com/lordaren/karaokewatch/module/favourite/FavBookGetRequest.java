/*
 * Builds the request to the watch.fav.listen_book_get command for one page of the current user's
 * listen-book favourites, with the start index and page size in its body.
 */
package com.lordaren.karaokewatch.module.favourite;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

import caltaria.WatchFavBookGetReq;

class FavBookGetRequest extends Request {

    public FavBookGetRequest(int index, int limit, long generate_time) {
        super("watch.fav.listen_book_get", UserManager.getInstance().getUid(), null);
        WatchFavBookGetReq jce = new WatchFavBookGetReq();
        jce.uIndex = index;
        jce.uLimit = limit;
        this.req = jce;
    }
}
