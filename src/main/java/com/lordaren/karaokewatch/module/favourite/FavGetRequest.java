/*
 * Builds the request to the watch.fav.get command for one page of the current user's favourite
 * songs, with only the start index and page size in its body.
 */
package com.lordaren.karaokewatch.module.favourite;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

import caltaria.WatchFavGetReq;

class FavGetRequest extends Request {

    public FavGetRequest(int index, int limit, long generate_time) {
        super("watch.fav.get", UserManager.getInstance().getUid(), null);
        WatchFavGetReq jce = new WatchFavGetReq();
        jce.uIndex = index;
        jce.uLimit = limit;
        this.req = jce;
    }
}
