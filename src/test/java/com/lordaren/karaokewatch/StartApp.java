package com.lordaren.karaokewatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lordaren.karaokewatch.module.play.presenter.PlayPresenter;
import com.lordaren.karaokewatch.module.play.ui.PlayActivity;
import com.lordaren.karaoketv.lyric.line.LyricResult;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command (README): the backend stand-in, then the app from its manifest's launcher, the
 * first-run consent and permission answered as a person does; prints the home screen's texts and
 * saves what it shows to target/start-home.png; then opens a song from the home screen (signing in on
 * the way), waits until it plays with its lyric and prints and saves its page (target/start-play.png).
 * Kept out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity home = TestMusicApplication.startToHome();
        View screen = home.getWindow().getDecorView();
        System.out.println("karaoke.backend=" + System.getProperty("karaoke.backend"));
        System.out.println("Home screen: " + TestMusicApplication.texts(screen));
        save(screen, "start-home.png");

        // A song tapped while anonymous sends to sign in: the carrier's one-click login (mobile data), then the song again on Wi-Fi.
        TestMusicApplication.network(false);
        TestMusicApplication.click(screen, "两只老虎");
        TestMusicApplication.oneClickLogin();
        TestMusicApplication.network(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a person's pause: the row takes one tap per half second
        TestMusicApplication.click(screen, "两只老虎");
        PlayActivity song = TestMusicApplication.next(PlayActivity.class);
        PlayPresenter player = ReflectionHelpers.getField(song, "presenter");
        Object lyric = ReflectionHelpers.getField(song.findViewById(R.id.lyric_view), "lyricView");
        for (int i = 0; i < 400 && (player.getPlayPosition() < 3000 || lyricLine(lyric).isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("Song page: " + TestMusicApplication.texts(song.getWindow().getDecorView())
                + " playing at " + player.getPlayPosition() + " ms, lyric: " + lyricLine(lyric));
        save(song.getWindow().getDecorView(), "start-play.png");
    }

    /** The line the lyric view has current (it draws that one highlighted), "" before the lyric is there. */
    private static String lyricLine(Object lyricView) {
        LyricResult lyric = ReflectionHelpers.getField(lyricView, "sentenceCurrent");
        int line = ReflectionHelpers.getField(lyricView, "currentLine");
        return line >= 0 && line < lyric.lines.size() ? lyric.lines.get(line).text : "";
    }

    private static void save(View screen, String name) throws IOException {
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
