// Stand-in for the log SDK's obfuscated settings name com.tencent.mtt.log.b.d: the same settings as LogConfig.
package com.tencent.mtt.log.b;

import com.tencent.mtt.log.api.LogConfig;

public class d extends LogConfig {
    public d a(String logHomeDir) {
        setLogHomeDir(logHomeDir);
        return this;
    }

    public d a(long logDirCapacity) {
        setLogDirCapacity(logDirCapacity);
        return this;
    }

    public d a(boolean reserveUploadedLogs) {
        setReserveUploadedLogs(reserveUploadedLogs);
        return this;
    }

    public d b(boolean useMixedLogLevel) {
        setUseMixedLogLevel(useMixedLogLevel);
        return this;
    }
}
