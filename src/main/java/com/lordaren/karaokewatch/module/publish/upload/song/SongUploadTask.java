package com.lordaren.karaokewatch.module.publish.upload.song;

import android.text.TextUtils;

import com.tencent.upload.api.g;
import com.tencent.upload.api.i;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.lib_log.LogManager;

import java.io.File;

import quavolix.common.app.AppRuntime;
import tencent.component.account.login.LoginBasic;
import tencent.component.account.wns.LoginUserSig;

/**
 * Upload task keyed by a local file path, which is passed in as params.sessionKey.
 */
public class SongUploadTask extends com.tencent.d.d.b {
    public UploadParams params;

    /**
     * Maps params.type to codes. Types 1 and 101 both give 202 from a(). Any unlisted type gives 0
     * from both a() and b(). c() is always 1.
     */
    public static class TaskStatusCodes implements i {
        private int status = 0;

        public TaskStatusCodes(int status) {
            this.status = status;
        }

        @Override
        public int a() {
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
        public int b() {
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
        public int c() {
            return 1;
        }
    }

    @Override
    public int d() {
        return 8;
    }

    /**
     * initUploadInfo runs here and reads both the file at this path and the current login state.
     */
    private SongUploadTask(String path) {
        this.b_3 = path;
        this.y = path;
        initUploadInfo();
    }

    /**
     * 创建 上传task
     * @param params 上传参数
     * @return Task
     */
    public static SongUploadTask create(UploadParams params) {
        // The constructor has already run initUploadInfo. The assignments below overwrite what it
        // took from the login signature, but only when each value is present or parses.
        SongUploadTask songUploadTask = new SongUploadTask(params.sessionKey);
        songUploadTask.params = params;
        songUploadTask.s = params.cancelled;
        songUploadTask.r = params.totalBytes;
        // A null or empty body keeps the p and q taken from the login signature.
        if (!TextUtils.isEmpty(params.requestBody)) {
            songUploadTask.p = params.requestBody.getBytes();
        }
        if (!TextUtils.isEmpty(params.responseBody)) {
            songUploadTask.q = params.responseBody.getBytes();
        }
        // A non-numeric params.uid keeps the uid read from UserManager.
        try {
            songUploadTask.l = Long.parseLong(params.uid);
        } catch (Exception e) {
            LogManager.debug("SongUploadTask", "uploadUid wrong:" + params.uid);
        }
        return songUploadTask;
    }

    @Override
    public i b() {
        return new TaskStatusCodes(this.params.type);
    }

    @Override
    public void a(g.a listener) {
        com.tencent.d.b.a.a(listener, this, false, null);
    }

    @Override
    public com.tencent.d.d.c a(boolean resumable) {
        return new SongUploadAction(this, resumable);
    }

    @Override
    public boolean c() {
        return com.tencent.d.b.a.b(this);
    }

    private void initUploadInfo() {
        // String hashCode of the path, so two tasks with the same sessionKey get the same value.
        this.d_3 = this.b_3.hashCode();
        this.m = String.valueOf(AppRuntime.getInstance().getAppId2());
        this.n = 1;
        this.f = com.tencent.d.b.c.d(new File(this.b_3));
        LogManager.info("SongUploadTask", "upload audio md5:" + this.f);
        String uid = UserManager.getInstance().getUid();
        if (uid != null) {
            this.l = Long.valueOf(uid).longValue();
        }
        LoginBasic.GetArgs getArgs = new LoginBasic.GetArgs();
        getArgs.id = uid;
        getArgs.command = LoginUserSig.class.getName();
        LoginUserSig loginUserSig = (LoginUserSig) UserManager.getInstance().get(getArgs);
        if (loginUserSig != null) {
            this.p = loginUserSig.getOpenID();
            this.q = loginUserSig.getA2();
            this.i_2 = loginUserSig.getB2Gt();
        }
        LogManager.info("SongUploadTask", "uid:" + uid);
        LogManager.info("SongUploadTask", "loginType:" + this.o);
    }
}
