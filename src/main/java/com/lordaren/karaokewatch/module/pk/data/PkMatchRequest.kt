/*
 * Builds the "watch.pk.match" request; the only field set on its WatchPkMatchReq is iTodo, which
 * is 0.
 */
package com.lordaren.karaokewatch.module.pk.data

import com.lordaren.karaokewatch.module.play.request.JceRequest
import norriro.WatchPkMatchReq
import norriro.WatchPkMatchRsp

abstract class PkMatchRequest : JceRequest<WatchPkMatchReq, WatchPkMatchRsp>(
    "watch.pk.match"
) {
    init {
        req = WatchPkMatchReq().also {
            it.iTodo = 0
        }
    }
}
