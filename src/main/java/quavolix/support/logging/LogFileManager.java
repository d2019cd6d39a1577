package quavolix.support.logging;

import java.io.File;

public final class LogFileManager {

    /**
     * Size of MappedLogger's write buffer in bytes; zero or less means its default.
     */
    public static int bufferSize = 0;

    /**
     * The cleaner of the EasyLog that started last.
     */
    static volatile FileCleaner cleaner;

    /**
     * Runs the cleaner over the directory; without one nothing is removed.
     */
    public static void cleanLogDir(File dir) {
        FileCleaner fileCleaner = cleaner;
        if (fileCleaner == null || dir == null) {
            return;
        }
        fileCleaner.cleanUp(dir);
        fileCleaner.onCleanDone(dir);
    }
}
