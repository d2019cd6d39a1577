/*
 * Builds the "ksonginfo.geturl" request for a song's file URLs from the device's unique id, the
 * song, accompaniment, original and video identifiers, and both quality levels.
 */
package com.lordaren.karaokewatch.module.game.data

import com.lordaren.karaokewatch.module.play.request.JceRequest
import quavolix.common.utils.DeviceInfo
import bratarel.PriviNixGetUrlReq
import bratarel.PriviNixGetUrlRsp

internal abstract class PriviNixUrlRequest(songMid: String, accomMid: String, oriMid: String, quality: Int, vid: String, mvQuality: Int): JceRequest<PriviNixGetUrlReq, PriviNixGetUrlRsp>("ksonginfo.geturl") {
    init {
        req = PriviNixGetUrlReq().apply {
            udid = DeviceInfo.getUniqueId()
            privinix_mid = songMid
            accompany_filemid = accomMid
            song_filemid = oriMid
            mv_quality = mvQuality
            mv_vid = vid
            // Inside apply the parameter quality shadows the request's own field, so this. is
            // needed to assign the field.
            this.quality = quality
        }
    }
}
