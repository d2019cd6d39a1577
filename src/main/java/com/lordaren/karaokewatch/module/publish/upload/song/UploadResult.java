/*
 * Copies sVid, sUgcId, sShareId and mapExt out of a decoded SongUploadInfoRsp into vid, ugcId,
 * shareId and extMap. extMap refers to the reply's own map, not a copy.
 */
package com.lordaren.karaokewatch.module.publish.upload.song;

import FileUpload.SongUploadInfoRsp;

import java.util.Map;

public class UploadResult extends com.tencent.d.d.a {
    public final String vid;
    public final String ugcId;
    public final String shareId;
    public Map<String, byte[]> extMap;

    public UploadResult(SongUploadInfoRsp songUploadInfoRsp) {
        vid = songUploadInfoRsp.sVid;
        ugcId = songUploadInfoRsp.sUgcId;
        shareId = songUploadInfoRsp.sShareId;
        extMap = songUploadInfoRsp.mapExt;
    }
}
