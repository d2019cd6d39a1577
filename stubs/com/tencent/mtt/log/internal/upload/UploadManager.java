// Stand-in for the maker's log upload service (not rebuilt): the collected files are copied into the
// "uploaded" folder of the SDK's log dir in place of the maker's server.
package com.tencent.mtt.log.internal.upload;

import com.tencent.mtt.log.api.LogCallback;
import com.tencent.mtt.log.internal.collect.LogCollector;
import com.tencent.mtt.log.internal.request.UploadRequest;
import com.tencent.mtt.log.internal.write.LogWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

public enum UploadManager {
    INSTANCE;

    /** result code of a finished upload */
    public static final int RESULT_SUCCESS = 2;
    public static final int RESULT_FAILED = -1;

    public void upload(UploadRequest request, LogCallback callback, Object extra, boolean async, boolean notify) {
        LogWriter.post(() -> {
            int code = RESULT_FAILED;
            String message = "no log files";
            List<File> files = LogCollector.collect(request);
            if (!files.isEmpty()) {
                File outbox = new File(LogWriter.INSTANCE.getHomeDir(), "uploaded");
                outbox.mkdirs();
                try {
                    for (File file : files) {
                        Files.copy(file.toPath(), new File(outbox, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    code = RESULT_SUCCESS;
                    message = files.size() + " files uploaded";
                } catch (IOException e) {
                    message = e.toString();
                }
            }
            if (callback != null) {
                callback.onLog(code, message);
            }
        });
    }
}
