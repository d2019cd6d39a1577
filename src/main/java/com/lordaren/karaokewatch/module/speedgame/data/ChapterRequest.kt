/*
 * Builds the chapter fetch for the timed game: the constructor fills a LimitTimePlayGetChapterReq
 * with key, offset and count for watch.limit_time_game.chapter, and subclasses add result
 * handling.
 */
package com.lordaren.karaokewatch.module.speedgame.data

import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.LimitTimePlayGetChapterReq
import pelvoro.LimitTimePlayGetChapterRsp

abstract class ChapterRequest(
    llKey: Long,
    offset: Int,
    num: Int
) : JceRequest<LimitTimePlayGetChapterReq, LimitTimePlayGetChapterRsp>("watch.limit_time_game.chapter") {
    init {
        req = LimitTimePlayGetChapterReq().apply {
            this.llKey = llKey
            iOffset = offset
            iNum = num
        }
    }
}
