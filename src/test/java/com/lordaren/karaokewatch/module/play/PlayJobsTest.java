package com.lordaren.karaokewatch.module.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.module.favourite.FavSongDataManager;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.play.query.SongQueryHelper;
import com.lordaren.karaokewatch.module.play.ui.PlayActivity;
import com.tmektv.karaokewatch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import caltaria.AccompanyItem;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.common.songlist.SongListLoadCacheManager;
import com.lordaren.karaokewatch.module.favourite.FavBookDataManager;
import com.lordaren.karaokewatch.module.play.ui.PlayBookActivity;
import com.lordaren.karaokewatch.module.play.viewmodel.PlayViewModel;
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel;
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import privinix.support.model.song.SongInfoModel;
import quavolix.common.app.AppRuntime;

/** The play jobs through the app as it starts, signed in by the carrier's one-click login, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    /** The stand-in's lyric timing: line i from 2 s + 3 s * i for 2.6 s. */
    private static final int FIRST_LINE_MS = 2000;
    private static final int LINE_STEP_MS = 3000;

    private final AtomicLong audioBytes = new AtomicLong();
    /** What reaches the watch's speaker. */
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> audioBytes.addAndGet(data.length);

    @After
    public void unplug() {
        ShadowAudioTrack.removeAudioDataListener(speaker);
    }

    /** Lets the clock run in real time on the main looper until the condition holds, 20 s at most. */
    static void runUntil(BooleanSupplier condition) {
        TestMusicApplication.runUntil(condition, 20);
    }

    /** The screen the app started next, created and resumed as the system does. */
    private static <T extends Activity> T next(Class<T> screen) {
        Application app = (Application) AppRuntime.getAppContext();
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent.getComponent() == null) {
            // the start's permission prompt, answered already
            return next(screen);
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity page) {
        return TestMusicApplication.texts(page.getWindow().getDecorView()).toString();
    }

    /** The line the lyric view has current (it draws that one highlighted). */
    private static int lyricLine(PlayActivity page) {
        Object lyricView = ReflectionHelpers.getField(page.findViewById(R.id.lyric_view), "lyricView");
        return ReflectionHelpers.getField(lyricView, "currentLine");
    }

    private static long playPosition(PlayActivity page) {
        return ((com.lordaren.karaokewatch.module.play.presenter.PlayPresenter) ReflectionHelpers.getField(page, "presenter")).getPlayPosition();
    }

    static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private PlayActivity openSongFromHome(String name) {
        ShadowAudioTrack.addAudioDataListener(speaker);
        HomeActivity home = TestMusicApplication.signedInHome();
        assertTrue(TestMusicApplication.click(home.getWindow().getDecorView(), name));
        return next(PlayActivity.class);
    }

    @Test
    public void aSongOpenedFromTheHomeLoadsPlaysItsAccompanimentAndItsLyricFollows() throws Exception {
        PlayActivity page = openSongFromHome("两只老虎");
        assertTrue(text(page), text(page).contains("两只老虎") && text(page).contains("童谣合唱团"));
        PlayViewModel state = ReflectionHelpers.getField(page, "viewModel");
        List<Integer> loading = new ArrayList<>();
        state.getProgress().observeForever(progress -> {
            if (state.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LOADING) {
                loading.add(progress);
            }
        });
        runUntil(() -> audioBytes.get() > 0);
        assertTrue(loading.toString(), loading.stream().anyMatch(progress -> progress > 0));
        File accompaniment = new File(SongQueryHelper.getAccompPath("s002"));
        try (InputStream in = new URL("http://" + TestMusicApplication.backend().address() + "/audio/s002.accom.wav").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(accompaniment.toPath()));
        }

        for (int line = 1; line <= 2; line++) {
            long from = FIRST_LINE_MS + line * LINE_STEP_MS + 800;
            runUntil(() -> playPosition(page) >= from && playPosition(page) < from + 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(300);
            assertEquals("at " + playPosition(page) + " ms", line, lyricLine(page));
        }
    }

    @Test
    public void theLikeButtonAddsTheSongToTheFavouritesAndRemovesItAgain() {
        PlayActivity page = openSongFromHome("两只老虎");
        ImageView like = page.findViewById(R.id.accompany_like);
        PlayViewModel state = ReflectionHelpers.getField(page, "viewModel");
        runUntil(() -> page.findViewById(R.id.collect_layout).getVisibility() == View.VISIBLE && state.getFavourite().getValue() != null);
        assertEquals(R.drawable.icon_like_normal, iconOf(like));

        page.findViewById(R.id.collect_layout).performClick();
        runUntil(() -> iconOf(like) == R.drawable.icon_liked);
        assertEquals(List.of("s002"), favouritesOnTheBackend(FavSongDataManager.instance, () -> FavSongDataManager.instance.loadPage(true, true)));

        page.findViewById(R.id.collect_layout).performClick();
        runUntil(() -> iconOf(like) == R.drawable.icon_like_normal);
        assertEquals(List.of(), favouritesOnTheBackend(FavSongDataManager.instance, () -> FavSongDataManager.instance.loadPage(true, true)));
    }

    /** The watch's media decoder knows the backend's audio files (the stand-in's songs last 15 s). */
    static void decoderKnows(String... mids) {
        for (String mid : mids) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://" + TestMusicApplication.backend().address() + "/audio/" + mid + ".accom.wav"),
                    new ShadowMediaPlayer.MediaInfo(15000, 0));
        }
    }

    static String playing() {
        SongInfoModel song = PlayerStateViewModel.INSTANCE.getSongLiveData().getValue();
        return PlayerStateViewModel.INSTANCE.getStateLiveData().getValue() + " " + (song == null ? null : song.getMid());
    }


    /** The favourites as the backend gives them (watch.fav.get, watch.fav.listen_book_get), through the app's list refresh. */
    private static List<String> favouritesOnTheBackend(SongListLoadCacheManager<AccompanyItem> favourites, Runnable refresh) {
        List<String> mids = new ArrayList<>();
        boolean[] done = {false};
        SongListLoadCacheManager.DataLoadListener<AccompanyItem> listener = new SongListLoadCacheManager.DataLoadListener<AccompanyItem>() {
            @Override
            public void onLoadSuccess(List<AccompanyItem> songs, boolean first) {
                for (AccompanyItem item : done[0] ? List.<AccompanyItem>of() : songs) {
                    mids.add(item.strMid);
                }
                done[0] = true;
            }

            @Override
            public void onLoadError(String errMsg, boolean isSilent) {
                throw new AssertionError(errMsg);
            }
        };
        favourites.addListener(listener);
        refresh.run();
        runUntil(() -> done[0]);
        favourites.removeListener(listener);
        return mids;
    }

    private static <T extends Activity> T open(HomeActivity home, SongInfoModel song, Class<T> screen) {
        PlayEnterUtil.enterPlay(home, song);
        return next(screen);
    }

    @Test
    public void anAudiobookOpensOnItsPagePlaysPausesResumesAndIsLikedAndUnliked() {
        HomeActivity home = TestMusicApplication.signedInHome();
        decoderKnows("b001");
        SongInfoModel book = new SongInfoModel();
        book.setSongType(8);
        book.setMid("b001");
        PlayBookActivity page = open(home, book, PlayBookActivity.class);
        ImageView play = page.findViewById(R.id.play_icon);
        runUntil(() -> playing().equals("PLAY_STATE_PLAYING b001") && iconOf(play) == R.drawable.pause_back);
        assertTrue(text(page), text(page).contains("小熊过河") && text(page).contains("故事姐姐"));
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.play_loading).getVisibility());

        play.performClick();
        runUntil(() -> playing().equals("PLAY_STATE_PAUSE b001") && iconOf(play) == R.drawable.play_back);
        play.performClick();
        runUntil(() -> playing().equals("PLAY_STATE_PLAYING b001") && iconOf(play) == R.drawable.pause_back);

        ImageView like = page.findViewById(R.id.bottom_center_icon);
        page.findViewById(R.id.bottom_center_btn).performClick();
        runUntil(() -> iconOf(like) == R.drawable.icon_liked);
        assertEquals(List.of("b001"), favouritesOnTheBackend(FavBookDataManager.instance, () -> FavBookDataManager.instance.loadPage(true, true)));
        page.findViewById(R.id.bottom_center_btn).performClick();
        runUntil(() -> iconOf(like) == R.drawable.icon_like_normal);
        assertEquals(List.of(), favouritesOnTheBackend(FavBookDataManager.instance, () -> FavBookDataManager.instance.loadPage(true, true)));
    }

    private static SongInfoModel work(String ugcId, long owner) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://" + TestMusicApplication.backend().address() + "/audio/ugc/" + ugcId + ".wav"),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
        SongInfoModel work = new SongInfoModel();
        work.setSongType(2);
        work.setUgcId(ugcId);
        work.setUgcUserUid(owner);
        return work;
    }

    @Test
    public void aWorkPlaysInListenModeItsOwnerDeletesItAndAnotherUserCollectsAndUncollectsIt() {
        HomeActivity home = TestMusicApplication.signedInHome();
        String uid = UserManager.getInstance().getUid();

        PlayActivity other = open(home, work("w001", 90001), PlayActivity.class);
        runUntil(() -> text(other).contains("春天在哪里") && playState(other) == 0);
        // the work loops: past its 15 s it starts again and its position is still reported as it plays on
        runUntil(() -> playPosition(other) > 12000);
        runUntil(() -> playPosition(other) < 1000);
        runUntil(() -> playPosition(other) > 2000);
        ImageView collected = other.findViewById(R.id.bottom_center_icon);
        other.findViewById(R.id.bottom_center_btn).performClick();
        runUntil(() -> iconOf(collected) == R.drawable.icon_liked);
        other.findViewById(R.id.bottom_center_btn).performClick();
        runUntil(() -> iconOf(collected) == R.drawable.icon_like_normal);

        String mine = TestMusicApplication.backend().ugc().publish(uid, "me", "s008", null, 0, 0).ugcId;
        PlayActivity own = open(home, work(mine, Long.parseLong(uid)), PlayActivity.class);
        runUntil(() -> text(own).contains("找朋友") && playState(own) == 0);
        own.findViewById(R.id.title_btn_listen_delete).performClick();
        own.findViewById(R.id.delete_btn).performClick();
        runUntil(own::isFinishing);
        assertEquals(null, TestMusicApplication.backend().ugc().get(mine));
    }

    @Test
    public void thePlayPageOpenedWithNoSongListStoredClosesItselfWithoutCrashing() {
        HomeActivity home = TestMusicApplication.startToHome();
        assertNull(MmkvManager.getInstance().getDefault().getString("play_song_info", null));
        // as the record notification's start opens it: no song list stored, no extras
        Intent intent = new Intent(home, PlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PlayActivity page = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
    }

    private static int playState(PlayActivity page) {
        Integer state = ((PlayViewModel) ReflectionHelpers.getField(page, "viewModel")).getPlayState().getValue();
        return state == null ? -1 : state;
    }
}
