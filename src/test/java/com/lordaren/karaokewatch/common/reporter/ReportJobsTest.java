package com.lordaren.karaokewatch.common.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.common.reporter.click.ClickReportManager;
import com.lordaren.karaokewatch.common.reporter.newreport.database.ReportCacheStorage;
import com.lordaren.karaokewatch.common.reporter.newreport.model.ReportBuilder;
import com.lordaren.lib_log.LogConfig;
import com.lordaren.lib_log.LogManager;
import com.tencent.mtt.log.api.LogCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntSupplier;

import privinix.storage.StorageManager;
import privinix.support.app.TestApplication;
import server.Reports;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ReportJobsTest {
    private String backend;

    @Before
    public void startApp() {
        backend = TestMusicApplication.backend().address();
        StorageManager.getInstance().init();
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void signOut() {
        System.setProperty("karaoke.backend", backend);
        TestApplication.logout();
    }

    /** Points the client at a loopback port nothing listens on. */
    private static void backendDown() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("karaoke.backend", "127.0.0.1:" + socket.getLocalPort());
        }
    }

    private static Reports reports() {
        return TestMusicApplication.backend().reports();
    }

    @Test
    public void failedClickReportIsKeptAndSentOnTheNextRound() throws IOException {
        TestApplication.loginAnonymously();
        ServiceLocator.getDatabase().queryAll();
        backendDown();

        ClickReportManager.getInstance().loginReporter.reportLogin();
        TestMusicApplication.await(() -> ServiceLocator.getDatabase().queryAll().size() == 1);

        System.setProperty("karaoke.backend", TestMusicApplication.backend().address());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestMusicApplication.await(() -> ServiceLocator.getDatabase().queryAll().isEmpty());

        List<Reports.Click> logins = new ArrayList<>();
        for (Reports.Click click : reports().clicks()) {
            if (click.type == 100 && "login".equals(click.fields.get("cmd"))) {
                logins.add(click);
            }
        }
        assertEquals(1, logins.size());
    }

    @Test
    public void dataReportsGoInPolicyBatchesOnlyWhenLoggedInAndStayCachedOnFailure() throws IOException {
        Reporter reporter = Reporter.getInstance();
        reporter.report(ReportBuilder.createLoginReport());
        for (int i = 101; i <= 112; i++) {
            reporter.pullSourceReporter.reportLoadFail(i);
        }
        TestApplication.loginAnonymously();
        int batches = reports().data().size();
        for (int i = 1; i <= 12; i++) {
            reporter.pullSourceReporter.reportLoadFail(i);
        }
        TestMusicApplication.await(() -> reports().data().size() > batches);
        List<List<Map<String, String>>> data = reports().data();
        assertEquals(batches + 1, data.size());
        List<String> codes = new ArrayList<>();
        for (Map<String, String> item : data.get(batches)) {
            codes.add(item.get("int1"));
        }
        codes.sort(null);
        assertEquals("[1, 10, 11, 12, 2, 3, 4, 5, 6, 7, 8, 9]", codes.toString());

        ReportCacheStorage table = new ReportCacheStorage("track_report");
        table.init(null);
        int cached = table.queryReportData(1000, false) == null ? 0 : table.queryReportData(1000, false).size();
        backendDown();
        for (int i = 1; i <= 12; i++) {
            reporter.pullSourceReporter.reportLoadFail(i);
        }
        TestMusicApplication.await(() -> table.queryReportData(1000, false).size() == cached + 12);
        assertEquals(batches + 1, reports().data().size());
    }

    @Test
    public void reportsFlushedWhileLoggedOutAreSentAfterLogin() {
        Reporter reporter = Reporter.getInstance();
        ReportCacheStorage table = new ReportCacheStorage("track_report");
        table.init(null);
        IntSupplier stored = () -> {
            List<?> rows = table.queryReportData(1000, false);
            return rows == null ? 0 : rows.size();
        };
        int cached = stored.getAsInt();
        reporter.report(ReportBuilder.createLoginReport().setInt1(4242));
        TestMusicApplication.await(() -> stored.getAsInt() == cached + 1);

        TestApplication.loginAnonymously();
        reporter.report(ReportBuilder.createLoginReport());
        TestMusicApplication.await(() -> reports().data().stream().flatMap(List::stream)
                .anyMatch(item -> "4242".equals(item.get("int1"))));
    }

    @Test
    public void logFilesAreZippedAndUploadedThroughTheClient() {
        ShadowStatFs.registerStats(new LogConfig().getLogDir(), 100000, 100000, 100000);
        LogManager.init(RuntimeEnvironment.getApplication());
        LogManager.info("Play", "song started for upload");
        AtomicInteger result = new AtomicInteger(1);

        LogManager.report("10001", "feedback", new LogCallback() {
            @Override
            public void onLog(int code, String msg) {
                result.set(code);
            }
        });
        TestMusicApplication.await(() -> result.get() != 1);

        assertEquals(0, result.get());
        Reports.LogUpload upload = reports().logs().get(reports().logs().size() - 1);
        assertEquals("10001", upload.uid);
        assertTrue(upload.title, upload.title.endsWith("-10001-feedback"));
        assertTrue(upload.content, upload.content.startsWith("Uid:10001\n"));
        boolean found = false;
        for (Map.Entry<String, byte[]> file : upload.files.entrySet()) {
            found |= file.getKey().endsWith(".clog")
                    && new String(file.getValue(), StandardCharsets.UTF_8).contains("song started for upload");
        }
        assertTrue(upload.files.keySet().toString(), found);
    }
}
