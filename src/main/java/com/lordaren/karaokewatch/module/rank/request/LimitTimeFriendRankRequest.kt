/*
 * Builds the limited-time friend ranking request: it passes the command string to JceRequest and
 * fills req with the page offset and size, and subclasses handle the response.
 */
package com.lordaren.karaokewatch.module.rank.request

import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.LimitTimeFriendRankReq
import pelvoro.LimitTimeFriendRankRsp

abstract class LimitTimeFriendRankRequest(iOffset: Int, iNum: Int) :
    JceRequest<LimitTimeFriendRankReq, LimitTimeFriendRankRsp>(
        "watch.limit_time_game.friend_rank"
    ) {
    init {
        req = LimitTimeFriendRankReq().apply {
            this.iOffset = iOffset
            this.iNum = iNum
        }
    }
}
