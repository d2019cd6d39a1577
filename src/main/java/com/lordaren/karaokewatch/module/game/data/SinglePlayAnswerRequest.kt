/*
 * Builds the "watch.game.answer" request reporting one answer for the current user, wrapped in a
 * nested action object.
 */
package com.lordaren.karaokewatch.module.game.data

import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.SinglePlayAnswerAction
import pelvoro.SinglePlayAnswerReq
import pelvoro.SinglePlayAnswerRsp

abstract class SinglePlayAnswerRequest(dbId: Int, offset: Int, answer: Int): JceRequest<SinglePlayAnswerReq, SinglePlayAnswerRsp>("watch.game.answer") {
    init {
        req = SinglePlayAnswerReq().apply {
            uiUid = UserManager.getInstance().currentUid
            // The answer goes into iWin and offset into iChapter, so callers pass the chapter
            // position as offset.
            stAction = SinglePlayAnswerAction().apply {
                iWin = answer
                iDBid = dbId
                iChapter = offset
            }
        }
    }
}
