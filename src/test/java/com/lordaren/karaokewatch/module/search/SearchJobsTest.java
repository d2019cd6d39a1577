package com.lordaren.karaokewatch.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.common.songlist.SongListJobsTest;
import com.lordaren.karaokewatch.ime.activity.InputMethodActivity;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.play.ui.PlayActivity;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** Taps the home tab's search row and opens the search screen it starts. */
    private static SearchActivity openSearch(HomeActivity home) {
        TestMusicApplication.await(() -> home.findViewById(R.id.search_suggestion) != null);
        home.findViewById(R.id.search_suggestion).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TestMusicApplication.idle();
        while (shadowOf(search).getNextStartedActivity() != null) {
            // the startup's permission prompt follows the resumed screen
        }
        return search;
    }

    /** Opens the keyboard from the search screen, presses the T9 keys (1 to 9), picks the candidate, confirms. */
    private static void type(SearchActivity search, String keys, String candidate) {
        search.findViewById(R.id.inputWriting).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        shadowOf(search).getNextStartedActivity();
        InputMethodActivity ime = Robolectric.buildActivity(InputMethodActivity.class, asked.intent).setup().get();
        ViewGroup grid = ime.findViewById(R.id.key_board_grid_view);
        for (char k : keys.toCharArray()) {
            grid.getChildAt(k - '1').performClick();
        }
        if (candidate != null) {
            assertTrue(candidate, TestMusicApplication.click(ime.findViewById(R.id.text_canditate_view), candidate));
        }
        ime.findViewById(R.id.confirm_btn).performClick();
        shadowOf(search).receiveResult(asked.intent, shadowOf(ime).getResultCode(), shadowOf(ime).getResultIntent());
    }

    /** The result list the search screen opens for the key. */
    private static SearchResultActivity results(SearchActivity search, String key) {
        TestMusicApplication.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(key, intent.getStringExtra("search_key"));
        SearchResultActivity list = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        TestMusicApplication.idle();
        return list;
    }

    /** Lets the app's clock run in steps (replies arrive on it) until the condition holds, 10 s at most. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static String tip(SearchActivity search) {
        TextView tip = search.findViewById(R.id.label_recording_tips);
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : null;
    }

    @Test
    public void textSearchOpensTheMatchesRefusesAnEmptyKeyAndTipsWhenNothingMatches() {
        SearchActivity search = openSearch(TestMusicApplication.startToHome());

        type(search, "", null);
        TestMusicApplication.idle();
        assertNull(shadowOf(search).peekNextStartedActivity());
        assertEquals(View.GONE, search.findViewById(R.id.container_searching).getVisibility());

        type(search, "94", "西");
        TestMusicApplication.await(() -> "没有结果？换底部文字输入试试".equals(tip(search)));
        assertNull(shadowOf(search).peekNextStartedActivity());

        type(search, "43", "歌");
        List<String> shown = TestMusicApplication.texts(results(search, "歌").getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("卖报歌", "快乐的歌", "春天的歌")));
        assertTrue(shown.toString(), !shown.contains("小星星"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndASongHeadsForItsPlayPage() {
        SearchActivity search = openSearch(TestMusicApplication.signedInHome());
        type(search, "43", "歌");
        SearchResultActivity list = results(search, "歌");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(10, rows.getAdapter().getItemCount());

        rows.smoothScrollBy(0, 100_000);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        rows.smoothScrollBy(0, 100_000);
        waitFor(() -> TestMusicApplication.find(rows, "雨点的歌") != null);

        assertTrue(TestMusicApplication.click(rows, "雨点的歌"));
        TestMusicApplication.idle();
        assertEquals(PlayActivity.class.getName(), SongListJobsTest.started().getComponent().getClassName());
        assertTrue(MmkvManager.getInstance().getDefault().getString("play_song_info", "").contains("雨点的歌"));
    }

    private static void touch(View button, int action) {
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    private static void say(String text) throws IOException {
        URL url = new URL("http://" + System.getProperty("karaoke.backend") + "/admin/utterance?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8));
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setRequestMethod("POST");
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    @Test
    public void holdingTheMicRecordsAndReleasingSearchesWhatWasSaid() throws IOException, InterruptedException {
        // The microphone gives 10 ms of silence per read, in real time.
        java.util.concurrent.atomic.AtomicInteger reads = new java.util.concurrent.atomic.AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return Math.min(size, 320);
            }
        });
        SearchActivity search = openSearch(TestMusicApplication.startToHome());
        View mic = search.findViewById(R.id.btn_search);
        touch(mic, MotionEvent.ACTION_DOWN);
        TestMusicApplication.answerPermissions(true);
        shadowOf(search).getNextStartedActivity();

        touch(mic, MotionEvent.ACTION_DOWN);
        touch(mic, MotionEvent.ACTION_UP);
        waitFor(() -> TestMusicApplication.find(search.getWindow().getDecorView(), "太短了，按住录音") != null);

        // a person's pause: the backend answers the short press's package first (a late answer would end the next hold)
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            TestMusicApplication.idle();
            Thread.sleep(20);
        }
        say("小星星");
        int heard = reads.get();
        touch(mic, MotionEvent.ACTION_DOWN);
        // the hold is timed from when the recording thread starts reading
        TestMusicApplication.await(() -> reads.get() > heard);
        assertEquals("正在聆听，松手搜索", tip(search));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        touch(mic, MotionEvent.ACTION_UP);
        List<String> shown = TestMusicApplication.texts(results(search, "小星星").getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("小星星"));
    }

    @Test
    public void theHintCarouselTurnsToTheBackendsRecommendedSongs() throws InterruptedException {
        SearchActivity search = openSearch(TestMusicApplication.startToHome());
        View carousel = search.findViewById(R.id.search_suggestion);
        // Two fixed hints first, then "试试 <song>" for the most searched songs, one every five seconds.
        long end = System.currentTimeMillis() + 15_000;
        while (TestMusicApplication.find(carousel, "试试 春天在哪里") == null && System.currentTimeMillis() < end) {
            TestMusicApplication.idle();
            Thread.sleep(50);
        }
        assertTrue(TestMusicApplication.texts(carousel).toString(), TestMusicApplication.find(carousel, "试试 春天在哪里") != null);
    }
}
