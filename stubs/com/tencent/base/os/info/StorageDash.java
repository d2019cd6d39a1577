// Stand-in for the maker's base SDK storage dash: the free space of the external storage, from the app's DeviceInfo.
package com.tencent.base.os.info;

import android.os.Environment;

import java.io.File;

import quavolix.common.utils.DeviceInfo;

public class StorageDash {
    public static StorageInfo getExternalInfo() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null || !dir.exists()) {
            return null;
        }
        StorageInfo info = new StorageInfo();
        info.availableSize = DeviceInfo.getAvailableSize(dir);
        return info;
    }

    public static class StorageInfo {
        private long availableSize;

        public long getAvailableSize() {
            return availableSize;
        }
    }
}
