package quavolix.common.download;

/**
 * Callbacks of a download task, called on the worker thread; override the ones needed.
 */
public class DownloadListener {
    public void onDownloadBegin(DownloadTask task) {
    }

    public void onDownloadProgress(DownloadTask task, DownloadResult result, long currentSize, int progress) {
    }

    public void onDownloadSuccess(DownloadTask task, DownloadResult result) {
    }

    public void onDownloadFail(DownloadTask task, Throwable e) {
    }

    public void onDownloadCancel(DownloadTask task) {
    }
}
