package quavolix.support.logging;

import quavolix.common.utils.FileUtils;

import java.io.File;

public final class LogFileUtils {

    /**
     * Deletes a log file together with the side files MappedLogger keeps beside it.
     */
    public static void deleteLogFile(File logFile) {
        FileUtils.deleteRecursively(logFile);
        FileUtils.deleteRecursively(MappedLogger.mapFileFor(logFile));
        FileUtils.deleteRecursively(MappedLogger.infoFileFor(logFile));
        FileUtils.deleteRecursively(MappedLogger.checkpointFileFor(logFile));
    }
}
