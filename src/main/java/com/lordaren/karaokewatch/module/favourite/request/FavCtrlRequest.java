package com.lordaren.karaokewatch.module.favourite.request;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

import caltaria.WatchFavCtrlReq;

public class FavCtrlRequest extends Request {

    /**
     * Adds (ctrlType 1) or removes (ctrlType 2) a sung song in the favourites.
     */
    public FavCtrlRequest(String mid, int ctrlType) {
        super("watch.fav.ctrl", UserManager.getInstance().getUid(), null);
        WatchFavCtrlReq jce = new WatchFavCtrlReq();
        jce.strMid = mid;
        jce.iCtrlType = ctrlType;
        this.req = jce;
    }
}
