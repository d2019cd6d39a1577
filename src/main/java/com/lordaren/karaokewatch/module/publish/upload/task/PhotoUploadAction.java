/*
 * Builds the request for one photo upload flow and is constructed by
 * PhotoUploadTask.createDataSource. The constructor turns the task's fields and the image's pixel
 * bounds into a PicUploadControlInfo, which getControlData encodes with JceCodec as the control
 * request. When the server finishes, handleFinishRsp decodes a PhotoUploadInfoRsp only to log its
 * URL and leaves the outcome to the base class. File checksums come from FileUtils.computeFileMd5,
 * the same routine PhotoUploadTask uses for its fileMd5.
 */
package com.lordaren.karaokewatch.module.publish.upload.task;

import FileUpload.PhotoUploadInfoRsp;
import FileUpload.PicUploadControlInfo;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.lordaren.karaokewatch.dns.JceEncoder;
import com.lordaren.lib_log.LogManager;
import com.tencent.upload.api.UploadTask;
import com.tencent.upload.codec.JceCodec;
import com.tencent.upload.config.FileUtils;
import com.tencent.upload.config.UploadLog;
import com.tencent.upload.flow.FlowWrapper;

import java.io.File;
import java.util.HashMap;

/**
 * PhotoUploadAction
 * <p>
 * 资源上传请求
 */

public class PhotoUploadAction extends FlowWrapper {
    /**
     * Header encoded by getControlData; it is set once, in the constructor.
     */
    private PicUploadControlInfo controlInfo;
    /**
     * PhotoUploadTask passes false here whenever its forceMode is 1.
     */
    private boolean chunked;

