package com.lordaren.karaokewatch.module.game;

import static com.lordaren.karaokewatch.TestMusicApplication.await;
import static com.lordaren.karaokewatch.module.game.GameTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.lordaren.karaokewatch.module.game.ui.GuessGameActivity;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.play.query.SongQueryHelper;
import com.lordaren.karaokewatch.module.third.RouterData;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GuessGameJobsTest {
    @Test
    public void guessTheSongMovesOnWhenRightShowsTheWrongPageAndRetriesWhileCoinsLast() {
        HomeActivity home = home();
        Activity game = jump(home, "play_game");
        await(() -> shown(game, "开始游戏") != null);
        assertEquals("2", coins(game));
        tap(game, "开始游戏");
        await(() -> shown(game, "第1关") != null);
        File clip = new File(SongQueryHelper.getOriginalPathInRoot("s001"));
        await(clip::exists);
        tap(game, rightAnswer(game));
        await(() -> shown(game, "下一题") != null);
        await(() -> coins(game).equals("3")); // the backend's: 2 to start, 1 won

        tap(game, "下一题");
        await(() -> shown(game, "第2关") != null);
        String right = rightAnswer(game);
        String wrong = Arrays.stream(answers(game)).filter(s -> !s.equals(right)).findFirst().get();
        tap(game, wrong);
        await(() -> shown(game, "再试一次") != null);
        tap(game, "再试一次");
        await(() -> shown(game, "第2关") != null);
        await(() -> coins(game).equals("1")); // 2 spent on the retry
        tap(game, wrong);
        await(() -> shown(game, "再试一次") != null);
        tap(game, "再试一次");
        await(() -> game.findViewById(R.id.no_score_bg).isShown());
    }

    private static String coins(Activity game) {
        return ((TextView) game.findViewById(R.id.coin_count)).getText().toString();
    }

    @Test
    public void aSharedLevelPlaysThatChapterUnderTheSharersName() {
        HomeActivity home = home();
        GuessGameLauncher.Launcher.openWithData(home, new RouterData(3, "3", "90001", "小明"));
        ActivityController<GuessGameActivity> open = Robolectric.buildActivity(GuessGameActivity.class,
                shadowOf(home.getApplication()).getNextStartedActivity()).setup();
        Activity game = open.get();
        await(() -> shown(game, "第4关") != null && shown(game, "来自好友“小明”的关卡") != null);
        assertEquals("小燕子", rightAnswer(game));
        tap(game, "我也要玩");
        tap(game, "开始游戏");
        await(() -> shown(game, "第1关") != null);

        // shared again while the game is open: singleTop hands the intent to onNewIntent
        GuessGameLauncher.Launcher.openWithData(game, new RouterData(3, "3", "90001", "小明"));
        open.newIntent(shadowOf(home.getApplication()).getNextStartedActivity());
        await(() -> shown(game, "第4关") != null && shown(game, "来自好友“小明”的关卡") != null);
        tap(game, "我也要玩");
        tap(game, "开始游戏");
        await(() -> shown(game, "第1关") != null); // the next question loads
    }
}
