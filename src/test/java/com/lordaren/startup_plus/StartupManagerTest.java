package com.lordaren.startup_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lordaren.startup_plus.annotation.Startup;
import com.lordaren.startup_plus.core.manager.StartupBuilder;
import com.lordaren.startup_plus.core.task.ContextTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartupManagerTest {
    static final List<String> ran = new ArrayList<>();

    /** The engine alone: none of the app's stages, and none left from an earlier test's app. */
    @Before
    public void freshManager() {
        ReflectionHelpers.setStaticField(StartupManager.class, "instance", null);
    }

    public static class First extends ContextTask {
        @Override
        protected void perform(Context context) {
            ran.add("first");
        }
    }

    public static class Second extends ContextTask {
        @Override
        protected void perform(Context context) {
            ran.add("second");
        }

        @Override
        public List<Class<?>> dependencyClasses() {
            return Collections.singletonList(First.class);
        }
    }

    @Startup(manualFinish = true)
    public static class Manual extends ContextTask {
        static Manual instance;

        @Override
        protected void perform(Context context) {
            ran.add("manual");
            instance = this;
        }
    }

    public static class AfterManual extends ContextTask {
        @Override
        protected void perform(Context context) {
            ran.add("afterManual");
        }

        @Override
        public List<Class<?>> dependencyClasses() {
            return Collections.singletonList(Manual.class);
        }
    }

    public static class Later extends ContextTask {
        @Override
        protected void perform(Context context) {
            ran.add("later");
        }
    }

    @Test
    public void statesRunTheirTasksInOrderAndFinishOnceAllHaveRun() {
        Context context = RuntimeEnvironment.getApplication();
        StartupManager manager = StartupManager.getInstance();
        manager.register(901, new StartupBuilder().addTasks(Second.class, Manual.class, AfterManual.class).build(context))
                .register(902, new StartupBuilder().addTasks(Later.class).build(context))
                .init(context);
        boolean[] finished = {false};
        manager.setCallback(() -> finished[0] = true);

        manager.runStartups(901);
        assertEquals(Arrays.asList("first", "second", "manual"), ran);
        assertFalse(finished[0]);

        Manual.instance.finishNow();
        assertEquals(Arrays.asList("first", "second", "manual", "afterManual"), ran);
        assertFalse(finished[0]);

        manager.runStartups(902);
        assertEquals("later", ran.get(4));
        assertTrue(finished[0]);
    }
}
