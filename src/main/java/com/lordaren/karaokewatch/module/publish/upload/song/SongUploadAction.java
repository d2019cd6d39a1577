package com.lordaren.karaokewatch.module.publish.upload.song;

import FileUpload.SongUploadControlInfo;
import FileUpload.SongUploadInfoRsp;

import android.os.Build;
import android.util.Log;

import com.tencent.upload.config.i;
import com.lordaren.base.common.ConfigManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Upload action for one song task. The control info is built once in the constructor and reused
 * for every request this action packs.
 */
public class SongUploadAction extends com.tencent.d.a.c {

    private SongUploadControlInfo controlInfo;
    private boolean resumable;

    public SongUploadAction(SongUploadTask task, boolean resumable) {
        super(task);
        this.resumable = resumable;
        // Scalar and string fields are copied now, but mapExt shares the task's extMap, so entries
        // added to that map later still reach the packed request.
        controlInfo = buildControlInfo(task);
        e_3 = new byte[0];
        d = a((com.tencent.d.d.b) task);
        logControlInfo(controlInfo);
    }

    /**
     * One-line summary of a subset of fields. vPhotos is shown by size only, and userIp, IMEI, the
     * segment fields and mapExt are left out.
     */
    private static final void logControlInfo(SongUploadControlInfo songUploadControlInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("SongUploadControlInfo [");
        sb.append("sSongMid=").append(songUploadControlInfo.sSongMid);
        sb.append(", iSongFmt=").append(songUploadControlInfo.iSongFmt);
        sb.append(", iScore=").append(songUploadControlInfo.iScore);
        sb.append(", sContent=").append(songUploadControlInfo.sContent);
        sb.append(", bAnonymous=").append(songUploadControlInfo.bAnonymous);
        sb.append(", sClientKey=").append(songUploadControlInfo.sClientKey);
        sb.append(", sCover=").append(songUploadControlInfo.sCover);
        sb.append(", vPhotos=");
        // buildControlInfo always sets vPhotos, so a size of 1 is the usual value here.
        if (songUploadControlInfo.vPhotos != null) {
            sb.append(songUploadControlInfo.vPhotos.size());
        } else {
            sb.append("null");
        }
        sb.append(", fLat=").append(songUploadControlInfo.fLat);
        sb.append(", fLon=").append(songUploadControlInfo.fLon);
        sb.append(", sPoiId=").append(songUploadControlInfo.sPoiId);
        sb.append(", sPoiName=").append(songUploadControlInfo.sPoiName);
        sb.append(", sCity=").append(songUploadControlInfo.sCity);
        sb.append("]");
        i.b("SongUploadAction", sb.toString());
    }

    @Override
    protected byte[] a() {
        byte[] data = null;
        String str = "SongUploadAction";
        String error = null;
        try {
            // Packs controlInfo under its simple class name as key. a(byte[]) unpacks the response
            // with the same naming rule.
            data = com.tencent.d.c.a.a.a(controlInfo.getClass().getSimpleName(), this.controlInfo);
        } catch (Exception e) {
            error = Log.getStackTraceString(e);
            i.a(str, e);
        }
        // Covers both a thrown exception and a pack that yielded null. Either way super.a()
        // supplies the data instead.
        if (data == null) {
            // The stack trace is preferred. Without an exception, the message includes the control
            // info itself.
            i.e(str, error == null ? "getControlRequestData() pack PicUploadControlInfo=null. " + this.controlInfo : error);
            data = super.a();
        }
        return data;
    }

    @Override
    protected boolean a(byte[] data) {
        SongUploadTask songUploadTask = (SongUploadTask) this.a_4;
        SongUploadInfoRsp rsp = null;
        String error;
        try {
            rsp = (SongUploadInfoRsp) com.tencent.d.c.a.a.a(SongUploadInfoRsp.class.getSimpleName(), data);
            error = null;
        } catch (Exception e) {
            error = Log.getStackTraceString(e);
            i.a("SongUploadAction", e);
        }
        if (rsp == null) {
            Log.e("FlowWrapper", error == null ? "processFileUploadFinishRsp() unpack SongUploadInfoRsp=null. " + data : error);
            return false;
        }
        logRsp(rsp);
        if (this.b != null) {
            UploadResult result = new UploadResult(rsp);
            // d_3 is the hash code of the task's session key path, set in
            // SongUploadTask.initUploadInfo.
            result.a = songUploadTask.d_3;
            // The result is handed over before super.a(data) runs.
            this.b.a(this.a_4, result);
        }
        return super.a(data);
    }

