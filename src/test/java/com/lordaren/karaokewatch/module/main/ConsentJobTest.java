package com.lordaren.karaokewatch.module.main;

import static com.lordaren.karaokewatch.TestMusicApplication.clickInDialog;
import static com.lordaren.karaokewatch.TestMusicApplication.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lordaren.karaokewatch.TestMusicApplication;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** Declining ends the process, so its test runs in a JVM of its own (one per test class). */
@RunWith(RobolectricTestRunner.class)
public class ConsentJobTest {

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void decliningTheConsentExitsBeforeAnythingElseRuns() {
        TestMusicApplication.network(true);
        Activity home = TestMusicApplication.launch().get();
        clickInDialog("不同意");

        boolean told = false;
        for (int i = 0; i < 20 && !home.isFinishing(); i++) {
            told |= texts(screen(home)).contains("退出应用中，你需同意后才能继续使用哦～");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(told);
        assertTrue(home.isFinishing());
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertEquals(View.VISIBLE, home.findViewById(R.id.splash_bg).getVisibility());
    }
}
