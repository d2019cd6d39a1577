/*
 * Builds the network request for the watch home page command, carrying the current user's id in a
 * WatchPageReq body.
 */
package com.lordaren.karaokewatch.module.main;

import com.lordaren.base.common.a.UserManager;

import caltaria.WatchPageReq;

/**
 * 首页数据请求
 */
public class HomePageRequest extends com.tencent.wns.request.Request {

    public final static String command = "watch.home_page.get";

    public HomePageRequest() {
        super(HomePageRequest.command, UserManager.getInstance().getUid(), null);
        WatchPageReq req = new WatchPageReq();
        // The request header takes getUid while the body takes getCurrentUid, which are two
        // separate UserManager calls.
        req.uUid = UserManager.getInstance().getCurrentUid();
        this.req = req;
    }
}
