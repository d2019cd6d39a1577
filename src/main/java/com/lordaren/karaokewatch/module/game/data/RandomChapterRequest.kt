/*
 * Builds the "watch.game.random_chapter" request from a key plus an offset and count; unlike the
 * other game requests here, it sends no uid.
 */
package com.lordaren.karaokewatch.module.game.data

import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.GetRandomChapterReq
import pelvoro.GetRandomChapterRsp

abstract class RandomChapterRequest(key: Long, offset: Int, num: Int): JceRequest<GetRandomChapterReq, GetRandomChapterRsp>("watch.game.random_chapter") {
    init {
        req = GetRandomChapterReq().apply {
            llKey = key
            iOffset = offset
            iNum = num
        }
    }
}
