/*
 * Per-match values: level, both scores and answer lists, win count, opponent and winner uids.
 */
package com.lordaren.karaokewatch.module.pk.data

data class PKData(
    var level: Int,
    var userScore: Int,
    var enemyScore: Int,
    val userAnswerList: ArrayList<Long>,
    val enemyAnswerList: ArrayList<Long>,
    var curConsecutiveWinNum: Int,
    var enemyUid: Long?,
    var winUserUid: Long = 0
)
