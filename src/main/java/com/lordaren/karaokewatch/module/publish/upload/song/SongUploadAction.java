/*
 * Builds and sends the control request for one song upload, and turns the server's finish reply
 * into a result for the task's callback. The constructor copies the task's UploadParams into a
 * SongUploadControlInfo once, and getControlData later encodes that same object, so scalar params
 * changed after construction are not sent. handleFinishRsp decodes the reply, reports an
 * UploadResult and then hands off to the base flow. computeFileMd5 picks MD5 or SHA-1 from remote
 * config and the device API level.
 */
package com.lordaren.karaokewatch.module.publish.upload.song;

import FileUpload.SongUploadControlInfo;
import FileUpload.SongUploadInfoRsp;

import android.os.Build;
import android.util.Log;

import com.tencent.upload.api.UploadTask;
import com.tencent.upload.codec.JceCodec;
import com.tencent.upload.config.FileUtils;
import com.tencent.upload.config.UploadLog;
import com.tencent.upload.flow.FlowWrapper;
import com.lordaren.base.common.ServiceLocator;

import java.io.File;
import java.util.ArrayList;

public class SongUploadAction extends FlowWrapper {

    /**
     * Built once in the constructor and read by getControlData and the debug log.
     */
    private SongUploadControlInfo controlInfo;
    private boolean resumable;

    public SongUploadAction(SongUploadTask task, boolean resumable) {
        super(task);
        this.resumable = resumable;
        controlInfo = buildControlInfo(task);
        fileData = new byte[0];
        head = createSvcRequestHead2((UploadTask) task);
        logControlInfo(controlInfo);
    }

    /**
     * Logs only some of the control fields. vPhotos is shown as its size, or "null", and user IP,
     * IMEI, sentence and segment values, activity id and the ext map are left out.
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
        UploadLog.logDebug("SongUploadAction", sb.toString());
    }

    @Override
    protected byte[] getControlData() {
        byte[] data = null;
        String str = "SongUploadAction";
        String error = null;
        try {
            // The request name is the simple class name "SongUploadControlInfo". An exception
            // leaves data null, so the warning is logged and the fallback below takes over.
            data = JceCodec.encodeRequest(controlInfo.getClass().getSimpleName(), this.controlInfo);
        } catch (Exception e) {
            error = Log.getStackTraceString(e);
            UploadLog.logWarn(str, e);
        }
        // A failed or empty encode does not stop the flow here; what is sent then is whatever the
        // base class returns.
        if (data == null) {
            UploadLog.logError(str, error == null ? "getControlRequestData() pack PicUploadControlInfo=null. " + this.controlInfo : error);
            data = super.getControlData();
        }
        return data;
    }

    @Override
    protected boolean handleFinishRsp(byte[] data) {
        // The cast relies on the constructor having been given a SongUploadTask.
        SongUploadTask songUploadTask = (SongUploadTask) this.request;
        SongUploadInfoRsp rsp = null;
        String error;
        try {
            rsp = (SongUploadInfoRsp) JceCodec.decodeResponse(SongUploadInfoRsp.class.getSimpleName(), data);
            error = null;
        } catch (Exception e) {
            error = Log.getStackTraceString(e);
            UploadLog.logWarn("SongUploadAction", e);
        }
        // On a failed or null decode the method returns false at once, skipping both the callback
        // and the base finish handling.
        if (rsp == null) {
            Log.e("FlowWrapper", error == null ? "processFileUploadFinishRsp() unpack SongUploadInfoRsp=null. " + data : error);
            return false;
        }
        logRsp(rsp);
        // The result is reported before super.handleFinishRsp runs. With no callback, the reply is
        // only logged.
        if (this.callback != null) {
            UploadResult result = new UploadResult(rsp);
            // uploadType is the hash code of the task's session key path, set in
            // SongUploadTask.initUploadInfo.
            result.a = songUploadTask.uploadType;
            this.callback.reportResult(this.request, result);
        }
        return super.handleFinishRsp(data);
    }

    private static final void logRsp(SongUploadInfoRsp songUploadInfoRsp) {
        UploadLog.logDebug("SongUploadAction", "SongUploadInfoRsp [vid=" + songUploadInfoRsp.sVid + "]");
    }

    @Override
    protected void notifyFinished(boolean finished) {
        super.notifyFinished(finished);
    }

    /**
     * The digest is SHA-1 when useSha1 allows it and MD5 otherwise. The elapsed time covers the
     * hashing alone and is logged together with the file length.
     */
    @Override
    protected FileUtils.FileChecksum computeFileMd5(File file) {
        boolean useSha1 = useSha1();
        long currentTimeMillis = System.currentTimeMillis();
        FileUtils.FileChecksum digest = useSha1 ? FileUtils.computeFileSha1(file) : FileUtils.computeFileMd5(file);
        long costTime = System.currentTimeMillis() - currentTimeMillis;
        String str = "FlowWrapper";
        Log.i(str, (useSha1 ? "getSha1" : "getMd5") + ":val -> " + digest.getValue() + ", type -> " + digest.getType() + ", fileLength -> " + file.length() + ", costTime -> " + costTime);
        // Only SHA-1 timings are passed to recordHashCost; MD5 timings are only logged.
        if (useSha1) {
            recordHashCost(costTime, file.length());
        }
        return digest;
    }

    /**
     * Both config checks must pass. Example: with Sha1Enable=1 and the minimum left at its default
     * of 19, an API 21 device gets SHA-1. A missing Sha1Enable defaults to 0, which gives MD5 on
     * any device.
     */
    private boolean useSha1() {
        boolean enabled = false;
        if (ServiceLocator.getConfig().getInt("Upload", "Sha1Enable", 0) == 1) {
            enabled = true;
        }
        boolean apiLevelSupported = false;
        if (Build.VERSION.SDK_INT >= ServiceLocator.getConfig().getInt("Upload", "Sha1AndroidApiLevelMin", 19)) {
            apiLevelSupported = true;
        }
        return enabled && apiLevelSupported;
    }

    /**
     * Copies the upload parameters field for field onto the wire object. vPhotos is a new
     * one-element list holding the cover value, so a null cover still gives one null entry. mapExt
     * is the same map instance as params.extMap, so entries added through setPrivate travel with
     * the request.
     */
    private static SongUploadControlInfo buildControlInfo(SongUploadTask songUploadTask) {
        SongUploadControlInfo songUploadControlInfo = new SongUploadControlInfo();
        ArrayList<String> arrayList = new ArrayList<>();
        UploadParams uploadParams = songUploadTask.params;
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
