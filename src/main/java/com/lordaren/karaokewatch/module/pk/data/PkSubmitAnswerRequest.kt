/*
 * Builds the "watch.pk.submit_answer" request for one answer in a match: match id, answer index,
 * score gained and the bPullRecord flag. The index and the score are widened from Int to Long.
 */
package com.lordaren.karaokewatch.module.pk.data

import com.lordaren.karaokewatch.module.play.request.JceRequest
import norriro.WatchPkSubmitAnswerReq
import norriro.WatchPkSubmitAnswerRsp

abstract class PkSubmitAnswerRequest(
    matchId: String,
    curIndex: Int,
    curGainScore: Int,
    bPullRecord: Boolean
) : JceRequest<WatchPkSubmitAnswerReq, WatchPkSubmitAnswerRsp>(
    "watch.pk.submit_answer"
) {
    init {
        req = WatchPkSubmitAnswerReq().also {
            it.strMatchId = matchId
            it.curIndex = curIndex.toLong()
            it.curGainScore = curGainScore.toLong()
            it.bPullRecord = bPullRecord
        }
    }
}