    /**
     * Copies command, type, album, name and description from the task, then reads width and height
     * by decoding only the bounds of the file at sessionKey, so no pixels are loaded. For a webp
     * source, that file is the PNG copy. mapExt is created by whichever extension source comes
     * first. extMap is merged last, so an extMap entry under "id" or "song_upload_control_info"
     * replaces the value set above.
     */
    private static PicUploadControlInfo createSvcRequestHead2(PhotoUploadTask photoUploadTask) {
        PicUploadControlInfo picUploadControlInfo = new PicUploadControlInfo();
        picUploadControlInfo.iCommand = photoUploadTask.command;
        picUploadControlInfo.sPhotoType = photoUploadTask.photoType;
        picUploadControlInfo.sAlbumID = photoUploadTask.albumId;
        picUploadControlInfo.sPhotoName = photoUploadTask.photoName;
        picUploadControlInfo.sPhotoDesc = photoUploadTask.photoDesc;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoUploadTask.sessionKey, options);
        picUploadControlInfo.iWidth = options.outWidth;
        picUploadControlInfo.iHeight = options.outHeight;
        if (!TextUtils.isEmpty(photoUploadTask.extId)) {
            if (picUploadControlInfo.mapExt == null) {
                picUploadControlInfo.mapExt = new HashMap();
            }
            // getBytes with no argument encodes extId in the platform default charset.
            picUploadControlInfo.mapExt.put("id", photoUploadTask.extId.getBytes());
        }
        if (photoUploadTask.songUploadControlInfo != null) {
            if (picUploadControlInfo.mapExt == null) {
                picUploadControlInfo.mapExt = new HashMap();
            }
            picUploadControlInfo.mapExt.put("song_upload_control_info", JceEncoder.encode(photoUploadTask.songUploadControlInfo));
        }
        if (photoUploadTask.extMap != null) {
            if (picUploadControlInfo.mapExt == null) {
                picUploadControlInfo.mapExt = new HashMap();
            }
            picUploadControlInfo.mapExt.putAll(photoUploadTask.extMap);
        }
        return picUploadControlInfo;
    }

    /**
     * controlInfo must be built before it is logged. fileData starts as an empty array, and head is
     * derived from the task itself.
     */
    public PhotoUploadAction(PhotoUploadTask uploadTask, boolean chunked) {
        super(uploadTask);
        LogManager.debug("PhotoUploadAction", "create PhotoUploadAction");
        this.chunked = chunked;
        this.controlInfo = createSvcRequestHead2(uploadTask);
        this.fileData = new byte[0];
        // The cast makes this call bind to an overload that takes UploadTask, not to the private
        // static method above, which accepts only PhotoUploadTask.
        this.head = createSvcRequestHead2((UploadTask) uploadTask);
        logControlInfo(this.controlInfo);
        LogManager.debug("PhotoUploadAction", "create finish");
    }

    /**
     * Packs the header under its class's simple name. On an exception or a null result, the stack
     * trace or a message is logged and super.getControlData() supplies the data.
     */
    @Override
    protected byte[] getControlData() {
        byte[] bArr = null;
        String str = null;
        try {
            // The header's simple class name, PicUploadControlInfo here, names the request in the
            // encoding.
            bArr = JceCodec.encodeRequest(this.controlInfo.getClass().getSimpleName(), this.controlInfo);
        } catch (Exception e) {
            str = Log.getStackTraceString(e);
            UploadLog.logWarn("FlowWrapper", e);
        }
        if (bArr == null) {
            if (str == null) {
                str = "getControlRequestData() pack PicUploadControlInfo=null. " + this.controlInfo;
            }
            UploadLog.logError("FlowWrapper", str);
            bArr = super.getControlData();
        }
        return bArr;
    }

    /**
     * The decoded response is used only for logging. Whether processing succeeds is decided by
     * super.handleFinishRsp(bArr).
     */
    @Override
    protected boolean handleFinishRsp(byte[] bArr) {
        PhotoUploadTask photoUploadTask = (PhotoUploadTask) this.request;
        String str = null;
        PhotoUploadInfoRsp photoUploadInfoRsp = null;
        try {
            photoUploadInfoRsp = (PhotoUploadInfoRsp) JceCodec.decodeResponse(PhotoUploadInfoRsp.class.getSimpleName(), bArr);
        } catch (Exception e) {
            str = Log.getStackTraceString(e);
            UploadLog.logWarn("FlowWrapper", e);
        }
        // A null result with no exception still gets a message, so both kinds of decode failure
        // reach the error log.
        if (photoUploadInfoRsp == null && str == null) {
            str = "processFileUploadFinishRsp() unpack PhotoUploadInfoRsp=null. " + bArr;
        }
        if (photoUploadInfoRsp != null) {
            logUploadRsp(photoUploadInfoRsp);
        } else {
            UploadLog.logError("FlowWrapper", str);
        }
        return super.handleFinishRsp(bArr);
    }

    /**
     * Has no body and does not call super, so any base implementation is not run for this action.
     */
    @Override
    protected void notifyFinished(boolean z) {
    }


    /**
     * Logs only the command and the four text fields; width, height and mapExt are left out.
     */
    private static final void logControlInfo(PicUploadControlInfo picUploadControlInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("PicUploadControlInfo [");
        sb.append("iCommand=");
        sb.append(picUploadControlInfo.iCommand);
        sb.append(",");
        sb.append("sPhotoType=");
        sb.append(picUploadControlInfo.sPhotoType);
        sb.append(",");
        sb.append("sAlbumID=");
        sb.append(picUploadControlInfo.sAlbumID);
        sb.append(",");
        sb.append("sPhotoName=");
        sb.append(picUploadControlInfo.sPhotoName);
        sb.append(",");
        sb.append("sPhotoDesc=");
        sb.append(picUploadControlInfo.sPhotoDesc);
        sb.append("]");
        UploadLog.logDebug("FlowWrapper", sb.toString());
    }

    private static final void logUploadRsp(PhotoUploadInfoRsp photoUploadInfoRsp) {
        StringBuilder sb = new StringBuilder();
        sb.append("PhotoUploadInfoRsp [");
        sb.append("sSURL=");
        sb.append(photoUploadInfoRsp.sUrl);
        sb.append("]");
        UploadLog.logDebug("FlowWrapper", sb.toString());
    }

    @Override
    protected FileUtils.FileChecksum computeFileMd5(File file) {
        return FileUtils.computeFileMd5(file);
    }
}
