/*
 * Builds the dual PK total ranking request: it passes the command string to JceRequest and fills
 * req with the page offset and size, with iRefresh fixed at 0.
 */
package com.lordaren.karaokewatch.module.rank.request

import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.DualPkTotalRankReq
import pelvoro.DualPkTotalRankRsp

abstract class DualPkTotalRankRequest(iOffset: Int, iNum: Int) :
    JceRequest<DualPkTotalRankReq, DualPkTotalRankRsp>(
        "watch.pk.total_rank"
    ) {
    init {
        req = DualPkTotalRankReq().apply {
            iRefresh = 0
            this.iOffset = iOffset
            this.iNum = iNum
        }
    }
}
