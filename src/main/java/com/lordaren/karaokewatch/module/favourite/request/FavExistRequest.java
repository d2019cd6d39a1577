package com.lordaren.karaokewatch.module.favourite.request;

import java.util.ArrayList;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

import caltaria.WatchFavExistReq;

public class FavExistRequest extends Request {

    /**
     * Asks whether a sung song is in the favourites; the reply's vecRes[0] is 1 when it is.
     */
    public FavExistRequest(String mid) {
        super("watch.fav.exist", UserManager.getInstance().getUid(), null);
        WatchFavExistReq jce = new WatchFavExistReq();
        jce.vecMid = new ArrayList<>();
        jce.vecMid.add(mid);
        this.req = jce;
    }
}
