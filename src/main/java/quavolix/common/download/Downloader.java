package quavolix.common.download;

import quavolix.common.download.data.DownloadData;

/**
 * Processes each chunk read from the network before it is written; the base passes it on as is.
 */
public class Downloader {
    protected DownloadData processData(DownloadTask task, DownloadPosition position, DownloadData data) {
        return data;
    }
}
