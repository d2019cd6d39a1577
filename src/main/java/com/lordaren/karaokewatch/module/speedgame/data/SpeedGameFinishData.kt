/*
 * Holds one round's outcome for SpeedGameViewModel: the server response, the right and wrong
 * counts, the time label and the right-answer percentage.
 */
package com.lordaren.karaokewatch.module.speedgame.data

import com.lordaren.lib_log.LogManager
import pelvoro.LimitTimeAnswerRsp

data class SpeedGameFinishData(
    var answerRsp: LimitTimeAnswerRsp?,
    var wrongCount: Int,
    var singleTime: String,
    var rightCount: Int,
    var progress: Int
) {
    /**
     * Logs the record type and rank, which print as null when there is no response, then returns
     * Any's toString rather than the data class field listing.
     */
    override fun toString(): String {
        LogManager.debug(
            "SpeedGameFinishData",
            "rankInfo: ${answerRsp?.stRecord?.iRecordType}  rank:${answerRsp?.stRecord?.uRank}"
        )
        return super.toString()
    }
}
