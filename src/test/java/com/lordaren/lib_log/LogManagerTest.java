package com.lordaren.lib_log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import quavolix.common.app.EasyApplication;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
@Config(application = EasyApplication.class)
public class LogManagerTest {
    private final PrintStream stderr = System.err;

    @After
    public void restoreStderr() {
        System.setErr(stderr);
    }

    @Test
    public void writesLinesIntoTodaysFileAndCleansExpiredFiles() throws Exception {
        LogConfig config = new LogConfig();
        File dir = config.getLogDir();
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        long day = 86400000L;
        long now = System.currentTimeMillis();
        File expired = oldLog(dir, config, now - 3 * day);
        File kept = oldLog(dir, config, now - day);

        LogManager.init(RuntimeEnvironment.getApplication());
        LogManager.info("Play", "song started");
        LogManager.warn("Play", "slow decode", new IOException("disk busy"));
        LogManager.error("Play", "decode failed");
        LogManager.flush();

        String text = new String(Files.readAllBytes(new File(dir, config.createLogFileName()).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("I/Play: song started"));
        assertTrue(text, text.contains("W/Play: slow decode\njava.io.IOException: disk busy"));
        assertTrue(text, text.contains("E/Play: decode failed"));
        assertFalse(expired.exists());
        assertTrue(kept.exists());
    }

    private static File oldLog(File dir, LogConfig config, long time) throws IOException {
        File file = new File(dir, config.getLogPrefix() + "." + new SimpleDateFormat("yyyyMMdd").format(time) + ".clog");
        Files.write(file.toPath(), "old\n".getBytes(StandardCharsets.UTF_8));
        file.setLastModified(time);
        return file;
    }
}
