/*
 * Builds the single play friend ranking request: it passes the command string to JceRequest and
 * fills req with the page offset and size, and subclasses handle the response.
 */
package com.lordaren.karaokewatch.module.rank.request

import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.SinglePlayFriendRankReq
import pelvoro.SinglePlayFriendRankRsp

abstract class SinglePlayFriendRankRequest(iOffset: Int, iNum: Int) :
    JceRequest<SinglePlayFriendRankReq, SinglePlayFriendRankRsp>(
        "watch.game.friend_rank"
    ) {
    init {
        req = SinglePlayFriendRankReq().apply {
            this.iOffset = iOffset
            this.iNum = iNum
        }
    }
}
