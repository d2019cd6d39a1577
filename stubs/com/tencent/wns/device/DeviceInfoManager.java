// Stand-in for the WNS SDK's device description: the device id and name it is given, and the build's model.
package com.tencent.wns.device;

import android.os.Build;

public class DeviceInfoManager {
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();
    private String deviceId = "", deviceName = Build.MODEL;

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    public void setDeviceInfo(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    public String getDeviceInfo(boolean refresh) {
        return "id=" + deviceId + "&name=" + deviceName + "&api=" + Build.VERSION.SDK_INT;
    }
}
