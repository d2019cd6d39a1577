/*
 * Friend rank update request for the watch.game.friend_rank_update command; the constructor always
 * sets the request field i to 0, and subclasses add callbacks.
 */
package com.lordaren.karaokewatch.module.speedgame.data

import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.SinglePlayFriendRankUpdateReq
import pelvoro.SinglePlayFriendRankUpdateRsp

abstract class FriendRankUpdateRequest : JceRequest<SinglePlayFriendRankUpdateReq, SinglePlayFriendRankUpdateRsp>("watch.game.friend_rank_update") {
    init {
        req = SinglePlayFriendRankUpdateReq().apply {
            i = 0
        }
    }
}
