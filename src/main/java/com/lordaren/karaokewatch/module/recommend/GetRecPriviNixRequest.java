/*
 * Builds one paged request for recommended songs, putting the server's passback bytes, the page
 * size and the current user id into the body sent under a fixed command.
 */
package com.lordaren.karaokewatch.module.recommend;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

import braneno.GetRecPriviNixReq;

public class GetRecPriviNixRequest extends Request {

    public GetRecPriviNixRequest(byte[] stPassBack, int iLimit) {
        super("diange.get_rec_privinix", UserManager.getInstance().getUid(), null);
        GetRecPriviNixReq req = new GetRecPriviNixReq();
        req.stPassBack = stPassBack;
        req.iLimit = iLimit;
        req.uUid = UserManager.getInstance().getCurrentUid();
        this.req = req;
    }
}
