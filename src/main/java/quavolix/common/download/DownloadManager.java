package quavolix.common.download;

import android.util.Log;
import android.util.SparseIntArray;

import quavolix.common.download.core.DownloadRouter;
import quavolix.common.download.data.DownloadData;
import quavolix.common.download.util.Chunk;

import java.io.File;

/**
 * Entry of the download library: makes tasks, holds the configuration (thread pools per task type,
 * retry count, HTTP client, chunk processor) and hands started tasks to the router.
 */
public final class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();

    private SparseIntArray poolSizes = new SparseIntArray();
    private int retryCount = 0;
    private ClientProvider clientProvider;
    private Downloader downloader = new Downloader();
    private DownloadRouter router;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadTask newTask(String url, File file) {
        return new DownloadTask(url, file).setRetryCount(retryCount);
    }

    public Config newConfig() {
        return new Config();
    }

    /**
     * Mirror hosts for a URL. None are configured, so tasks use their own URL only.
     */
    public Playlist getPlaylist() {
        return null;
    }

    public ClientProvider getClientProvider() {
        return clientProvider;
    }

    /**
     * Runs the configured downloader over a chunk read from the network, keyed by the position the
     * chunk will be written at.
     */
    public Chunk interceptChunk(DownloadTask task, DiskWriter writer, Chunk chunk) {
        DownloadData out = downloader.processData(task, new DownloadPosition(writer.getPosition()),
                new DownloadData(chunk.data, chunk.length));
        if (out != null) {
            chunk.data = out.data;
            chunk.length = out.length;
        }
        return chunk;
    }

    public void log(String msg) {
        Log.d(TAG, msg);
    }

    synchronized void submit(DownloadTask task) {
        if (router == null) {
            router = new DownloadRouter(poolSizes, 0);
        }
        router.submit(task);
    }

    public final class Config {
        private final SparseIntArray poolSizes = new SparseIntArray();
        private int retryCount = DownloadManager.this.retryCount;
        private ClientProvider clientProvider = DownloadManager.this.clientProvider;
        private Downloader downloader = DownloadManager.this.downloader;

        /** Threads for tasks of the given type (1 video, 2 audio, 3 apk, 4 text). */
        public Config setPoolSize(int type, int size) {
            poolSizes.put(type, size);
            return this;
        }

        public Config setRetryCount(int count) {
            retryCount = count;
            return this;
        }

        public Config setHttpClientProvider(HttpClientProvider provider) {
            clientProvider = provider;
            return this;
        }

        public Config setDownloader(Downloader d) {
            downloader = d;
            return this;
        }

        /** Takes effect for tasks made afterwards; the pools are built at the first start. */
        public void apply() {
            synchronized (DownloadManager.this) {
                DownloadManager.this.poolSizes = poolSizes;
                DownloadManager.this.retryCount = retryCount;
                DownloadManager.this.clientProvider = clientProvider;
                DownloadManager.this.downloader = downloader != null ? downloader : new Downloader();
            }
        }
    }
}
