/*
 * Runs the screen shown after a karaoke recording: it replays the accompaniment and mic tracks
 * together, mixes them into an M4A file, uploads that file, and pushes playback, progress and
 * finish state into the view model. The constructor reads paths, score and rank from the launching
 * Intent and hooks a volume broadcast receiver to the view model. Playback goes from startPlayback
 * through a delayed runnable to startPlayer, and the player listener then starts and releases the
 * player, with the player guarded by one lock. Saving chains into uploading: mixing reports
 * progress 0–50 and uploading reports 50–100 through the same view-model setter. onDestroy cancels
 * pending starts, releases the player, deletes the mic and accompaniment files and unregisters the
 * receiver.
 */
package com.lordaren.karaokewatch.module.publish.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.tencent.karaoke.audiobasesdk.MixConfig;
import com.tencent.karaoke.audiobasesdk.audiofx.AudioEffectConfig;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.common.audio.AudioMngHelper;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.module.save.AudioSaveInfo;
import com.lordaren.karaokewatch.module.save.M4aSaver;
import com.lordaren.karaokewatch.module.save.SaveListener;
import com.lordaren.karaokewatch.module.play.monitor.BackgroundMusicMonitor;
import com.lordaren.karaokewatch.module.play.pcmcache.PcmCacheManager;
import com.lordaren.karaokewatch.module.publish.upload.UploadManager2;
import com.lordaren.karaokewatch.module.publish.upload.song.UploadCallback;
import com.lordaren.karaokewatch.module.publish.upload.song.UploadParams;
import com.lordaren.karaokewatch.module.publish.upload.song.UploadResult;
import com.lordaren.karaokewatch.module.quiz.AudioFileNames;
import com.lordaren.karaokewatch.module.quiz.ImageUrls;
import com.lordaren.karaokewatch.module.score.ScorerBase;
import com.lordaren.karaokewatch.module.play.player.listener.PlayerListener;
import com.lordaren.karaokewatch.module.play.player.OutputFactory;
import com.lordaren.karaokewatch.module.play.player.source.MediaSource;
import com.lordaren.karaokewatch.module.play.player.output.AbstractPlayerOutput;
import com.lordaren.karaokewatch.module.play.presenter.BasePresenter;
import com.lordaren.karaokewatch.module.publish.viewmodel.FinishRecordViewModel;
import com.lordaren.lib_log.LogManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import privinix.support.app.KtvContext;
import privinix.support.model.song.SongInfoModel;
import privinix.support.utils.MusicToast;

/**
 * onStop and onDestroy carry lifecycle annotations, so they only run if this object is registered
 * as an observer of a Lifecycle.
 */
public class FinishPresenter extends BasePresenter {

    private final String tag = "FinishPresenter";
    private Activity activity;
    private String micPath;
    private String accompanyPath;
    private String accompanyOriPath;
    private String midiPath;
    private SongInfoModel songInfo;
    private FinishRecordViewModel viewModel;

    /**
     * Guards player in onPrepared, onPlaybackCompleted and onDestroy, where a callback and
     * teardown may touch it at the same time.
     */
    private final Object lock = new Object();
    private AbstractPlayerOutput player;
    /**
     * The no-argument Handler binds to the looper of the thread running the constructor, so
     * delayed starts are posted back to that thread.
     */
    private Handler handler = new Handler();
    /**
     * Set only in onDestroy; startPlayerRunnable checks it so a delayed start that fires after
     * teardown does not create a new player.
     */
    private boolean destroyed;
    /**
     * Closed in onDestroy when non-null.
     */
    private ScorerBase stream;

    private int[] lyricTimes;
    /**
     * score and rank default to 0 when the extras are missing; a score of 0 makes the upload send
     * score_rank "0".
     */
    private int score;
    private int rank;
    /**
     * Set by saveSong before mixing starts; uploadSong uses it as the session key and to read the
     * file size.
     */
    private String savePath;
    /**
     * Stays null until an upload succeeds with a non-null result.
     */
    private String uploadSongUgcId;

