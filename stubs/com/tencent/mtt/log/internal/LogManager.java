// Stand-in for the maker's log SDK internals (not served): starts the SDK's file writer.
package com.tencent.mtt.log.internal;

import android.content.Context;

import com.tencent.mtt.log.internal.config.ConfigManager;
import com.tencent.mtt.log.internal.request.LogTagStore;
import com.tencent.mtt.log.internal.write.LogWriter;

import java.io.File;

public class LogManager {
    /**
     * Logs go to the configured home dir, else innerDir, else "logsdk" in the app's files dir.
     */
    public static void init(Context context, String sdcardDir, String innerDir, String tag, Object listener) {
        ContextHolder.setContext(context);
        String home = ConfigManager.getConfig().getLogHomeDir();
        if (home == null) {
            home = innerDir != null ? innerDir : new File(context.getFilesDir(), "logsdk").getPath();
        }
        LogWriter.INSTANCE.open(new File(home));
        if (tag != null) {
            LogTagStore.setLogTag(tag);
        }
    }

    public static void flush() {
        LogWriter.INSTANCE.sync();
    }
}
