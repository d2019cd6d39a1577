package com.lordaren.karaokewatch.module.play;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import privinix.support.model.song.SongInfoModel;
import quavolix.common.app.AppRuntime;

/** PlayExecutor, a process-wide object whose receiver joins the first app that touches it: its own JVM (test class). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPlaybackJobTest {
    private static void notification(String action) {
        AppRuntime.getAppContext().sendBroadcast(new Intent("com.lordaren.karaokewatch.NOTIFICATION_" + action));
    }

    @Test
    public void theBackgroundPlayerPlaysAListPausesResumesAndChangesSongAlsoFromTheNotification() {
        HomeActivity home = TestMusicApplication.signedInHome();
        PlayJobsTest.decoderKnows("s001", "s002", "s003");
        ArrayList<SongInfoModel> list = new ArrayList<>();
        for (String mid : new String[] {"s001", "s002", "s003"}) {
            SongInfoModel song = new SongInfoModel();
            song.setMid(mid);
            list.add(song);
        }
        PlayExecutor.INSTANCE.playList(list, 0);
        PlayJobsTest.runUntil(() -> PlayJobsTest.playing().equals("PLAY_STATE_PLAYING s001"));
        assertTrue(PlayExecutor.INSTANCE.isActive());

        notification("PLAY_PAUSE");
        PlayJobsTest.runUntil(() -> PlayJobsTest.playing().equals("PLAY_STATE_PAUSE s001"));
        notification("PLAY_PAUSE");
        PlayJobsTest.runUntil(() -> PlayJobsTest.playing().equals("PLAY_STATE_PLAYING s001"));
        notification("NEXT");
        PlayJobsTest.runUntil(() -> PlayJobsTest.playing().equals("PLAY_STATE_PLAYING s002"));
        notification("PREVIOUS");
        PlayJobsTest.runUntil(() -> PlayJobsTest.playing().equals("PLAY_STATE_PLAYING s001"));
        PlayExecutor.INSTANCE.playPrevious();
        PlayJobsTest.runUntil(() -> PlayJobsTest.playing().equals("PLAY_STATE_PLAYING s003"));
        ImageView mini = home.findViewById(R.id.image_play);
        PlayJobsTest.runUntil(() -> PlayJobsTest.iconOf(mini) == R.drawable.pause_back);
        mini.performClick();
        PlayJobsTest.runUntil(() -> PlayJobsTest.playing().equals("PLAY_STATE_PAUSE s003") && PlayJobsTest.iconOf(mini) == R.drawable.play_listen);
        mini.performClick();
        PlayJobsTest.runUntil(() -> PlayJobsTest.playing().equals("PLAY_STATE_PLAYING s003") && PlayJobsTest.iconOf(mini) == R.drawable.pause_back);
    }
}
