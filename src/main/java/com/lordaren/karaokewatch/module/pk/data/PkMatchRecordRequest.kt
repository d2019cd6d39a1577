/*
 * Builds the "watch.pk.get_match_record" request for the current user. The uid comes from
 * UserManager's uid converted with toLong, and any exception thrown during that lookup is
 * swallowed.
 */
package com.lordaren.karaokewatch.module.pk.data

import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.module.play.request.JceRequest
import norriro.WatchPkGetMatchRecordReq
import norriro.WatchPkGetMatchRecordRsp

abstract class PkMatchRecordRequest : JceRequest<WatchPkGetMatchRecordReq, WatchPkGetMatchRecordRsp>(
    "watch.pk.get_match_record"
) {
    init {
        req = WatchPkGetMatchRecordReq().also {
            try {
                it.uid = UserManager.getInstance().uid.toLong()
            } catch (e: Exception) {
                // uid stays unset when it cannot be parsed
            }
        }
    }

}
