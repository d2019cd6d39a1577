package com.lordaren.karaokewatch.module.publish.upload.task;

import FileUpload.SongUploadControlInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.upload.config.c;
import com.tencent.upload.config.h;
import com.tencent.upload.config.i;
import com.tencent.upload.api.b;
import com.tencent.upload.api.g;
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

public class PhotoUploadTask extends b {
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
            i.b("PhotoUploadTask", "PhotoUploadTask webp");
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
                bitmapFile.compress(Bitmap.CompressFormat.PNG, 90, bufferedOutputStream);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Both paths switch to the PNG copy, even when writing it threw. b_3 is the upload
            // source and y is the file deleted by cleanupCallback.
            this.b_3 = str2;
            this.y = str2;
        } else {
            this.b_3 = str;
            this.y = str;
        }
        // Must run after b_3 is set, because the metadata is derived from that path.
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

    public static class PhotoUploadTaskConfig implements com.tencent.d.d.i {
        @Override
        public int a() {
            return 102;
        }

        @Override
        public int b() {
            return 0;
        }

        @Override
        public int c() {
            return 0;
        }
    }

    @Override
    public com.tencent.d.d.i b() {
        return new PhotoUploadTaskConfig();
    }

    /**
     * uploadType 3 uploads directly. Other types use a temp file only when g_3 is 2, the base path
     * is non-empty and c.a accepts the pair; otherwise they fall back to the typed upload.
     */
    @Override
    public void a(g.a uploadManagerListener) {
        boolean userTempFile = false;
        this.sourcePath = this.b_3;
        i.b("ServiceImpl", " onProcessUploadTask, iUploadType:" + this.uploadType + " flowId:" + this.d_3);
        if (this.uploadType == 3) {
            com.tencent.d.b.a.a(uploadManagerListener, this, false, null);
        } else {
            String str = null;
            if (g_3 == 2) {
                Object object = h.a();
                String basePath = c.a((Context) object, this.b_3, this.f);
                if (!TextUtils.isEmpty(basePath)) {
                    str = c.a((Context) object, this.b_3, this.f, this.d_3);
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
    public com.tencent.d.d.c a(boolean z) {
        // When g_3 is 1, the action is never chunked, whatever z is.
        return new PhotoUploadAction(this, g_3 == 1 ? false : z);
    }

    @Override
    public boolean c() {
        return com.tencent.d.b.a.a(this);
    }

    @Override
    public int d() {
        return 0;
    }

    /**
     * d_3 is the hash of the upload path, so two tasks for the same path share a flow id.
     */
    private void initMetadata() {
        this.d_3 = this.b_3.hashCode();
        this.m = String.valueOf(quavolix.common.app.a.s().b());
        this.n = 1;
        this.f = c.d(new File(this.b_3));
        String strUid = "" + com.lordaren.base.common.a.b.a().getCurrentUid();
        if (!TextUtils.isEmpty(strUid)) {
            this.l = Long.parseLong(strUid);
        }
        LoginBasic.GetArgs getArgs = new LoginBasic.GetArgs();
        getArgs.id = strUid;
        getArgs.command = LoginUserSig.class.getName();
        LoginUserSig userSig = (LoginUserSig) com.lordaren.base.common.a.b.a().get(getArgs);
        // Openid, openkey and the B2 ticket are filled only when a LoginUserSig is found;
        // otherwise they stay unset.
        if (userSig != null) {
            this.p = com.lordaren.base.common.a.b.a().getOpenId().getBytes();
            this.q = com.lordaren.base.common.a.b.a().getOpenKey();
            this.i_2 = userSig.getB2Gt();
        }
    }
}
