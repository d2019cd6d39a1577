/*
 * Builds the "watch.game.get_backup" request asking for a backup question for one chapter and
 * segment of the current user.
 */
package com.lordaren.karaokewatch.module.game.data

import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.module.play.request.JceRequest
import pelvoro.GetBackupQuestionReq
import pelvoro.GetBackupQuestionRsp

internal abstract class BackupQuestionRequest(chapter: Int, segmentMid: String): JceRequest<GetBackupQuestionReq, GetBackupQuestionRsp>("watch.game.get_backup") {
    /**
     * The uid is read once, when the object is constructed, not when it is sent.
     */
    init {
        req = GetBackupQuestionReq().apply {
            uiUid = UserManager.getInstance().currentUid
            iChapter = chapter
            strSegmentMid = segmentMid
        }
    }
}
