/*
 * Builds a request for the share-description command, tagged with the current user's uid and
 * carrying the song id and share channel as its payload.
 */
package com.lordaren.karaokewatch.module.share2;

import com.tencent.wns.request.Request;

import com.lordaren.base.common.a.UserManager;

import caltaria.GetShareDescReq;

public class ShareDescRequest extends Request {
    private static final String cmd = "watch.share_desc";

    public ShareDescRequest(int songId, int shareChannel) {
        super(cmd, UserManager.getInstance().getUid(), null);
        req = new GetShareDescReq(songId, shareChannel);
    }
}
