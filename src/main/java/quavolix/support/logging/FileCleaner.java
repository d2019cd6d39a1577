package quavolix.support.logging;

import java.io.File;

/**
 * Removes what has expired from the log directory. EasyLog runs it when it starts, and
 * MappedLogger through LogFileManager.cleanLogDir when the disk runs low.
 */
public interface FileCleaner {
    void cleanUp(File path);

    void onCleanDone(File path);
}
