package com.lordaren.karaokewatch.module.setting;

import static com.lordaren.karaokewatch.TestMusicApplication.await;
import static com.lordaren.karaokewatch.TestMusicApplication.backend;
import static com.lordaren.karaokewatch.TestMusicApplication.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lordaren.karaokewatch.TestMusicApplication;
import com.tmektv.karaokewatch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import privinix.support.utils.BaseToast;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /** The in-window toast queue is process-wide, and its timers die with the last test's looper queue: a new process starts with none showing. */
    @Before
    public void noToastShowing() {
        Object manager = ReflectionHelpers.getStaticField(BaseToast.class, "MANAGER");
        ReflectionHelpers.setField(manager, "currentToast", null);
        ReflectionHelpers.<List<?>>getField(manager, "waitingToShowToasts").clear();
        ReflectionHelpers.setStaticField(BaseToast.class, "sIsHasToastShowing", false);
    }

    /** Builds the activity that from started last, from the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        try {
            return (T) Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static SettingActivity settings() {
        TestMusicApplication.network(true);
        await(() -> com.lordaren.base.common.a.UserManager.getInstance().getCurrentUid() != 0);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The view showing this text, after the toasts due in the next half second (one shows at a time) had their turn. */
    static View shown(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return find(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void feedbackReachesTheBackendAndAnEmptyOneIsRefused() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.btn_problem_feedback).performClick();
        Activity feedback = follow(settings);

        feedback.findViewById(R.id.tv_problem_feedback).performClick();
        assertNotNull(shown(feedback, "你还没有填写内容呢"));

        feedback.findViewById(R.id.start_key).performClick();
        Intent ime = shadowOf(feedback).getNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(ime, Activity.RESULT_OK, new Intent().putExtra("text", "唱歌时没有声音"));
        feedback.findViewById(R.id.tv_problem_feedback).performClick();
        await(() -> shown(feedback, "提交成功") != null);
        assertEquals("唱歌时没有声音", backend().lists().feedbacks().get(backend().lists().feedbacks().size() - 1).content);
    }

    @Test
    public void fiveTapsOnTheTitleUploadTheLogs() {
        SettingActivity settings = settings();
        int before = backend().reports().logs().size();
        for (int i = 0; i < 4; i++) {
            settings.findViewById(R.id.text_title).performClick();
        }
        assertNull(shown(settings, "上传日志成功"));
        settings.findViewById(R.id.text_title).performClick();
        await(() -> shown(settings, "上传日志成功") != null);
        assertEquals(before + 1, backend().reports().logs().size());
    }
}
