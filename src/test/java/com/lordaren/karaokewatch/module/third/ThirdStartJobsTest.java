package com.lordaren.karaokewatch.module.third;

import static com.lordaren.karaokewatch.common.songlist.SongListJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.common.songlist.SongListJobsTest;
import com.lordaren.karaokewatch.module.game.ui.GuessGameActivity;
import com.lordaren.karaokewatch.module.pk.OnlinePKActivity;
import com.lordaren.karaokewatch.module.play.ui.PlayActivity;
import com.lordaren.karaokewatch.module.speedgame.SpeedGameActivity;
import com.xtc.shareapi.share.manager.XTCCallbackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdStartJobsTest {

    /** The watch opens the app's share entry with the shared message's data; returns the screen that entry starts. */
    private static Intent openShared(RouterData data) {
        Intent shared = new Intent().putExtra(XTCCallbackImpl.EXTRA_EXT_INFO, new Gson().toJson(data));
        assertTrue(Robolectric.buildActivity(ThirdStartActivity.class, shared).setup().get().isFinishing());
        return started();
    }

    @Test
    public void aSharedWorkLevelOrResultOpensTheScreenItNames() {
        TestMusicApplication.startToHome();
        SongListJobsTest.signIn("code-third");

        assertEquals(PlayActivity.class.getName(), openShared(new RouterData(1, "w001", "90001", "")).getComponent().getClassName());
        assertTrue(MmkvManager.getInstance().getDefault().getString("play_song_info", "").contains("w001"));
        Intent level = openShared(new RouterData(3, "3", "90001", "小明"));
        assertEquals(GuessGameActivity.class.getName(), level.getComponent().getClassName());
        assertEquals(SpeedGameActivity.class.getName(), openShared(new RouterData(5, "{\"rightCount\":6}", "90001", "小明")).getComponent().getClassName());
        Intent pk = openShared(new RouterData(6, "{\"level\":6}", "90001", "小明"));
        assertEquals(OnlinePKActivity.class.getName(), pk.getComponent().getClassName());
    }
}
