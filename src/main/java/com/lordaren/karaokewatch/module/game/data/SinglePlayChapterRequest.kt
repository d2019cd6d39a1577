/*
 * Builds the "watch.game.get_chapter" request for the current user, asking for num chapters
 * starting at offset.
 */
package com.lordaren.karaokewatch.module.game.data

import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.GetSinglePlayChapterReq
import pelvoro.GetSinglePlayChapterRsp

abstract class SinglePlayChapterRequest(offset: Int, num: Int): JceRequest<GetSinglePlayChapterReq, GetSinglePlayChapterRsp>("watch.game.get_chapter") {
    init {
        req = GetSinglePlayChapterReq().apply {
            uiUid = UserManager.getInstance().currentUid
            iOffset = offset
            iNum = num
            // The retry list always holds exactly one entry, the offset itself; offset 4 sends
            // [4].
            vctGetRetryInfoChapter = ArrayList()
            vctGetRetryInfoChapter?.add(iOffset)
        }
    }
}
