package com.lordaren.karaokewatch.module.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.play.PlayEnterUtil;
import com.lordaren.karaokewatch.module.play.presenter.PlayPresenter;
import com.lordaren.karaokewatch.module.play.ui.PlayActivity;
import com.lordaren.karaokewatch.module.publish.presenter.FinishPresenter;
import com.lordaren.karaokewatch.module.third.RouterData;
import com.tmektv.karaokewatch.R;
import com.xtc.shareapi.share.manager.ShareMessageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import privinix.support.model.song.SongInfoModel;
import quavolix.common.app.AppRuntime;

/** Singing jobs: record on the song page, the score on the finish page, save and publish, signed in, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class SingJobsTest {
    /** The stand-in's song s112: two lyric lines, at 2-4.6 s and 5-7.6 s, the accompaniment 9 s long. */
    private static final String SONG = "s112";

    private final AtomicLong played = new AtomicLong();
    /** What reaches the watch's speaker. */
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.addAndGet(data.length);

    @After
    public void unplug() {
        ShadowAudioTrack.removeAudioDataListener(speaker);
    }

    /** Lets the clock run in real time until the condition holds, 30 s at most. */
    private static void runUntil(BooleanSupplier condition) {
        TestMusicApplication.runUntil(condition, 30);
    }

    private static <T extends Activity> T next(Class<T> screen) {
        return started(screen).get();
    }

    private static <T extends Activity> ActivityController<T> started(Class<T> screen) {
        Application app = (Application) AppRuntime.getAppContext();
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent.getComponent() == null) {
            // the system's permission prompt, granted as a person does
            String[] asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app).grantPermissions(asked);
            Intent granted = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]);
            shadowOf(AppRuntime.getInstance().getTopActivity()).receiveResult(intent, Activity.RESULT_OK, granted);
            return started(screen);
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static String text(Activity page) {
        return TestMusicApplication.texts(page.getWindow().getDecorView()).toString();
    }

    /** The song page, once its accompaniment plays. */
    private PlayActivity songPage(HomeActivity home) {
        ShadowAudioTrack.addAudioDataListener(speaker);
        SongInfoModel song = new SongInfoModel();
        song.setMid(SONG);
        PlayEnterUtil.enterPlay(home, song);
        return ready(next(PlayActivity.class));
    }

    private static PlayActivity ready(PlayActivity page) {
        PlayPresenter presenter = ReflectionHelpers.getField(page, "presenter");
        runUntil(presenter::isPlaying);
        return page;
    }

    /** Taps record; the first time, allows the microphone in the system's prompt and taps record again. */
    private static void record(PlayActivity page) {
        boolean asks = page.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) != android.content.pm.PackageManager.PERMISSION_GRANTED;
        page.findViewById(R.id.start_record_btn).performClick();
        if (asks) {
            TestMusicApplication.answerPermissions(true);
            page.findViewById(R.id.start_record_btn).performClick();
        }
    }

    /** Sings the song through at the loudness given; the finish page it ends on. */
    private FinishRecordActivity sing(HomeActivity home, int loudness) {
        Microphone.loudness = loudness;
        record(songPage(home));
        return next(FinishRecordActivity.class);
    }

    @Test
    public void theRecordButtonCountsDownRecordsTheMicWhileTheAccompanimentPlaysAndTheOriginalSwitchTogglesTheVocal() {
        PlayActivity page = songPage(TestMusicApplication.signedInHome());
        Microphone.loudness = 8000;
        record(page);
        runUntil(() -> page.findViewById(R.id.record_count).getVisibility() == View.VISIBLE);
        long mic = Microphone.bytesRead.get();
        long speaker = played.get();
        runUntil(() -> Microphone.bytesRead.get() > mic + 176400 && played.get() > speaker + 176400);
        PlayPresenter presenter = ReflectionHelpers.getField(page, "presenter");
        TextView vocal = page.findViewById(R.id.bottom_right_text);
        page.findViewById(R.id.bottom_right_btn).performClick();
        assertTrue(presenter.isOriginal());
        assertEquals("原唱开", vocal.getText().toString());
        page.findViewById(R.id.bottom_right_btn).performClick();
        assertTrue(!presenter.isOriginal());
        assertEquals("原唱关", vocal.getText().toString());
        assertTrue(text(next(FinishRecordActivity.class)).contains("拍拍手"));
    }

    private static int score(FinishRecordActivity finish) {
        return ((FinishPresenter) ReflectionHelpers.getField(finish, "presenter")).getScore();
    }

    private static String rank(FinishRecordActivity finish) {
        return ((TextView) finish.findViewById(R.id.finish_publish_song_rank)).getText().toString();
    }

    @Test
    public void theFinishPageScoresLouderSingingInsideTheLyricLinesAboveSilence() {
        HomeActivity home = TestMusicApplication.signedInHome();
        FinishRecordActivity silent = sing(home, 0);
        assertEquals(0, score(silent));
        assertEquals("", rank(silent));
        assertTrue(text(silent).contains("唱太短了，不能发布哦"));
        assertTrue(!silent.findViewById(R.id.publish_btn).isEnabled());

        Microphone.loudness = 12000;
        silent.findViewById(R.id.bottom_right_btn).performClick(); // sing again
        record(ready(next(PlayActivity.class)));
        FinishRecordActivity loud = next(FinishRecordActivity.class);
        assertTrue(score(loud) > 100);
        assertEquals("SSS", rank(loud));
        assertEquals(View.GONE, loud.findViewById(R.id.volume_layout).getVisibility());
        assertTrue(loud.findViewById(R.id.publish_btn).isEnabled());
    }

    /** Publishes from the finish page (the save runs first) and waits for the upload to succeed. */
    private static void publish(FinishRecordActivity finish) {
        finish.findViewById(R.id.publish_btn).performClick();
        runUntil(() -> text(finish).contains("发布成功"));
    }

    private static short[] pcm(byte[] wav, int fromMs, int toMs) {
        java.nio.ShortBuffer samples = java.nio.ByteBuffer.wrap(wav, 44, wav.length - 44).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        short[] out = new short[(toMs - fromMs) * 441 / 10 * 2];
        samples.position(fromMs * 441 / 10 * 2);
        samples.get(out);
        return out;
    }

    private static double rms(short[] s) {
        double sum = 0;
        for (short v : s) {
            sum += (double) v * v;
        }
        return Math.sqrt(sum / s.length);
    }

    @Test
    public void theSaveMixesVoiceAndAccompanimentIntoAWorkFileOfTheSongsLength() throws Exception {
        FinishRecordActivity finish = sing(TestMusicApplication.signedInHome(), 12000);
        publish(finish);
        String path = ReflectionHelpers.getField(ReflectionHelpers.getField(finish, "presenter"), "savePath");
        byte[] work = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        byte[] accompaniment;
        try (java.io.InputStream in = new java.net.URL("http://" + TestMusicApplication.backend().address() + "/audio/" + SONG + ".accom.wav").openStream()) {
            accompaniment = in.readAllBytes();
        }
        int dataLength = java.nio.ByteBuffer.wrap(work, 40, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
        assertEquals(accompaniment.length - 44, dataLength, 44100); // within 0.25 s: the microphone starts and stops around the accompaniment
        assertTrue(rms(pcm(work, 500, 1500)) > 0 && rms(pcm(accompaniment, 500, 1500)) == 0);
        assertTrue(rms(pcm(work, 2200, 4400)) > rms(pcm(accompaniment, 2200, 4400)));
    }

    @Test
    public void aPublishedWorkShowsInThePersonalCentresWorksListAndSharesToAChatThatAnswers() {
        HomeActivity home = TestMusicApplication.signedInHome();
        Microphone.loudness = 12000;
        record(songPage(home));
        ActivityController<FinishRecordActivity> finish = started(FinishRecordActivity.class);
        publish(finish.get());
        String ugcId = ((FinishPresenter) ReflectionHelpers.getField(finish.get(), "presenter")).getUploadSongUgcId();
        View share = finish.get().findViewById(R.id.we_chat_share);
        assertTrue(share.isShown());
        share.performClick();
        runUntil(() -> !ShareMessageManager.getSentRequests().isEmpty());
        RouterData route = new Gson().fromJson(ShareMessageManager.getSentRequests().get(0).getMessage().getShareObject().getExtInfo(), RouterData.class);
        assertEquals(new RouterData(1, ugcId, UserManager.getInstance().getUid(), ""), route); // opens the work
        finish.newIntent(shadowOf((Application) AppRuntime.getAppContext()).getNextStartedActivity()); // the share app's answer: sent
        home.findViewById(R.id.container_header).performClick();
        Activity centre = next(com.lordaren.karaokewatch.module.user.PersonalCenterActivity.class);
        runUntil(() -> text(centre).contains("拍拍手"));
        assertTrue(text(centre), text(centre).contains(score(finish.get()) + "分") && centre.findViewById(R.id.image_rank).isShown());
        // the app's share report goes out with the next batch of reports
        runUntil(() -> TestMusicApplication.backend().reports().data().stream().flatMap(List::stream).anyMatch(item ->
                ugcId.equals(item.get("ugcid")) && "3".equals(item.get("int4")) && "1".equals(item.get("int1"))));
    }
}
