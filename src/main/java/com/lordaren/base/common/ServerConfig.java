/*
 * Reads environment and upload-server settings from the default key-value store that MmkvManager
 * provides. EnvConfig reads its value once and keeps it in a static field, while UploadConfig
 * reads the stored server setting again on every call. When that setting equals the
 * work-environment value, the upload IP and port come from values in k; otherwise they come from
 * user-defined stored entries with fixed fallbacks.
 */
package com.lordaren.base.common;

import android.util.Log;
import android.util.SparseIntArray;

import com.tencent.upload.api.k;
import com.lordaren.base.common.network.WnsSwitchEnvironmentAgent;
import com.lordaren.base.common.c.MmkvManager;

public final class ServerConfig {

    public static final class EnvConfig {

        private static final SparseIntArray sInt = new SparseIntArray();
        private static final SparseIntArray sSecInt = new SparseIntArray();
        /**
         * -1 means "not read yet". The first getEnv call fills it, and later writes to the stored
         * "env" key are not seen while this class stays loaded.
         */
        private static int sEnv = -1;

        public static int getEnv() {
            if (sEnv < 0) {
                // Falls back to the work-environment value when "env" was never stored.
                sEnv = MmkvManager.getInstance().getDefault().getInt("env", WnsSwitchEnvironmentAgent.EnvironmentType.WORK_ENVIROMENT.getValue());
                Log.w("KaraokeConfig", "env: " + sEnv);
            }
            return sEnv;
        }

    }

    // 上传服务器地址配置
    public static final class UploadConfig {
        public static int getUploadServer() {
            // Not cached, so a changed setting applies to the next getUploadIp or getUploadPort
            // call; 0 is used when nothing is stored.
            return MmkvManager.getInstance().getDefault().readInt("upload_server_setting", 0);
        }

        public static String getUploadIp() {
            if (getUploadServer() == WnsSwitchEnvironmentAgent.EnvironmentType.WORK_ENVIROMENT.getValue()) {
                return k.a;
            } else {
                // Any setting other than the work-environment value selects the user-defined IP
                // entry, with a fixed fallback when that entry is absent.
                return MmkvManager.getInstance().getDefault().readString("upload_user_defined_ip", "203.0.113.11");
            }
        }

        public static int getUploadPort() {
            if (getUploadServer() == WnsSwitchEnvironmentAgent.EnvironmentType.WORK_ENVIROMENT.getValue()) {
                return k.b;
            } else {
                // Port falls back to 80 when no user-defined port is stored.
                return MmkvManager.getInstance().getDefault().readInt("upload_user_defined_port", 80);
            }
        }
    }

}
