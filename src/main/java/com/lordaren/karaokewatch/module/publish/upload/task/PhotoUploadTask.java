package com.lordaren.karaokewatch.module.publish.upload.task;

import FileUpload.SongUploadControlInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.upload.config.c;
import com.tencent.upload.api.UploadManager2;
import com.tencent.upload.api.UploadStatusCodes;
import com.tencent.upload.api.UploadTask;
import com.tencent.upload.api.UploadTaskSource;
import com.tencent.upload.config.FileUtils;
import com.tencent.upload.config.UploadEnvironment;
import com.tencent.upload.config.UploadLog;
import com.lordaren.karaokewatch.MusicApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import tencent.component.account.login.LoginBasic;
import tencent.component.account.wns.LoginUserSig;

/**
 * PhotoUploadTask
 * <p>
 * 资源上传task
 */

public class PhotoUploadTask extends UploadTask {
    public int command;
    public int photoType = 0;
    public String albumId = "";
    public String photoName = "";
    public String photoDesc = "";
    public String extId;
    public SongUploadControlInfo songUploadControlInfo;
    public Map<String, byte[]> extMap;
    public int uploadType = 3;
    public boolean uploadFlag = false;
    private String sourcePath;

    /**
     * The extension check is case-insensitive on the text after the last dot; a path with no dot
     * compares the whole string.
     */
    private PhotoUploadTask(String str) {
        super();
        this.command = 0;
        if (str.substring(str.lastIndexOf(".") + 1).toLowerCase().equals("webp")) {
            UploadLog.logDebug("PhotoUploadTask", "PhotoUploadTask webp");
            // webp is converted to a png copy in the cache directory before uploading
            Bitmap bitmapFile = BitmapFactory.decodeFile(str, new BitmapFactory.Options());
            BufferedOutputStream bufferedOutputStream = null;
            // The copy is named by the current time in milliseconds, and any file with that name
            // is removed first.
            String str2 = MusicApplication.getBaseApplication().getCacheDir() + File.separator + System.currentTimeMillis() + ".png";
            File file = new File(str2);
            if (file.exists()) {
                file.delete();
            }
            try {
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                // PNG is lossless, so Android ignores the quality value 90 here.
                // compress reports a failed write as false rather than an exception.
                if (bitmapFile != null && !bitmapFile.compress(Bitmap.CompressFormat.PNG, 90, bufferedOutputStream)) {
                    throw new IOException("png copy not written");
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written copy is not uploaded.
                file.delete();
            } finally {
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Both paths switch to the PNG copy, even when writing it failed (the copy is then
            // missing) or the webp could not be decoded (the copy stays empty). sessionKey is the
            // upload source and filePath is the file deleted by cleanupCallback.
            this.sessionKey = str2;
            this.filePath = str2;
        } else {
            this.sessionKey = str;
            this.filePath = str;
        }
        // Must run after sessionKey is set, because the metadata is derived from that path.
        initMetadata();
    }

    /**
     * create always produces command 0 and photoType 1, overriding the field default of 0.
     */
    public static PhotoUploadTask create(String str) {
        PhotoUploadTask photoUploadTask = new PhotoUploadTask(str);
        photoUploadTask.command = 0;
        photoUploadTask.photoType = 1;
        return photoUploadTask;
    }

    public static class PhotoUploadTaskConfig implements UploadStatusCodes {
        @Override
        public int getStartCode() {
            return 102;
        }

        @Override
        public int getRunningCode() {
            return 0;
        }

        @Override
        public int getFinishCode() {
            return 0;
        }
    }

    @Override
    public UploadStatusCodes getStatus() {
        return new PhotoUploadTaskConfig();
    }

    /**
     * uploadType 3 uploads directly. Other types use a temp file only when forceMode is 2, the base path
     * is non-empty and c.a accepts the pair; otherwise they fall back to the typed upload.
     */
    @Override
    public void setListener(UploadManager2.UploadManagerListener uploadManagerListener) {
        boolean userTempFile = false;
        this.sourcePath = this.sessionKey;
        UploadLog.logDebug("ServiceImpl", " onProcessUploadTask, iUploadType:" + this.uploadType + " flowId:" + super.uploadType);
        if (this.uploadType == 3) {
            com.tencent.d.b.a.a(uploadManagerListener, this, false, null);
        } else {
            String str = null;
            if (forceMode == 2) {
                Object object = UploadEnvironment.getContext();
                String basePath = c.a((Context) object, this.sessionKey, this.fileMd5);
                if (!TextUtils.isEmpty(basePath)) {
                    str = c.a((Context) object, this.sessionKey, this.fileMd5, super.uploadType);
                    if (c.a(basePath, str)) {
                        userTempFile = true;
                    } else {
                        userTempFile = false;
                    }
                }
            }
            if (userTempFile) {
                com.tencent.d.b.a.a(uploadManagerListener, this, str, "uploadByTempFile");
            } else {
                com.tencent.d.b.a.a(uploadManagerListener, this, this.uploadType, this.uploadFlag);
            }
        }
    }

    @Override
    public UploadTaskSource createDataSource(boolean z) {
        // When forceMode is 1, the action is never chunked, whatever z is.
        return new PhotoUploadAction(this, forceMode == 1 ? false : z);
    }

    @Override
    public boolean isValid() {
        return com.tencent.d.b.a.a(this);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * uploadType (the flow id) is the hash of the upload path, so two tasks for the same path share a flow id.
     */
    private void initMetadata() {
        super.uploadType = this.sessionKey.hashCode();
        this.uploadKey = String.valueOf(quavolix.common.app.AppRuntime.getInstance().getAppId2());
        this.statusCode = 1;
        this.fileMd5 = FileUtils.computeFileMd5(new File(this.sessionKey)).getValue();
        String strUid = "" + com.lordaren.base.common.a.UserManager.getInstance().getCurrentUid();
        if (!TextUtils.isEmpty(strUid)) {
            this.offset = Long.parseLong(strUid);
        }
        LoginBasic.GetArgs getArgs = new LoginBasic.GetArgs();
        getArgs.id = strUid;
        getArgs.command = LoginUserSig.class.getName();
        LoginUserSig userSig = (LoginUserSig) com.lordaren.base.common.a.UserManager.getInstance().get(getArgs);
        // Openid, openkey and the B2 ticket are filled only when a LoginUserSig is found;
        // otherwise they stay unset.
        if (userSig != null) {
            this.requestBody = com.lordaren.base.common.a.UserManager.getInstance().getOpenId().getBytes();
            this.responseBody = com.lordaren.base.common.a.UserManager.getInstance().getOpenKey();
            this.signature = userSig.getB2Gt();
        }
    }
}
