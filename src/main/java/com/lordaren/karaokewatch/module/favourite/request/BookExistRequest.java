package com.lordaren.karaokewatch.module.favourite.request;

import java.util.ArrayList;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

import caltaria.WatchFavBookExistReq;

public class BookExistRequest extends Request {

    /**
     * Asks whether a listened book is in the favourites; the reply's vecRes[0] is 1 when it is.
     */
    public BookExistRequest(String mid) {
        super("watch.fav.listen_book_exist", UserManager.getInstance().getUid(), null);
        WatchFavBookExistReq jce = new WatchFavBookExistReq();
        jce.vecMid = new ArrayList<>();
        jce.vecMid.add(mid);
        this.req = jce;
    }
}
