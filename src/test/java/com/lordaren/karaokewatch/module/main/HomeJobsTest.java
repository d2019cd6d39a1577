package com.lordaren.karaokewatch.module.main;

import static com.lordaren.karaokewatch.TestMusicApplication.await;
import static com.lordaren.karaokewatch.TestMusicApplication.clickInDialog;
import static com.lordaren.karaokewatch.TestMusicApplication.dialogWith;
import static com.lordaren.karaokewatch.TestMusicApplication.idle;
import static com.lordaren.karaokewatch.TestMusicApplication.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.app.PageLoaderActivity;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import quavolix.common.app.AppRuntime;
import tencent.component.account.wns.LoginManager;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", sent);
        assertEquals(expected.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, sent).setup().get();
    }

    @Test
    public void firstStartShowsTheBackendsTabsInPlaceOfTheSplash() {
        HomeActivity home = TestMusicApplication.startToHome();

        List<String> texts = texts(screen(home));
        assertTrue(texts.toString(), texts.contains("热门儿歌") && texts.contains("小星星") && texts.contains("两只老虎"));
        assertEquals(View.GONE, home.findViewById(R.id.splash_bg).getVisibility());
        assertNotNull(UserManager.getInstance().getUid());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.dot_view)).getChildCount());
    }

    @Test
    public void onMobileDataTheAppAsksOnceAndRemembersTheAgreement() {
        TestMusicApplication.network(false);
        Activity home = TestMusicApplication.launch().get();
        clickInDialog("同意");
        TestMusicApplication.answerPermissions(true);
        clickInDialog("允许");

        assertTrue(MmkvManager.getInstance().getDefault().getBoolean("isAgreeMobile", false));
        TestMusicApplication.launched.pause().resume();
        idle();
        assertNull(dialogWith("是否允许使用数据网络"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void cancellingMobileDataExits() {
        TestMusicApplication.network(false);
        Activity home = TestMusicApplication.launch().get();
        clickInDialog("同意");
        TestMusicApplication.answerPermissions(true);
        clickInDialog("取消");

        assertTrue(home.isFinishing());
        assertFalse(MmkvManager.getInstance().getDefault().getBoolean("isAgreeMobile", false));
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    @Config(instrumentedPackages = "com.lordaren.karaokewatch.module.play.monitor")
    public void theRestDialogShowsOnceThePlayTimeLimitHasPassedUntilTheRestIsOver() {
        // The watch's clock shows today's time when the app (made lazily, only now) starts; the monitor reads it through Robolectric's clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        RuntimeEnvironment.getApplication();
        TestMusicApplication.startToHome();

        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        TestMusicApplication.launched.pause().resume();
        idle();
        assertNull(dialogWith("我知道了"));

        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        TestMusicApplication.launched.pause().resume();
        await(() -> dialogWith("我知道了") != null);
        assertTrue(texts(dialogWith("我知道了").getWindow().getDecorView()).contains("小宝贝，你已经使用40分钟了哦，休息一下吧~"));
        clickInDialog("休息一下");

        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        TestMusicApplication.launched.pause().resume();
        idle();
        assertNull(dialogWith("我知道了"));
    }

    @Test
    public void aSubTabCardOpensItsTabPage() {
        HomeActivity home = TestMusicApplication.startToHome();
        ViewGroup cards = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        assertTrue(cards.getChildAt(1).performClick());

        Activity subTab = follow(home, SubTabActivity.class);
        await(() -> texts(screen(subTab)).contains("热门儿歌"));
        assertTrue(texts(screen(subTab)).contains("小星星"));
        ViewGroup rows = subTab.findViewById(R.id.recycler_view);
        while (rows.canScrollVertically(1)) {
            rows.scrollBy(0, 100);
        }
        assertNotNull(rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.btn_song_list));
    }

    @Test
    public void aSongListPagesThroughThePlaylist() {
        HomeActivity home = TestMusicApplication.startToHome();
        ViewGroup homeList = home.findViewById(R.id.recycler_view);
        while (home.findViewById(R.id.btn_song_list) == null) {
            homeList.scrollBy(0, 50);
        }
        assertTrue(home.findViewById(R.id.btn_song_list).performClick());

        Activity list = follow(home, PageLoaderActivity.class);
        await(() -> texts(screen(list)).contains("小星星"));
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> {
            rows.scrollBy(0, 1000);
            return texts(screen(list)).contains("种太阳");
        });
    }

    @Test
    public void theVolumeKeysChangeTheStreamVolume() {
        HomeActivity home = TestMusicApplication.startToHome();
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        assertTrue(home.findViewById(R.id.volume_btn).performClick());
        idle();
        VolumeDialogKeys keys = VolumeDialogKeys.shown();
        assertTrue(keys.up.performClick());
        int louder = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue(String.valueOf(louder), louder > 5);
        assertTrue(keys.down.performClick());
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < louder);
    }

    /** The up and down keys of the shown volume dialog. */
    private static class VolumeDialogKeys {
        View up;
        View down;

        static VolumeDialogKeys shown() {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof com.lordaren.karaokewatch.view.VolumeDialog);
            VolumeDialogKeys keys = new VolumeDialogKeys();
            keys.up = dialog.findViewById(R.id.volume_up);
            keys.down = dialog.findViewById(R.id.volume_down);
            return keys;
        }
    }

    @Test
    public void aLoginExpiredReplyLogsInAnonymouslyAgainAndReturnsHome() {
        HomeActivity home = TestMusicApplication.startToHome();
        await(() -> UserManager.getInstance().getLoginStatus() == LoginManager.LoginStatus.LOGIN_SUCCEED);
        String uid = UserManager.getInstance().getUid();
        TestMusicApplication.backend().accounts().expire(uid);
        Application app = (Application) AppRuntime.getAppContext();

        HomeViewModel.INSTANCE.requestHomePage();

        Intent[] sent = {null};
        await(() -> {
            sent[0] = shadowOf(app).getNextStartedActivity();
            return sent[0] != null && sent[0].getComponent() != null && HomeActivity.class.getName().equals(sent[0].getComponent().getClassName())
                    && sent[0].getBooleanExtra("logout_finish", false);
        });
        assertNotNull(UserManager.getInstance().getUid());
        assertTrue(UserManager.getInstance().isWns());

        // The home screen is single-task, so the running one gets the intent; its favourites tab relists, and its mini player shows once.
        TestMusicApplication.launched.newIntent(sent[0]);
        idle();
        Fragment mine = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FavouriteTabFragment).findFirst().get();
        ViewGroup miniPlayerItem = (ViewGroup) ((ViewGroup) mine.requireView().findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals(1, miniPlayerItem.getChildCount());
    }
}
