/*
 * Supplies the upload library with its environment settings. Server host, port and operator code
 * come from ServerConfig.UploadConfig, the backup route comes from the "Upload" config section
 * keyed by carrier type, and the WNS client comes from WnsManager. scaleImage sets the target size
 * a photo is brought to before upload. UploadManager2.ensureServiceInit passes a new instance of
 * this class to the upload service's init each time it initializes that service.
 */
package com.lordaren.karaokewatch.module.publish.upload;

import com.tencent.upload.api.UploadEnvProvider;
import com.tencent.upload.api.UploadTask;
import com.tencent.upload.config.UploadConfig;
import com.lordaren.base.common.ServerConfig;
import com.lordaren.base.common.ServiceLocator;

/**
 * UploadConfigProvider
 * <p>
 * 上传配置文件
 */

public class UploadConfigProvider implements UploadEnvProvider {

    public UploadConfigProvider() {
    }

    @Override
    public String getConfigValue(String paramString1, String paramString2) {
        return null;
    }

    @Override
    public int getOperatorCode() {
        return ServerConfig.UploadConfig.getUploadServer();
    }

    @Override
    public String getUploadHost() {
        return ServerConfig.UploadConfig.getUploadIp();
    }

    @Override
    public int getUploadPort() {
        return ServerConfig.UploadConfig.getUploadPort();
    }

    @Override
    public String getServerDomain() {
        // Returns the string from AppRuntime.getQua2 as the server domain, while the host itself
        // is supplied separately by getUploadHost.
        return quavolix.common.app.AppRuntime.getInstance().getQua2();
    }

    @Override
    public long getUserId() {
        return 0L;
    }

    @Override
    public ImageSize scaleImage(ImageSize paramImageSize, int paramInt, UploadTask paramUploadTask) {
        int width = paramImageSize.width;
        int height = paramImageSize.height;
        if ((width > 1200) && (height > 1200)) {
            if (width > height) {
                width = (int) (1200.0 * width / height);
                height = 1200;
            } else {
                height = (int) (1200.0 * height / width);
                width = 1200;
            }
        }

        if ((width > 10000) || (height > 10000)) {
            if (width > height) {
                height = (int) (height * 10000 / width);
                width = 10000;
            } else {
                width = (int) (width * 10000.0 / height);
                height = 10000;
            }
        }

        return new ImageSize(width, height, 80);
    }

    @Override
    public boolean isTestEnv() {
        return false;
    }

    @Override
    public String getSessionId() {
        return com.tencent.Playlist.getInstance().getDeviceInfo();
    }

    @Override
    public int getRetryLimit() {
        return 0;
    }

    @Override
    public String getPortList() {
        return getConfigString("UploadPort", "80,443,8080,14000");
    }

    private String getConfigString(String config1, String config2) {
        return "";
    }

    @Override
    public float getFloatConfig(String p0) {
        return 0;
    }

    @Override
    public String getBackupRoute() {
        // Delegates to resolveUploadHost, so the backup route is whatever string the config holds
        // under the carrier-selected key.
        return resolveUploadHost();
    }

    /**
     * The carrierType picks which config key is read from the "Upload" section. A value of 4 is
     * re-read through getOperatorType(). Any value other than 1, 2 or 3 falls back to "BackupIp0".
     */
    public String resolveUploadHost() {
        String defaultHost = "BackupIp0";
        int carrierType = UploadConfig.getCarrierType();
        if (carrierType == 4) {
            carrierType = UploadConfig.getOperatorType();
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
        // For example, carrier type 4 with operator type 2 reads the key "BackupIp5", and carrier
        // type 0 reads "BackupIp0".
        return ServiceLocator.getConfig().getString("Upload", defaultHost);
    }


    @Override
    public com.tencent.wns.client.a getWnsClient() {
        return privinix.common.wns.client.WnsManager.getInstance().getClient();
    }
}
