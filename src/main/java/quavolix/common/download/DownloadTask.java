package quavolix.common.download;

import quavolix.common.download.core.DownloadRequestProcessor;
import quavolix.common.download.disk.BufferingFileDiskWriter;

import java.io.File;
import java.io.IOException;

/**
 * One download of a URL into a file. Status: 0 queued/connecting, 1 connected, 100 done, 101
 * canceled, 102 failed; control state 3 runs, 2 pauses. Status changes and progress reach the
 * listener on the worker thread.
 */
public class DownloadTask {
    private final String url;
    private final File file;
    private final DiskWriter diskWriter;
    private DownloadListener listener;
    private boolean resumable;
    private int retryCount;
    private volatile int status;
    private volatile int controlState = 3;
    private volatile DownloadRequestProcessor processor;
    private Thread thread;
    private long useTime;
    private Throwable error;
    private int progress;
    private long downloadedLength;
    private long rangeStart;
    private String contentType;
    private long contentLength;
    private long totalLength;
    private long connectTime;

    DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
        this.diskWriter = new BufferingFileDiskWriter(file);
    }

    public DownloadTask setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    public DownloadTask setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public void start(DownloadListener listener) {
        this.listener = listener;
        DownloadManager.getInstance().submit(this);
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return file.getName();
    }

    /** Task type that picks the thread pool; 0 uses the default pool. */
    public int getType() {
        return 0;
    }

    /** 0 plain, 1 and 2 use mirror hosts and detailed logs. */
    public int getDownloadMode() {
        return 0;
    }

    public boolean isUseHostList() {
        return false;
    }

    public boolean isResumable() {
        return resumable;
    }

    /** Offset in the remote file where this download starts. */
    public long getOffset() {
        return 0;
    }

    public int getMaxRetryCount() {
        return retryCount;
    }

    public DiskWriter getDiskWriter() {
        return diskWriter;
    }

    /** Clears what the last attempt left, before a new run. */
    public void reset() {
        error = null;
        progress = 0;
        downloadedLength = 0;
    }

    public void setStatus(int status) {
        this.status = status;
        DownloadListener l = listener;
        if (l == null) {
            return;
        }
        switch (status) {
            case 1:
                l.onDownloadBegin(this);
                break;
            case 100:
                l.onDownloadSuccess(this, new DownloadResult(url, file, totalLength));
                break;
            case 101:
                l.onDownloadCancel(this);
                break;
            case 102:
                l.onDownloadFail(this, error != null ? error : new IOException("download fail " + url));
                break;
        }
    }

    public int getControlState() {
        return controlState;
    }

    public void setControlState(int controlState) {
        this.controlState = controlState;
    }

    public boolean isCanceled() {
        return status == 101;
    }

    public boolean isFinished() {
        return status >= 100;
    }

    public boolean isFailed() {
        return status == 102;
    }

    public boolean isProcessing() {
        return processor != null;
    }

    public void setProcessor(DownloadRequestProcessor processor) {
        this.processor = processor;
    }

    public void setThread(Thread thread) {
        this.thread = thread;
    }

    public DownloadTask setUseTime(long useTime) {
        this.useTime = useTime;
        return this;
    }

    public DownloadTask setError(Throwable error) {
        this.error = error;
        return this;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** Bytes received so far; tells the listener with the percentage of the total length. */
    public void setDownloadedLength(long length) {
        downloadedLength = length;
        long total = totalLength - rangeStart;
        progress = total > 0 ? (int) Math.min(100, length * 100 / total) : 0;
        DownloadListener l = listener;
        if (l != null) {
            l.onDownloadProgress(this, new DownloadResult(url, file, totalLength), length, progress);
        }
    }

    public void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }

    public long getRangeStart() {
        return rangeStart;
    }

    /** Bytes wanted from the file's start when only a part is needed; 0 means all. */
    public long getRangeContentLength() {
        return 0;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public DownloadTask setContentLength(long contentLength) {
        this.contentLength = contentLength;
        return this;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public long getConnectTime() {
        return connectTime;
    }

    /** A task that only asks for the length stops after the headers. */
    public boolean isJustLength() {
        return false;
    }

    @Override
    public String toString() {
        return "DownloadTask{" + url + " -> " + file + ", status=" + status + ", progress=" + progress
                + ", " + downloadedLength + "/" + totalLength + " bytes, " + contentType + ", " + useTime + "ms}";
    }
}
