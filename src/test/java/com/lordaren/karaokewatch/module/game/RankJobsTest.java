package com.lordaren.karaokewatch.module.game;

import static com.lordaren.karaokewatch.TestMusicApplication.await;
import static com.lordaren.karaokewatch.TestMusicApplication.texts;
import static com.lordaren.karaokewatch.module.game.GameTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pelvoro.LimitTimeAnswerReq;

@RunWith(RobolectricTestRunner.class)
public class RankJobsTest {

    @Test
    public void theBoardsShowEachGamesTopThreeFromStoredScoresAndTheListPages() {
        HomeActivity home = home();
        OtherPlayer champion = new OtherPlayer("champion");
        LimitTimeAnswerReq best = new LimitTimeAnswerReq();
        best.uRightNum = 30;
        champion.send("watch.limit_time_game.answer", best);
        String nick = "K歌用户" + champion.uid;

        Activity total = jump(home, "rank_total");
        await(() -> texts(total.getWindow().getDecorView()).containsAll(List.of("闯关榜", "竞速榜", "PK榜")));
        assertEquals(List.of("歌王小明", "10", "麦霸小红", "9", "音乐豆豆", "8", "闯关榜", "查看更多",
                nick, "30", "歌王小明", "21", "麦霸小红", "19", "竞速榜", "查看更多",
                "歌王小明", "9", "麦霸小红", "8", "音乐豆豆", "7", "PK榜", "查看更多"),
                texts(total.getWindow().getDecorView()).subList(1, 25));

        Activity friends = jump(home, "rank_friend");
        await(() -> texts(friends.getWindow().getDecorView()).containsAll(List.of("闯关榜", "竞速榜", "PK榜")));
        List<String> shown = texts(friends.getWindow().getDecorView());
        assertEquals(shown.toString(), nick, shown.get(shown.indexOf("30") - 1));
        assertFalse(shown.contains("歌王小明"));

        total.findViewById(R.id.rank_more).performClick();
        Activity list = follow(total);
        RecyclerView rows = list.findViewById(R.id.rank_list);
        // the header row, then the 24 players of the level board a page of 20 at a time
        await(() -> rows.getAdapter().getItemCount() == 21);
        rows.smoothScrollToPosition(20);
        pause(2000);
        assertEquals(25, rows.getAdapter().getItemCount());
    }
}
