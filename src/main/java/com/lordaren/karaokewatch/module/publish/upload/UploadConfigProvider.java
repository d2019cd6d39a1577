package com.lordaren.karaokewatch.module.publish.upload;

import com.tencent.upload.config.g;
import com.tencent.upload.api.b;
import com.tencent.upload.api.d;

/**
 * UploadConfigProvider
 * <p>
 * 上传配置文件
 */

public class UploadConfigProvider implements d {

    public UploadConfigProvider() {
    }

    @Override
    public String a(String paramString1, String paramString2) {
        return null;
    }

    @Override
    public int e() {
        return com.lordaren.base.common.a_2.a.a();
    }

    @Override
    public String f() {
        return com.lordaren.base.common.a_2.a.b();
    }

    @Override
    public int g() {
        return com.lordaren.base.common.a_2.a.c();
    }

    @Override
    public String j() {
        return quavolix.common.app.a.s().c();
    }

    @Override
    public long c() {
        return 0L;
    }

    @Override
    public d.a a(d.a paramImageSize, int paramInt, b paramUploadTask) {
        int width = paramImageSize.a;
        int height = paramImageSize.b;
        // When both sides exceed 1200, the shorter side is scaled to 1200 and the aspect ratio is
        // kept. For example, 3000x2000 becomes 1800x1200.
        if ((width > 1200) && (height > 1200)) {
            if (width > height) {
                width = (int) (1200.0 * width / height);
                height = 1200;
            } else {
                height = (int) (1200.0 * height / width);
                width = 1200;
            }
        }

        // A second pass caps the longer side at 10000 and scales the other side to match. For
        // example, 20000x1500 first becomes 16000x1200, then 10000x750.
        if ((width > 10000) || (height > 10000)) {
            if (width > height) {
                height = (int) (height * 10000 / width);
                width = 10000;
            } else {
                width = (int) (width * 10000.0 / height);
                height = 10000;
            }
        }

        return new d.a(width, height, 80);
    }

    @Override
    public boolean k() {
        return false;
    }

    @Override
    public String d() {
        return com.tencent.base.os.b.a();
    }

    @Override
    public int h() {
        return 0;
    }

    @Override
    public String a() {
        return getConfigString("UploadPort", "80,443,8080,14000");
    }

    private String getConfigString(String config1, String config2) {
        return "";
    }

    @Override
    public float a(String p0) {
        return 0;
    }

    @Override
    public String b() {
        return resolveUploadHost();
    }

    /**
     * The carrierType picks which config key is read from the "Upload" section. A value of 4 is
     * re-read through g.i(). Any value other than 1, 2 or 3 falls back to "BackupIp0".
     */
    public String resolveUploadHost() {
        String defaultHost = "BackupIp0";
        int carrierType = g.h();
        if (carrierType == 4) {
            carrierType = g.i();
        }
        switch (carrierType) {
            case 1:
                defaultHost = "BackupIp8";
                break;
            case 2:
                defaultHost = "BackupIp5";
                break;
            case 3:
                defaultHost = "BackupIp3";
                break;
        }
        return com.lordaren.base.common.b_2.c().a("Upload", defaultHost);
    }


    @Override
    public com.tencent.wns.client.a i() {
        return privinix.common.wns.b.d.d().e();
    }
}
