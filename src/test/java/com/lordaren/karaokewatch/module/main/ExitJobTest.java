package com.lordaren.karaokewatch.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.MusicApplication;
import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.common.storage.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.time.Duration;


/** Exit ends the process, so its test runs in a JVM of its own (one per test class). */
@RunWith(RobolectricTestRunner.class)
public class ExitJobTest {

    @Test
    public void exitCancelsTheNotificationAndClearsTheRestRecordAndCaches() throws IOException {
        HomeActivity home = TestMusicApplication.startToHome();
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(com.xtc.system.music.notification.a.ID, new Notification());
        MmkvManager.getInstance().getDefault().putLong("anti_addiction_time", 1234);
        File recorded = new File(StoragePaths.getRecordDir(), "take.pcm");
        assertTrue(recorded.createNewFile());

        MusicApplication.exitApp();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } catch (SecurityException exited) {
            assertEquals("exit", exited.getMessage());
        } finally {
            System.setSecurityManager(before);
        }

        assertTrue(home.isFinishing());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(0, MmkvManager.getInstance().getDefault().getLong("anti_addiction_time", -1));
        assertFalse(recorded.exists());
    }

    /** Stops System.exit at the end of the exit so that the test can look at what it left. */
    private static class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit");
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }
}
