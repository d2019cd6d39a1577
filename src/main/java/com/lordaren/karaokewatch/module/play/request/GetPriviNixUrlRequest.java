/*
 * Builds a "ksonginfo.geturl" request for one mid. The uid argument goes into the body,
 * UserManager's uid is sent as the request uid, and openId comes from DeviceInfo.getUniqueId.
 */
package com.lordaren.karaokewatch.module.play.request;

import com.lordaren.base.common.a.UserManager;
import quavolix.common.utils.DeviceInfo;

import bratarel.PriviNixGetUrlReq;

public class GetPriviNixUrlRequest extends com.tencent.wns.request.Request {

    private static final String CMD = "ksonginfo.geturl";

    public GetPriviNixUrlRequest(String mid, String uid, String osType, int egType, String ekey, int size) {
        super(CMD, UserManager.getInstance().getUid(), null);
        String openId = DeviceInfo.getUniqueId();
        PriviNixGetUrlReq req = new PriviNixGetUrlReq(mid, openId, uid, osType, egType, ekey, size);
        this.req = req;
    }
}
