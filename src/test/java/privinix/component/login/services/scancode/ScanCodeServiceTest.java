package privinix.component.login.services.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordaren.karaokewatch.TestMusicApplication;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import privinix.support.app.TestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ScanCodeServiceTest {
    /** The login server setting the code reads (ScanConfig). */
    private static final File SETTING = new File("/sdcard/.ktv_config.properties");

    private static class Recorder extends ScanCodeCallback {
        final List<String> urls = new CopyOnWriteArrayList<>();
        volatile ScanResult result;
        volatile Throwable error;

        @Override
        protected void onMessage(String msg) {
            urls.add(msg);
        }

        @Override
        protected void onResult(ScanResult result) {
            this.result = result;
        }

        @Override
        protected void onError(Throwable e) {
            error = e;
        }
    }

    /** Lets the clock run in quarter seconds (the poll waits a second between tries) until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void runFor(int seconds) throws InterruptedException {
        int[] steps = {seconds * 4};
        runUntil(() -> steps[0]-- <= 0);
    }

    /** The phone's scan of the QR text: a POST to it naming the app that scanned. */
    private static void scan(String qrText, String type) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(qrText + "&type=" + type).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.getOutputStream().close();
        assertEquals(200, conn.getResponseCode());
    }

    @After
    public void removeSetting() {
        SETTING.delete();
        SETTING.getParentFile().delete();
    }

    @Test
    public void theCodeLogsInOnlyAfterThePhonesScanAndStartsOverOnTimeout() throws Exception {
        String port = TestMusicApplication.backend().address().split(":")[1];
        SETTING.getParentFile().mkdirs();
        Files.writeString(SETTING.toPath(), "login.schema=http\nlogin.host=127.0.0.1\nlogin.port=" + port + "\n");
        Recorder callback = new Recorder();

        ScanCodeService.getInstance().requestScanCode2(callback);
        runUntil(() -> callback.urls.size() == 1);
        runFor(5);
        assertNull(callback.result);
        assertNull(callback.error);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        runUntil(() -> callback.urls.size() == 2);
        assertNotEquals(callback.urls.get(0), callback.urls.get(1));
        assertNull(callback.result);

        scan(callback.urls.get(1), "wechat");
        runUntil(() -> callback.result != null);
        assertEquals(1, callback.result.openType);
        assertTrue(callback.result.isValid());
        assertNull(callback.error);
    }
}
