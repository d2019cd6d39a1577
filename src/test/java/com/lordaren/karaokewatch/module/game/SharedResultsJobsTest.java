package com.lordaren.karaokewatch.module.game;

import static com.lordaren.karaokewatch.TestMusicApplication.await;
import static com.lordaren.karaokewatch.module.game.GameTests.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.pk.OnlinePKLauncher;
import com.lordaren.karaokewatch.module.speedgame.SpeedGameLauncher;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedResultsJobsTest {

    @Test
    public void speedAndPkResultsPassedAsJsonOpenTheirFinishPages() {
        HomeActivity home = home();
        SpeedGameLauncher.INSTANCE.launchWithData(home,
                "{\"wrongCount\":2,\"singleTime\":\"1.5s\",\"rightCount\":6,\"progress\":75}", "小明", "90001");
        Activity speed = follow(home);
        await(() -> shown(speed, "答对6题") != null);
        assertEquals("来自好友\"小明\"赛事结果", ((TextView) speed.findViewById(R.id.share_title)).getText().toString());

        OnlinePKLauncher.openOnlinePKWithData(home, "{\"level\":6,\"userScore\":80,\"enemyScore\":95,\"userAnswerList\":[1,1,2,1,1,1],"
                + "\"enemyAnswerList\":[1,1,1,1,1,1],\"curConsecutiveWinNum\":2}", "小明", "90001");
        Activity pk = follow(home);
        await(() -> shown(pk, "失败") != null);
        assertEquals("来自好友\"小明\"赛事结果", ((TextView) pk.findViewById(R.id.share_title)).getText().toString());
        assertEquals("80", ((TextView) pk.findViewById(R.id.user_score)).getText().toString());
    }
}
