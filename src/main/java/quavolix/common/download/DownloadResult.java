package quavolix.common.download;

import java.io.File;

/**
 * What a download has produced: its URL, the target file and the total length announced.
 */
public class DownloadResult {
    public final String url;
    public final File file;
    public final long totalLength;

    public DownloadResult(String url, File file, long totalLength) {
        this.url = url;
        this.file = file;
        this.totalLength = totalLength;
    }
}
