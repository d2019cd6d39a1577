/*
 * Builds the "watch.game.get_activity" request, which carries only the current user's uid, passed
 * through the request's constructor rather than set as a field.
 */
package com.lordaren.karaokewatch.module.game.data

import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.GetWatchGameActivityReq
import pelvoro.GetWatchGameActivityRsp

abstract class WatchGameActivityRequest: JceRequest<GetWatchGameActivityReq, GetWatchGameActivityRsp>("watch.game.get_activity") {
    init {
        val currentUid = UserManager.getInstance().currentUid
        req = GetWatchGameActivityReq(currentUid)
    }
}
