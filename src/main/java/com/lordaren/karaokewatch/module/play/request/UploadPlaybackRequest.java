/*
 * Builds an "upload.playback" request for one work, sent under UserManager's uid with userId as
 * the target. Its body records the ugc id and vid, format, request mode, mid, play key, platform,
 * network class and device ids.
 */
package com.lordaren.karaokewatch.module.play.request;

import com.tencent.wns.f.a_2;
import com.lordaren.base.common.a.UserManager;
import quavolix.common.utils.DeviceInfo;

import ralbetra.UgcSongPlaybackReq;

public class UploadPlaybackRequest extends com.tencent.wns.request.Request {

    public UploadPlaybackRequest(String vid, String ugcId, boolean fmtIsMp3, int reqMod, long userId, String privinixMid, byte[] chargePlayKey) {
        super("upload.playback", UserManager.getInstance().getUid(), String.valueOf(userId));
        // buildRequest takes ugcId before vid, the reverse of the constructor's order; mp3 is sent
        // as fmt 1 and anything else as 0.
        buildRequest(ugcId, vid, fmtIsMp3 ? 1 : 0, reqMod, privinixMid, chargePlayKey);
    }

    private void buildRequest(String ugcId, String vid, int fmt, int reqMod, String mid, byte[] payKey) {
        UgcSongPlaybackReq ugcSongPlaybackReq = new UgcSongPlaybackReq();
        // iUid comes from the current user, not from the userId argument.
        ugcSongPlaybackReq.iUid = UserManager.getInstance().getCurrentUid();
        ugcSongPlaybackReq.sUgcid = ugcId;
        ugcSongPlaybackReq.sVid = vid;
        ugcSongPlaybackReq.iPlat = 3;
        ugcSongPlaybackReq.iFmt = fmt;
        ugcSongPlaybackReq.iReqMod = reqMod;
        ugcSongPlaybackReq.strPriviNixMid = mid;
        ugcSongPlaybackReq.strChargePlayKey = payKey;

        com.tencent.base.os.info.f networkInfo = com.tencent.base.os.info.d.n();
        // Network mapping: WIFI and MOBILE_4G give 1, MOBILE_3G gives 2, MOBILE_2G gives 3, and
        // every other value gives 4.
        switch (networkInfo.c()) {
            case WIFI:
            case MOBILE_4G:
                ugcSongPlaybackReq.iNetwork = 1;
                break;
            case MOBILE_3G:
                ugcSongPlaybackReq.iNetwork = 2;
                break;
            case MOBILE_2G:
                ugcSongPlaybackReq.iNetwork = 3;
                break;
            default:
                ugcSongPlaybackReq.iNetwork = 4;
                break;
        }

        ugcSongPlaybackReq.sDevice = a_2.a().a(false);
        ugcSongPlaybackReq.strOpenUDID = DeviceInfo.getUniqueId();
        req = ugcSongPlaybackReq;
    }

}
