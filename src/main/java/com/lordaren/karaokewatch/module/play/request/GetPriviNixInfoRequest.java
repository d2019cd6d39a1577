package com.lordaren.karaokewatch.module.play.request;

import java.util.Map;

import com.lordaren.base.common.a.UserManager;

import bratarel.Content;
import bratarel.GetPriviNixInfoReq;

public class GetPriviNixInfoRequest extends com.tencent.wns.request.Request {

    private static final String CMD = "ksonginfo.get";

    /**
     * Same command and body as GetPriviNixInfoAltRequest. The two differ only by class.
     */
    public GetPriviNixInfoRequest(String mid, Map<Integer, Content> map) {
        super(CMD, UserManager.getInstance().getUid(), null);
        req = new GetPriviNixInfoReq(mid, map, 0, 0);
    }
}
