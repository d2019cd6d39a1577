/*
 * Reports the number of right answers, widened to Long, under watch.limit_time_game.answer;
 * SpeedGameViewModel.finishGame subclasses it inline to get the result.
 */
package com.lordaren.karaokewatch.module.speedgame.data

import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.LimitTimeAnswerReq
import pelvoro.LimitTimeAnswerRsp

abstract class LimitTimeAnswerRequest(
    rightNum: Int
) : JceRequest<LimitTimeAnswerReq, LimitTimeAnswerRsp>("watch.limit_time_game.answer") {
    init {
        req = LimitTimeAnswerReq().apply {
            uRightNum = rightNum.toLong()
        }
    }
}
