/*
 * Builds the "watch.game.share" request for the current user; unlike answer and retry, dbId and
 * chapter sit directly on the request, not in an action.
 */
package com.lordaren.karaokewatch.module.game.data

import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.ShareSinglePlayReq
import pelvoro.ShareSinglePlayRsp

abstract class SinglePlayShareRequest(dbId: Int, offset: Int): JceRequest<ShareSinglePlayReq, ShareSinglePlayRsp>("watch.game.share") {
    init {
        req = ShareSinglePlayReq().apply {
            uiUid = UserManager.getInstance().currentUid
            iDBid = dbId
            iChapter = offset
        }
    }
}
