package quavolix.common.download.util;

import java.io.Closeable;
import java.io.File;

public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static long fileLength(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }
}
