// Stand-in for the maker's log SDK internals (not served): picks the newest of the SDK's log files.
package com.tencent.mtt.log.internal.collect;

import com.tencent.mtt.log.internal.request.UploadRequest;
import com.tencent.mtt.log.internal.write.LogWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogCollector {
    public static List<File> collect(UploadRequest request) {
        List<File> files = new ArrayList<>();
        File home = LogWriter.INSTANCE.getHomeDir();
        File[] all = home == null ? null : home.listFiles(File::isFile);
        if (all != null) {
            Arrays.sort(all, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            files.addAll(Arrays.asList(all).subList(0, Math.min(all.length, request.logCount)));
        }
        return files;
    }
}
