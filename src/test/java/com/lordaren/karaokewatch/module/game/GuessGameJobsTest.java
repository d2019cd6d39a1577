package com.lordaren.karaokewatch.module.game;

import static com.lordaren.karaokewatch.TestMusicApplication.await;
import static com.lordaren.karaokewatch.module.game.GameTests.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.play.query.SongQueryHelper;
import com.lordaren.karaokewatch.module.third.RouterData;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Activity game = follow(home);
        await(() -> shown(game, "第4关") != null && shown(game, "来自好友“小明”的关卡") != null);
        assertEquals("小燕子", rightAnswer(game));
        tap(game, "我也要玩");
        await(() -> shown(game, "开始游戏") != null);
    }
}
