package com.lordaren.karaokewatch.module.favourite.request;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

import caltaria.WatchFavBookCtrlReq;

public class BookCtrlRequest extends Request {

    /**
     * Adds (ctrlType 1) or removes (ctrlType 2) a listened book in the favourites.
     */
    public BookCtrlRequest(String mid, int ctrlType) {
        super("watch.fav.listen_book_ctrl", UserManager.getInstance().getUid(), null);
        WatchFavBookCtrlReq jce = new WatchFavBookCtrlReq();
        jce.strMid = mid;
        jce.iCtrlType = ctrlType;
        this.req = jce;
    }
}