    private static final void logRsp(SongUploadInfoRsp songUploadInfoRsp) {
        i.b("SongUploadAction", "SongUploadInfoRsp [vid=" + songUploadInfoRsp.sVid + "]");
    }

    @Override
    protected void a(boolean finished) {
        super.a(finished);
    }

    @Override
    protected com.tencent.d.b.c.a a(File file) {
        boolean useSha1 = useSha1();
        long currentTimeMillis = System.currentTimeMillis();
        com.tencent.d.b.c.a digest = useSha1 ? com.tencent.d.b.c.b(file) : com.tencent.d.b.c.f(file);
        long costTime = System.currentTimeMillis() - currentTimeMillis;
        String str = "FlowWrapper";
        Log.i(str, (useSha1 ? "getSha1" : "getMd5") + ":val -> " + digest.b() + ", type -> " + digest.a() + ", fileLength -> " + file.length() + ", costTime -> " + costTime);
        if (useSha1) {
            // Only SHA-1 hashing cost is passed on. The MD5 path skips it.
            recordHashCost(costTime, file.length());
        }
        return digest;
    }

    /**
     * SHA-1 needs both Upload/Sha1Enable == 1 and SDK_INT at least Upload/Sha1AndroidApiLevelMin.
     * The defaults are 0 (off) and 19, so with the flag on and the default minimum, a device on
     * API 18 still uses MD5.
     */
    private boolean useSha1() {
        boolean enabled = false;
        if (ConfigManager.getInstance().getInt("Upload", "Sha1Enable", 0) == 1) {
            enabled = true;
        }
        boolean apiLevelSupported = false;
        if (Build.VERSION.SDK_INT >= ConfigManager.getInstance().getInt("Upload", "Sha1AndroidApiLevelMin", 19)) {
            apiLevelSupported = true;
        }
        return enabled && apiLevelSupported;
    }

    private static SongUploadControlInfo buildControlInfo(SongUploadTask songUploadTask) {
        SongUploadControlInfo songUploadControlInfo = new SongUploadControlInfo();
        ArrayList<String> arrayList = new ArrayList<>();
        UploadParams uploadParams = songUploadTask.params;
        // vPhotos always holds exactly one entry, the cover, even when cover is null or empty.
        arrayList.add(uploadParams.cover);
        songUploadControlInfo.sSongMid = uploadParams.songMid;
        songUploadControlInfo.iSongFmt = uploadParams.songFormat;
        songUploadControlInfo.iScore = uploadParams.score;
        songUploadControlInfo.sContent = uploadParams.content;
        songUploadControlInfo.bAnonymous = uploadParams.anonymous;
        songUploadControlInfo.sClientKey = uploadParams.clientKey;
        songUploadControlInfo.sCover = uploadParams.cover;
        songUploadControlInfo.vPhotos = arrayList;
        songUploadControlInfo.fLat = uploadParams.latitude;
        songUploadControlInfo.fLon = uploadParams.longitude;
        songUploadControlInfo.sPoiId = uploadParams.poiId;
        songUploadControlInfo.sPoiName = uploadParams.poiName;
        songUploadControlInfo.sCity = uploadParams.city;
        songUploadControlInfo.sUserIp = uploadParams.userIp;
        songUploadControlInfo.sIMEI = uploadParams.imei;
        songUploadControlInfo.iSentenceCount = uploadParams.sentenceCount;
        songUploadControlInfo.iSegmentStart = uploadParams.segmentStart;
        songUploadControlInfo.iSegmentStop = uploadParams.segmentStop;
        songUploadControlInfo.bSegment = uploadParams.segment;
        songUploadControlInfo.iActivityId = uploadParams.activityId;
        songUploadControlInfo.mapExt = uploadParams.extMap;
        return songUploadControlInfo;
    }

    //纯占位
    public void recordHashCost(long costTime, long fileLength) {
    }
}
