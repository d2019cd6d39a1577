/*
 * Builds the "watch.game.retry" request naming the attempt to retry by its dbId and chapter offset
 * in a nested action.
 */
package com.lordaren.karaokewatch.module.game.data

import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.ReTrySinglePlayReq
import pelvoro.ReTrySinglePlayRsp
import pelvoro.SinglePlayRetryAction

abstract class SinglePlayRetryRequest(dbId: Int, offset: Int): JceRequest<ReTrySinglePlayReq, ReTrySinglePlayRsp>("watch.game.retry") {
    init {
        req = ReTrySinglePlayReq().apply {
            // Read at construction, so the uid is whoever is signed in when the object is built.
            uiUid = UserManager.getInstance().currentUid
            stAction = SinglePlayRetryAction().apply {
                iDBid = dbId
                iChapter = offset
            }
        }
    }
}
