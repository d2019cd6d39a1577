package com.lordaren.karaokewatch.module.game;

import static com.lordaren.karaokewatch.TestMusicApplication.click;
import static com.lordaren.karaokewatch.module.game.GameTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class SpeedGameJobsTest {

    @Test
    public void ninetySecondsOfQuestionsThenTheCountRightAndTheRank() {
        HomeActivity home = home();
        Activity speed = jump(home, "custom_game&type=speed");
        tap(speed, "开始游戏");
        long start = System.currentTimeMillis();
        while (shown(speed, "再来一次") == null && System.currentTimeMillis() - start < 100_000) {
            String right = rightAnswer(speed);
            if (right != null && click(speed.getWindow().getDecorView(), right)) {
                pause(1100);
            } else {
                pause(300);
            }
        }
        assertTrue(System.currentTimeMillis() - start >= 88_000);
        String count = ((TextView) speed.findViewById(R.id.sub_title)).getText().toString();
        assertTrue(count, count.matches("答对\\d+题"));
        int right = Integer.parseInt(count.replaceAll("\\D", ""));
        assertTrue(count, right > 10);
        int ahead = 0;
        Properties games = data("games.properties");
        for (String key : games.stringPropertyNames()) {
            if (key.startsWith("player.") && Integer.parseInt(games.getProperty(key).split("\\|")[2]) > right) {
                ahead++;
            }
        }
        assertEquals(String.valueOf(ahead + 1), ((TextView) speed.findViewById(R.id.rank_speed)).getText().toString());
    }
}
