/*
 * Builds the dual PK friend ranking request: it passes the command string to JceRequest and fills
 * req with the page offset and size, and subclasses handle the response.
 */
package com.lordaren.karaokewatch.module.rank.request

import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.DualPkFriendRankReq
import pelvoro.DualPkFriendRankRsp

abstract class DualPkFriendRankRequest(iOffset: Int, iNum: Int) :
    JceRequest<DualPkFriendRankReq, DualPkFriendRankRsp>(
        "watch.pk.friend_rank"
    ) {
    init {
        req = DualPkFriendRankReq().apply {
            this.iOffset = iOffset
            this.iNum = iNum
        }
    }
}
