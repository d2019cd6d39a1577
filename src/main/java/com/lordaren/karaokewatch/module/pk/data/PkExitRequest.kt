/*
 * Builds the "watch.pk.exit" request, putting the given match id into the WatchPkExitReq stored as
 * req.
 */
package com.lordaren.karaokewatch.module.pk.data

import com.lordaren.karaokewatch.module.play.request.JceRequest
import norriro.WatchPkExitReq
import norriro.WatchPkExitRsp

abstract class PkExitRequest(matchId: String) :
    JceRequest<WatchPkExitReq, WatchPkExitRsp>(
        "watch.pk.exit"
    ) {
    init {
        req = WatchPkExitReq().also {
            it.strMatchId = matchId
        }
    }
}
