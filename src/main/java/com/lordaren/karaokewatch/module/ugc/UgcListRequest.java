/*
 * Builds the network request for command "ugc.get_list" for one profile's list, with a pass-back
 * blob, a start offset and a count.
 */
package com.lordaren.karaokewatch.module.ugc;

import BRIVERO.GetUgcListReq;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

public class UgcListRequest extends Request {
    public UgcListRequest(long profileUserId, byte[] passBack, int start, long size) {
        // The current user's uid fills both uid arguments, while the profile whose list is asked
        // for goes into req.uid.
        super("ugc.get_list",
                UserManager.getInstance().getUid(),
                UserManager.getInstance().getUid()
        );

        GetUgcListReq req = new GetUgcListReq();
        req.uid = profileUserId;
        req.pass_back = passBack;
        req.start = start;
        req.num = size;

        this.req = req;
    }
}
