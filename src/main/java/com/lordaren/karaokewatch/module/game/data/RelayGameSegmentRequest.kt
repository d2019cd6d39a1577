/*
 * Builds the "ksonginfo.relaygame_segments" request, whose only field set here is the segment mid;
 * because it is abstract, it must be subclassed to be created.
 */
package com.lordaren.karaokewatch.module.game.data

import com.lordaren.karaokewatch.module.play.request.JceRequest
import bratarel.GetRelayGameSegmentReq
import bratarel.GetRelayGameSegmentRsp

internal abstract class RelayGameSegmentRequest(mid: String): JceRequest<GetRelayGameSegmentReq, GetRelayGameSegmentRsp>("ksonginfo.relaygame_segments") {
    init {
        req = GetRelayGameSegmentReq().apply {
            strSegmentMid = mid
        }
    }
}
