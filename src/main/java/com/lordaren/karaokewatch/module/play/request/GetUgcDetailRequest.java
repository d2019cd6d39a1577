/*
 * Builds a "ugc.get_detail" request for one ugc id, with num fixed at 10 and iCommentDescending at
 * 0, sent under UserManager's uid with no target user id.
 */
package com.lordaren.karaokewatch.module.play.request;

import BRIVERO.GetUgcDetailReq;

import com.lordaren.base.common.a.UserManager;

/**
 *
 * 获取作品详情
 *
 */
public class GetUgcDetailRequest extends com.tencent.wns.request.Request {

    public GetUgcDetailRequest(String ugcId) {
        super("ugc.get_detail", UserManager.getInstance().getUid(), null);

        GetUgcDetailReq getUgcDetailReq = new GetUgcDetailReq();
        getUgcDetailReq.ugc_id = ugcId;
        getUgcDetailReq.num = 10;
        getUgcDetailReq.iCommentDescending = 0;
        req = getUgcDetailReq;
    }
}
