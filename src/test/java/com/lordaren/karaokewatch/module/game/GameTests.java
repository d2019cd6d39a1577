package com.lordaren.karaokewatch.module.game;

import static com.lordaren.karaokewatch.TestMusicApplication.await;
import static com.lordaren.karaokewatch.TestMusicApplication.backend;
import static com.lordaren.karaokewatch.TestMusicApplication.click;
import static com.lordaren.karaokewatch.TestMusicApplication.find;
import static com.lordaren.karaokewatch.TestMusicApplication.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.common.JumpUrlHelper;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.qq.a.a.d;
import com.qq.taf.jce.JceStruct;
import com.tmektv.karaokewatch.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

/** What the game job tests share: a signed-in home screen, the intents the app sends, a person's taps and pauses, the other PK player. */
final class GameTests {

    /** Builds the activity that the app started last, from the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        try {
            return (T) Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity jump(HomeActivity home, String action) {
        JumpUrlHelper.handleJumpUrlClick(0, home, "qmkegetv://karaoke?action=" + action, null, null, 101);
        return follow(home);
    }

    static View shown(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    static void tap(Activity a, String text) {
        await(() -> shown(a, text) != null);
        pause(600);
        assertTrue(text, click(a.getWindow().getDecorView(), text));
        idle();
    }

    /** Pauses until the condition holds, 20 s at most (the PK loops run on the app's own timers). */
    static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            pause(200);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A person's pause: the replies of the backend arrive, the clock moves on. */
    static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String[] answers(Activity a) {
        int[] ids = {R.id.answer_a, R.id.answer_b, R.id.answer_c};
        String[] out = new String[3];
        for (int i = 0; i < 3; i++) {
            out[i] = ((TextView) a.findViewById(ids[i])).getText().toString();
        }
        return out;
    }

    /** The right answer among the three shown: the song of the chapter (games.properties) whose answers these are, or null. */
    static String rightAnswer(Activity a) {
        TreeSet<String> shown = new TreeSet<>(Arrays.asList(answers(a)));
        Properties data = data("games.properties");
        data.putAll(data("catalogue.properties"));
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("segment.")) {
                String[] s = data.getProperty(key).split("\\|");
                String name = data.getProperty("song." + s[0]).split("\\|")[0];
                if (shown.equals(new TreeSet<>(Arrays.asList(name, s[2], s[3])))) {
                    return name;
                }
            }
        }
        return null;
    }

    static Properties data(String name) {
        Properties p = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File("stubs/server/data", name)), StandardCharsets.UTF_8)) {
            p.load(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return p;
    }

    /** Another player's watch: signs in at the backend by WeChat and sends its commands there itself. */
    static final class OtherPlayer {
        final String uid;

        OtherPlayer(String openId) {
            Properties auth = post("/auth/wechat", "id=" + openId);
            uid = auth.getProperty("uid");
            post("/login", "uid=" + uid + "\na2=" + auth.getProperty("a2"));
        }

        static Properties post(String path, String body) {
            Properties p = new Properties();
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://" + backend().address() + path).openConnection();
                c.setDoOutput(true);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
                p.load(c.getInputStream());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return p;
        }

        @SuppressWarnings("unchecked")
        <R> R send(String command, JceStruct req) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://" + backend().address() + "/wns/kg." + command).openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Wns-Uid", uid);
                d out = new d();
                out.a("utf8");
                out.a(command, req);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(out.c());
                }
                assertEquals(command, "0", c.getHeaderField("Biz-Code"));
                d in = new d();
                in.a("utf8");
                in.a(c.getInputStream().readAllBytes());
                return (R) in.c(command);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The home screen with a user signed in: a guest's game entry opens the sign-in, passed by the carrier's one-click login on mobile data; then back on Wi-Fi. */
    static HomeActivity home() {
        HomeActivity home = TestMusicApplication.startToHome();
        TestMusicApplication.network(false);
        jump(home, "rank_total");
        await(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        Activity carrier = follow(home);
        await(() -> ((TextView) carrier.findViewById(R.id.phone_number)).length() > 0);
        carrier.findViewById(R.id.agreement_layout).performClick();
        carrier.findViewById(R.id.login_button).performClick();
        await(() -> !UserManager.getInstance().isWns() && shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        while (shadowOf(home.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        TestMusicApplication.network(true);
        return home;
    }
}
