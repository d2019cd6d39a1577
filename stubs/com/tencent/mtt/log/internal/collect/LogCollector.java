// Stand-in for the maker's log SDK internals (not served): picks the newest of the SDK's log files (the app's private
// "log" dir, where the app's logger writes, while the SDK's own writer was never opened).
package com.tencent.mtt.log.internal.collect;

import android.content.Context;

import com.tencent.base.Global;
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
        if (home == null && Global.getContext() != null) {
            home = Global.getContext().getDir("log", Context.MODE_PRIVATE);
        }
        File[] all = home == null ? null : home.listFiles(File::isFile);
        if (all != null) {
            Arrays.sort(all, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            files.addAll(Arrays.asList(all).subList(0, Math.min(all.length, request.logCount)));
        }
        return files;
    }
}
