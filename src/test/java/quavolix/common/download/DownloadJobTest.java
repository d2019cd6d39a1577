package quavolix.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordaren.karaokewatch.TestMusicApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The download API as the app configures it at start (MusicApplication.initDownloader). */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static final class Recorder extends DownloadListener {
        final CountDownLatch done = new CountDownLatch(1);
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        final AtomicReference<String> end = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();

        @Override
        public void onDownloadProgress(DownloadTask task, DownloadResult result, long currentSize, int p) {
            progress.add(p);
        }

        @Override
        public void onDownloadSuccess(DownloadTask task, DownloadResult result) {
            end.set("success");
            done.countDown();
        }

        @Override
        public void onDownloadFail(DownloadTask task, Throwable e) {
            error.set(e);
            end.set("fail");
            done.countDown();
        }

        String await() throws InterruptedException {
            assertTrue("no end callback", done.await(20, TimeUnit.SECONDS));
            return end.get();
        }
    }

    @Test
    public void aFileDownloadsWithProgressAndAFailingUrlFailsAfterItsRetries() throws Exception {
        String url = "http://" + TestMusicApplication.backend().address() + "/audio/s001.accom.wav";
        File file = new File(dir.getRoot(), "s001-accom.m4a");
        Recorder ok = new Recorder();
        DownloadManager.getInstance().newTask(url, file).setResumable(true).start(ok);

        assertEquals("success", ok.await());
        assertTrue(ok.progress.toString(), ok.progress.size() > 1 && ok.progress.get(ok.progress.size() - 1) > ok.progress.get(0));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }

        AtomicInteger attempts = new AtomicInteger();
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", ex -> {
            attempts.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        broken.start();
        try {
            Recorder failing = new Recorder();
            DownloadManager.getInstance().newTask("http://127.0.0.1:" + broken.getAddress().getPort() + "/x.m4a",
                    new File(dir.getRoot(), "x.m4a")).setRetryCount(3).start(failing);
            assertEquals("fail", failing.await());
            assertEquals(3, attempts.get());
        } finally {
            broken.stop(0);
        }

        // A host that does not resolve fails as such (DnsPool), not with a null address list.
        Recorder unknown = new Recorder();
        DownloadManager.getInstance().newTask("http://no-such-host.invalid/x.m4a", new File(dir.getRoot(), "y.m4a")).start(unknown);
        assertEquals("fail", unknown.await());
        assertTrue(String.valueOf(unknown.error.get()), String.valueOf(unknown.error.get()).contains("UnknownHostException"));
    }

    @Test
    public void aChunkedResponseWithoutContentLengthDownloadsTheWholeFile() throws Exception {
        byte[] body = new byte[50_000];
        new Random(7).nextBytes(body);
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(body);
            ex.close();
        });
        chunked.start();
        try {
            File file = new File(dir.getRoot(), "chunked.m4a");
            Recorder ok = new Recorder();
            DownloadManager.getInstance().newTask("http://127.0.0.1:" + chunked.getAddress().getPort() + "/chunked.m4a", file).start(ok);
            assertEquals("success", ok.await());
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        } finally {
            chunked.stop(0);
        }
    }
}
