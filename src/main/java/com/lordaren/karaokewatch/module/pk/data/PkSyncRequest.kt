/*
 * Builds the "watch.pk.poll_state" request from the match id and the heartbeat byte, which are
 * also kept as private properties.
 */
package com.lordaren.karaokewatch.module.pk.data

import com.lordaren.karaokewatch.module.play.request.JceRequest
import norriro.WatchPkSyncReq
import norriro.WatchPkSyncRsp

abstract class PkSyncRequest(
    private var matchId: String,
    private var bHeartBeat: Byte
) : JceRequest<WatchPkSyncReq, WatchPkSyncRsp>(
    "watch.pk.poll_state"
) {
    init {
        req = WatchPkSyncReq().also {
            it.strMatchId = matchId
            it.bHeartBeat = bHeartBeat
        }
    }
}
