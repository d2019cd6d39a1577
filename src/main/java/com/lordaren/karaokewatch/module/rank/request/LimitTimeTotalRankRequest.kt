/*
 * Builds the limited-time total ranking request: it passes the command string to JceRequest and
 * fills req with the page offset and size, with iRefresh fixed at 0.
 */
package com.lordaren.karaokewatch.module.rank.request

import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.LimitTimeTotalRankReq
import pelvoro.LimitTimeTotalRankRsp

abstract class LimitTimeTotalRankRequest(iOffset: Int, iNum: Int) :
    JceRequest<LimitTimeTotalRankReq, LimitTimeTotalRankRsp>(
        "watch.limit_time_game.total_rank"
    ) {
    init {
        req = LimitTimeTotalRankReq().apply {
            iRefresh = 0
            this.iOffset = iOffset
            this.iNum = iNum
        }
    }
}
