/*
 * Builds the single play total ranking request: it passes the command string to JceRequest and
 * fills req with the page offset and size, with iRefresh fixed at 0.
 */
package com.lordaren.karaokewatch.module.rank.request

import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.SinglePlayTotalRankReq
import pelvoro.SinglePlayTotalRankRsp

abstract class SinglePlayTotalRankRequest(iOffset: Int, iNum: Int) :
    JceRequest<SinglePlayTotalRankReq, SinglePlayTotalRankRsp>(
        "watch.game.total_rank"
    ) {
    init {
        req = SinglePlayTotalRankReq().apply {
            iRefresh = 0
            this.iOffset = iOffset
            this.iNum = iNum
        }
    }
}
