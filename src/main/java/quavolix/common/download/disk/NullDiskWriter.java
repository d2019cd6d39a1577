/*
 * Shared DiskWriter that DownloadCommand falls back to when a task has none; its position is
 * always 0.
 */
package quavolix.common.download.disk;

import quavolix.common.download.DiskWriter;

/**
 * 单例写盘
 */

public final class NullDiskWriter extends DiskWriter {
    //single
    public static final NullDiskWriter INSTANCE = new NullDiskWriter();

    public static NullDiskWriter getInstance() {
        return INSTANCE;
    }

    @Override public int getPosition() {
        return 0;
    }

    @Override
    public String toString() {
        return "NullDiskWriter";
    }
}