    public FinishPresenter(Activity activity, Intent intent, FinishRecordViewModel viewModel) {
        this.activity = activity;
        this.micPath = intent.getStringExtra("song_mic_path");
        this.accompanyPath = intent.getStringExtra("song_accompany_path");
        this.accompanyOriPath = intent.getStringExtra("song_accompany_ori_path");
        this.songInfo = intent.getParcelableExtra("song_info");
        this.lyricTimes = intent.getIntArrayExtra("lyric_times_array");
        this.midiPath = intent.getStringExtra("song_midi_path");
        this.score = intent.getIntExtra("song_score", 0);
        this.rank = intent.getIntExtra("song_rank", 0);
        this.viewModel = viewModel;

        LogManager.debug(tag, "mMicPath:" + micPath + "\n" +
                "mAccomPath:" + accompanyPath + "\n" +
                "mMidiPath:" + midiPath + "\n" +
                "mScore:" + score + "\n" +
                "mRank:" + rank);

        viewModel.setSongInfo(songInfo);

        // Must run before observeVolume, which dereferences volumeReceiver; swapping the two calls
        // would throw a NullPointerException.
        registerVolumeReceiver();

        observeVolume();

        Reporter.getInstance().pullSourceReporter.reportFinishPageShow();
    }

    // 监听音量变化
    private void observeVolume() {
        volumeReceiver.setListener(new AudioMngHelper.VolumeListener() {
            @Override
            public void onVolumeChanged(int curVolume) {
                // Volume changes that arrive after the activity starts finishing are dropped, so
                // the view model is not updated for a dead screen.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    viewModel.setCountdown(curVolume);
                }
            }
        });
    }

    public void startPlayback() {
        // If the PCM cache is already playing, the player start is only delayed by one second;
        // otherwise the accompaniment and original track are cached on the KtvContext thread
        // first, and the start is posted back through handler 500 ms after caching returns.
        if (PcmCacheManager.getInstance().isPlaying()) {
            handler.postDelayed(startPlayerRunnable, 1000);
        } else {
            KtvContext.run(new Runnable() {
                @Override
                public void run() {
                    PcmCacheManager.getInstance().cachePcm(accompanyPath, accompanyOriPath);
                    handler.postDelayed(startPlayerRunnable, 500);
                }
            });
        }
    }

    /**
     * The player queries below return false, and the controls do nothing, before the first start,
     * after playback completes and after destroy, since player is null in those cases.
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public boolean isPaused() {
        if (player != null) {
            return player.isPaused();
        }
        return false;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    private Runnable startPlayerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!destroyed) {
                startPlayer();
            }
        }
    };

    /**
     * Returns early only when both paths are empty; if just one is empty, startPlayer still builds
     * a player with that source.
     */
    public void startPlayer() {
        if (TextUtils.isEmpty(accompanyPath) && TextUtils.isEmpty(micPath)) {
            LogManager.debug(tag, "start error for empty path");
            return;
        }

        // On first use this only creates the output and sets the two sources (accompaniment first,
        // mic second); actual playback begins in onPrepared. A player kept from an earlier start
        // is played again directly.
        if (player == null) {
            player = OutputFactory.createDefaultOutput();
            player.setListener(playerListener);
            player.setSources(new MediaSource(accompanyPath, false), new MediaSource(micPath, false));
        } else {
            player.play();
        }
        // The same setProgress channel also receives raw state codes from onStateChanged and the
        // value 3 on completion.
        viewModel.setProgress(0);
    }

    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onStateChanged(int i) {
            viewModel.setProgress(i);
            LogManager.debug(tag, "onStateChanged:" + i);
        }

        @Override
        public void onPrepared() {
            // Takes the lock and re-checks for null because onDestroy may already have released
            // the player.
            synchronized (lock) {
                if (player != null) {
                    player.play();
                    player.setMixType(2);
                }
            }
        }

        @Override
        public void onError(int i) {

        }

        public void onErrorMessage(String s) {

        }

        public void onBufferingUpdate(int i) {

        }

        public void onInfo(int i) {

        }

        public void onPositionUpdate(long l) {

        }

        @Override
        public void onPlaybackCompleted() {
            // Releasing and clearing player here means the next startPlayer builds a fresh one;
            // progress 3 is only sent if the player still existed.
            synchronized (lock) {
                if (player != null) {
                    player.release();
                    player = null;
                    viewModel.setProgress(3);
                }
            }
        }
    };

    public void saveSong() {
        // Blocks a second save while the finish state is SAVING or any state declared after it, so
        // repeated taps do not start parallel mixes; a null state lets the save proceed.
        if (songInfo == null || (viewModel.getFinishState().getValue() != null
                && viewModel.getFinishState().getValue().ordinal() >= FinishRecordViewModel.FinishState.SAVING.ordinal())) {
            LogManager.debug(tag, "save cancel due to saving state");
            return;
        }

        AudioSaveInfo param = new AudioSaveInfo();
        param.micPath = micPath;
        param.obbPath = accompanyPath;
        savePath = AudioFileNames.createMixedM4aPath(songInfo.getMid());
        LogManager.debug(tag, " mSavePath:" + savePath);
        param.dstFilePath = savePath;
        param.startTime = 0;

        AudioEffectConfig effectConfig = new AudioEffectConfig();
        // 保存音效
        effectConfig.setPitchShiftValue(0);
        param.effectConfig = effectConfig;
        //音量
        MixConfig mixConfig = new MixConfig();
        mixConfig.rightDelay = 0;
        mixConfig.leftVolum = 120.00001F;
        mixConfig.rightVolum = 200;
        param.mixConfig = mixConfig;
        //启动合并引擎
        M4aSaver m4aSaver = new M4aSaver();
        // 启动合并
        m4aSaver.start(param, new SaveListener() {
            // Counts callbacks for this save only; callbacks 0, 5, 10 and so on update the view,
            // and the rest return early.
            int progressCount = 0;

            @Override
            public void onStarted() {
                // 该音频合并功能已启动
                LogManager.debug(tag, "save onStart");
                viewModel.setFinishState(FinishRecordViewModel.FinishState.SAVING);
            }

            @Override
            public void onProgress(int progress, int now) {
                // 合并进度
                LogManager.debug(tag, "onProgressUpdate now:" + progress + " duration:" + now);
                if (progressCount++ % 5 != 0) {
                    return;
                }

                // 不能每次进度更新都setValue
                if (now != 0)
                    viewModel.setScore(50 * progress / now);
            }

            @Override
            public void onFinished() {
                // 合并任务已完成
                LogManager.debug(tag, "save onComplete");
                // Upload starts only after mixing completes, so savePath points to the finished
                // file.
                uploadSong();
            }

            @Override
            public void onFailed(int errorCode) {
                // 发生错误
                LogManager.debug(tag, "save onError:" + errorCode);
                MusicToast.show("上传失败，请检查网络后重试");
                // On failure the state goes back to SCORED and BackgroundMusicMonitor.isLocked is
                // cleared.
                viewModel.setFinishState(FinishRecordViewModel.FinishState.SCORED);
                BackgroundMusicMonitor.isLocked = false;
            }
        });
    }

    public void uploadSong() {
        if (songInfo == null) {
            return;
        }

        HashMap<String, byte[]> extraParams = new HashMap<>();
        // A null or empty QRC version falls back to "1".
        if (songInfo.getmQrcVersion() != null && songInfo.getmQrcVersion().length() > 0) {
            extraParams.put("qrcversion", songInfo.getmQrcVersion().getBytes());
        } else {
            extraParams.put("qrcversion", "1".getBytes());
        }
        extraParams.put("stHcContentPassBack", songInfo.getChorusPassBack());

        // The open key bytes are decoded with the platform default charset; if they are null, an
        // empty string is sent.
        byte[] openKeyBytes = UserManager.getInstance().getOpenKey();
        String openKeyStr = "";
        if (openKeyBytes != null) {
            openKeyStr = new String(openKeyBytes);
        }

        UploadParams params = new UploadParams();
        // The upload id is the current time in milliseconds as a decimal string.
        params.uploadId = "" + System.currentTimeMillis();
        params.sessionKey = savePath;
        params.isResumable = false;
        params.isCompressed = false;
        // If savePath was never set, totalBytes keeps its default and sessionKey is null.
        if (params.sessionKey != null) params.totalBytes = new File(params.sessionKey).length();
        params.songMid = songInfo.getMid();
        params.type = 0;
        params.isShared = true;
        params.content = "示例儿童手表上传";
        params.uid = UserManager.getInstance().getUid();
        params.requestBody = UserManager.getInstance().getOpenId();
        params.responseBody = openKeyStr;
        // The cover is empty when there is no album mid; otherwise it is the album cover URL
        // requested at size 300.
        params.cover = TextUtils.isEmpty(songInfo.getAlbumMid()) ? "" :
                ImageUrls.getAlbumCoverUrl(songInfo.getAlbumMid(), songInfo.getCoverVersion(), 300);
        params.score = score;
        params.extMap = extraParams;
        params.setChannel("0");

        if (params.extMap == null) {
            params.extMap = new HashMap<>();
        }
        // A score of 0 sends rank "0" whatever rank holds; otherwise the rank is sent as decimal
        // text, e.g. rank 3 becomes "3".
        if (score == 0) {
            params.extMap.put("score_rank", "0".getBytes());
        } else {
            params.extMap.put("score_rank", (rank + "").getBytes());
        }
        // The value of getIsHaveMidi, turned into a string, tells the server whether the song was
        // scored.
        String isScored = String.valueOf(songInfo.getIsHaveMidi());
        LogManager.info(tag, "is song scored:" + isScored + "  rank: " + rank + " mScore:" + score);
        params.extMap.put("is_song_scored", isScored.getBytes());

        UploadManager2.getInstance().enqueue(params, new UploadCallback.UploadListener() {
            int uploadProgressCount = 0;

            @Override
            public void onError(UploadCallback uploadCallback, int errorCode, String errorMsg, Bundle errExtras) {
                LogManager.info(tag, "upload song errorCode:" + errorCode + "  errorMsg: " + errorMsg);
                MusicToast.show("上传失败，请检查网络后重试");
                viewModel.setFinishState(FinishRecordViewModel.FinishState.SCORED);
                BackgroundMusicMonitor.isLocked = false;
                Reporter.getInstance().pullSourceReporter.reportUploadFailed(errorCode);
            }

            @Override
            public void onProgress(UploadCallback uploadCallback, long totalSize, long recvDataSize) {
                LogManager.info(tag, "upload song totalSize:" + totalSize + "  recvDataSize: " + recvDataSize);
                // Upload fills the second half of the bar, and only every fifth callback is
                // applied: 250 of 1000 bytes gives 50 + 12500/1000 = 50 + 12 = 62, because integer
                // division truncates.
                if (uploadProgressCount++ % 5 != 0) {
                    return;
                }

                int p = (int) (50L + 50L * recvDataSize / totalSize);
                viewModel.setScore(p);
            }

            @Override
            public void onSuccess(UploadCallback uploadCallback, UploadResult result) {
                LogManager.info(tag, "upload song success");
                // A null result only logs; the finish state and ugc id stay unchanged.
                if (result == null) {
                    LogManager.info(tag, " get empty result");
                    return;
                }

                // Success sets PUBLISHED and records the ugc id that getUploadSongUgcId returns.
                viewModel.setFinishState(FinishRecordViewModel.FinishState.PUBLISHED);
                uploadSongUgcId = result.ugcId;
                LogManager.debug(tag, "upload song mUploadSongUgcId:" + uploadSongUgcId);
                MusicToast.show("上传成功");
                Reporter.getInstance().pullSourceReporter.reportUploadSuccess(songInfo.getMid(), uploadSongUgcId, score, rank + "");
            }

            @Override
            public void onStatusChanged(UploadCallback uploadCallback, int i) {

            }
        });
    }

    public int getScore() {
        return score;
    }

    /**
     * True when the Intent carried a non-empty MIDI path.
     */
    public boolean hasMidiPath() {
        return !TextUtils.isEmpty(midiPath);
    }

    public int getRank() {
        return rank;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogManager.debug(tag, "onDestroy");
        destroyed = true;
        handler.removeCallbacks(startPlayerRunnable);
        synchronized (lock) {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        }

        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(micPath)) {
            File micFile = new File(micPath);
            if (micFile.exists()) {
                micFile.delete();
            }
        }
        if (!TextUtils.isEmpty(accompanyPath)) {
            File obbFile = new File(accompanyPath);
            if (obbFile.exists()) {
                obbFile.delete();
            }
        }

        unregisterVolumeReceiver();
    }

    private AudioMngHelper.VolumeReceiver volumeReceiver;

    /**
     * Listens for the system volume-change broadcast on the activity; registered once from the
     * constructor.
     */
    private void registerVolumeReceiver() {
        volumeReceiver = new AudioMngHelper.VolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        activity.registerReceiver(volumeReceiver, filter);
    }

    /**
     * The only caller is onDestroy.
     */
    private void unregisterVolumeReceiver() {
        if (volumeReceiver != null) {
            activity.unregisterReceiver(volumeReceiver);
        }
    }

    public String getUploadSongUgcId() {
        return uploadSongUgcId;
    }

    /**
     * Returns an empty string when no song info was passed in.
     */
    public String getSongMid() {
        if (songInfo != null) {
            return songInfo.getMid();
        }
        return "";
    }
}
