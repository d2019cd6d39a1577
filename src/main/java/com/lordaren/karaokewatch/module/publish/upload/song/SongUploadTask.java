/*
 * Wraps one local audio file as an upload task, using its path as both session key and file path.
 * Construction hashes the file and reads the signed-in user's id and login signature. create then
 * lays values from UploadParams over these, so params win where they are set. Status codes come
 * from params.type, and createDataSource passes the upload to a SongUploadAction built from this
 * task.
 */
package com.lordaren.karaokewatch.module.publish.upload.song;

import android.text.TextUtils;

import com.tencent.upload.api.UploadManager2;
import com.tencent.upload.api.UploadStatusCodes;
import com.tencent.upload.api.UploadTask;
import com.tencent.upload.api.UploadTaskSource;
import com.tencent.upload.config.FileUtils;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.lib_log.LogManager;

import java.io.File;

import quavolix.common.app.AppRuntime;
import tencent.component.account.login.LoginBasic;
import tencent.component.account.wns.LoginUserSig;

public class SongUploadTask extends UploadTask {
    public UploadParams params;

    /**
     * Maps params.type onto the codes asked for at start and while running; the finish code is
     * fixed at 1. Example: type 100 gives start code 103 and running code 1, and type 0 gives 101
     * and 2. Any type other than 0, 1, 2, 100 or 101 gives 0 for both.
     */
    public static class TaskStatusCodes implements UploadStatusCodes {
        private int status = 0;

        public TaskStatusCodes(int status) {
            this.status = status;
        }

        @Override
        public int getStartCode() {
            switch (this.status) {
                case 0:
                    return 101;
                case 1:
                    return 202;
                case 2:
                    return 201;
                case 100:
                    return 103;
                case 101:
                    return 202;
                default:
                    return 0;
            }

        }

        @Override
        public int getRunningCode() {
            switch (this.status) {
                case 0:
                case 1:
                case 2:
                    return 2;
                case 100:
                case 101:
                    return 1;
                default:
                    return 0;
            }
        }

        @Override
        public int getFinishCode() {
            return 1;
        }
    }

    @Override
    public int getPriority() {
        return 8;
    }

    /**
     * initUploadInfo runs inside the constructor. The file at path must therefore be readable
     * before create is called, and it is hashed on the calling thread.
     */
    private SongUploadTask(String path) {
        this.sessionKey = path;
        this.filePath = path;
        initUploadInfo();
    }

    /**
     * 创建 上传task
     * @param params 上传参数
     * @return Task
     */
    public static SongUploadTask create(UploadParams params) {
        SongUploadTask songUploadTask = new SongUploadTask(params.sessionKey);
        songUploadTask.params = params;
        // These assignments replace values that initUploadInfo took from the login state.
        // Non-empty request or response bodies overwrite the OpenID and A2 bytes, while empty or
        // null strings leave them as they were.
        songUploadTask.cancelled = params.cancelled;
        songUploadTask.totalBytes = params.totalBytes;
        if (!TextUtils.isEmpty(params.requestBody)) {
            songUploadTask.requestBody = params.requestBody.getBytes();
        }
        if (!TextUtils.isEmpty(params.responseBody)) {
            songUploadTask.responseBody = params.responseBody.getBytes();
        }
        // A uid that fails to parse, including null, is only logged, and the offset taken from the
        // signed-in user is kept.
        try {
            songUploadTask.offset = Long.parseLong(params.uid);
        } catch (Exception e) {
            LogManager.debug("SongUploadTask", "uploadUid wrong:" + params.uid);
        }
        return songUploadTask;
    }

    @Override
    public UploadStatusCodes getStatus() {
        // A new TaskStatusCodes is built on each call, so a change to params.type shows on the
        // next query.
        return new TaskStatusCodes(this.params.type);
    }

    @Override
    public void setListener(UploadManager2.UploadManagerListener listener) {
        com.tencent.d.b.a.a(listener, this, false, null);
    }

    @Override
    public UploadTaskSource createDataSource(boolean resumable) {
        return new SongUploadAction(this, resumable);
    }

    @Override
    public boolean isValid() {
        return com.tencent.d.b.a.b(this);
    }

    private void initUploadInfo() {
        // uploadType is the session key's hash; SongUploadAction copies it into the result it
        // reports.
        this.uploadType = this.sessionKey.hashCode();
        this.uploadKey = String.valueOf(AppRuntime.getInstance().getAppId2());
        this.statusCode = 1;
        this.fileMd5 = FileUtils.computeFileMd5(new File(this.sessionKey)).getValue();
        LogManager.info("SongUploadTask", "upload audio md5:" + this.fileMd5);
        // A non-numeric uid makes Long.valueOf throw out of the constructor. A null uid skips the
        // offset and is still used as the lookup id below.
        String uid = UserManager.getInstance().getUid();
        if (uid != null) {
            this.offset = Long.valueOf(uid).longValue();
        }
        LoginBasic.GetArgs getArgs = new LoginBasic.GetArgs();
        getArgs.id = uid;
        getArgs.command = LoginUserSig.class.getName();
        LoginUserSig loginUserSig = (LoginUserSig) UserManager.getInstance().get(getArgs);
        // Without a stored signature, the request body, response body and signature stay unset.
        if (loginUserSig != null) {
            this.requestBody = loginUserSig.getOpenID();
            this.responseBody = loginUserSig.getA2();
            this.signature = loginUserSig.getB2Gt();
        }
        LogManager.info("SongUploadTask", "uid:" + uid);
        LogManager.info("SongUploadTask", "loginType:" + this.errorCode);
    }
}
