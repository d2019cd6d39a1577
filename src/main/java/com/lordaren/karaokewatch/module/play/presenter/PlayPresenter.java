/*
 * Runs the karaoke play screen for one song. It reads the chosen song from a JSON song list stored
 * in MMKV, starts a song query, and once the song is ready it either plays it for listening or
 * hands off to a recording session. While recording, the background player, the microphone
 * recorder and the score engine run together: each mic buffer is written to the PCM file at the
 * player position minus the record latency, and it is scored while the play state allows. On
 * completion the score is totalled and rescaled, player and recorder are released, and the
 * record-finish flow is launched. Player, recorder and scorer are shared across threads under
 * playerLock and scoreLock, and UI state flows out through the view model.
 */
package com.lordaren.karaokewatch.module.play.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.base.common.d.TimeTracer;
import com.lordaren.karaokewatch.MusicApplication;
import com.lordaren.karaokewatch.common.audio.AudioMngHelper;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.common.storage.FileUtil;
import com.lordaren.karaokewatch.common.storage.StoragePaths;
import com.lordaren.karaokewatch.module.favourite.FavSongDataManager;
import com.lordaren.karaokewatch.module.favourite.request.BookExistRequest;
import com.lordaren.karaokewatch.module.favourite.request.FavCtrlRequest;
import com.lordaren.karaokewatch.module.favourite.request.FavExistRequest;
import com.lordaren.karaokewatch.module.play.PlayEnterUtil;
import com.lordaren.karaokewatch.module.play.crypto.NoiseDetectionManager;
import com.lordaren.karaokewatch.module.play.player.OutputFactory;
import com.lordaren.karaokewatch.module.play.player.config.PlayerConfig;
import com.lordaren.karaokewatch.module.play.player.listener.OutputListener;
import com.lordaren.karaokewatch.module.play.player.listener.PlayerListener;
import com.lordaren.karaokewatch.module.play.player.model.PlayerEvent;
import com.lordaren.karaokewatch.module.play.player.model.PlayerStatus;
import com.lordaren.karaokewatch.module.play.player.output.AbstractPlayerOutput;
import com.lordaren.karaokewatch.module.play.player.resource.PlayMode;
import com.lordaren.karaokewatch.module.play.player.resource.SongListResource;
import com.lordaren.karaokewatch.module.play.player.source.MediaSource;
import com.lordaren.karaokewatch.module.play.monitor.BackgroundMusicMonitor;
import com.lordaren.karaokewatch.module.play.query.SongQueryHelper;
import com.lordaren.karaokewatch.module.play.query.SongQueryListener;
import com.lordaren.karaokewatch.module.play.query.SongQueryManager;
import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo;
import com.lordaren.karaokewatch.module.play.ui.PlayActivity;
import com.lordaren.karaokewatch.module.play.viewmodel.PlayViewModel;
import com.lordaren.karaokewatch.module.publish.FinishRecordLauncher;
import com.lordaren.karaokewatch.module.quiz.AudioFileNames;
import com.lordaren.karaokewatch.module.quiz.PcmUtils;
import com.lordaren.karaokewatch.module.quiz.ScoreUtils;
import com.lordaren.karaokewatch.module.recorder.KaraRecorder;
import com.lordaren.karaokewatch.module.recorder.PcmFileWriter;
import com.lordaren.karaokewatch.module.score.NoteFileReader;
import com.lordaren.karaokewatch.module.score.ScorerBase;
import com.lordaren.karaokewatch.module.score.ScorerFactory;
import com.lordaren.lib_log.LogManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import quavolix.common.app.AppRuntime;
import privinix.support.app.KtvContext;
import privinix.support.model.song.SongInfoModel;
import privinix.support.utils.ActivityUtils;
import privinix.support.utils.MusicToast;

import caltaria.AccompanyItem;
import caltaria.WatchFavBookExistRsp;
import caltaria.WatchFavExistRsp;

/**
 * The annotated onResume, onStop and onDestroy methods only run once an owner adds this object as
 * an observer of a lifecycle. Nothing in this class registers itself.
 */
public class PlayPresenter implements LifecycleObserver {
    private Activity activity;
    private KaraRecorder karaRecorder;       // For record

    private SongInfoModel songInfo;         // SongInfo
    private AbstractPlayerOutput player;         // For background song player

    private final String TAG = "PlayPresenter";
    private PlayViewModel viewModel;

    private int playPosition;             // 当前歌曲播放位置
    private int lyricStartTime;                 // 歌词开始时间 用于计算 "剩余 X s"
    private int lyricEndTime;
    private String mediaKey;                      // 用于查询Midi文件，计算分数
    private int playFrom;                         // 歌曲页面来源，数据上报

    /**
     * Cleared when the presenter finishes the activity itself after a completed recording, so that
     * onDestroy does not also show the exit toast.
     */
    private boolean showExitTip = true;
    private AudioMngHelper.VolumeReceiver volumeReceiver;

    private File micFile;                         // 录音文件
    private String accompanyUrl;                    // 伴奏文件路径
    private String songPath;
    private String vocalUrl;
    private int[] pitchTimes;                // score engine load file related config
    private int score;
    private int scoreRank;
    /**
     * Counts progress callbacks while recording, so that the progress bar is updated on only one
     * callback in five.
     */
    private int frameCounter = 0;
    private CountDownTimer countDownTimer;

    private PcmFileWriter micFileWriter;
    private boolean recordingTipShown = false;
    private boolean destroyed = false;
    /**
     * playerLock guards the mic callback against onPlaybackCompleted, so the scorer and recorder
     * are not torn down mid-buffer. scoreLock guards player creation, release and recorder state
     * changes.
     */
    private final Object playerLock = new Object();
    private final Object scoreLock = new Object();
    /**
     * Set by markRecordingIntro once the intro countdown has started. showRecordingStart reads it
     * to skip the seek-back, then clears it.
     */
    private boolean recordingRestarting = false;
    /**
     * Set when jumpToClimax runs before the lyric end time is known. setLyricEndTime then retries
     * the jump.
     */
    private boolean pendingClimaxJump = false;

    /**
     * The order matters. The volume receiver must exist before registerListeners sets its
     * listener, and the query listener must be attached before loadSongFromIntent starts a query,
     * or early results would be lost.
     */
    public PlayPresenter(Activity activity, PlayViewModel model, Intent intent) {
        viewModel = model;
        this.activity = activity;

        registerVolumeReceiver();
        registerListeners();
        loadSongFromIntent(intent);
        initRecorder();
    }

    /**
     * Picks the song at the intent's position from the stored JSON list, then starts a query, a
     * listen-book stream or a listen view depending on the song type. It also clears old
     * recordings and checks the favourite state.
     */
    private void loadSongFromIntent(Intent intent) {
        // Defaults to 1 when the intent has no source value. This value is only used for reporting
        // and for the direct-record branch in onSongReady.
        playFrom = intent.getIntExtra("play_from", 1);
        SongInfoModel oldMSongInfo = songInfo;
        String songInfoJson = MmkvManager.getInstance().getDefault().getString(
                "play_song_info", "[]");
        if (songInfoJson == null) {
            LogManager.debug(TAG, "get empty songListJson!!!");
            return;
        }
        Gson gson = new Gson();
        ArrayList<SongInfoModel> songInfoListTmp =
                (ArrayList<SongInfoModel>) gson.fromJson(songInfoJson,
                        new TypeToken<List<SongInfoModel>>() {
                        }.getType());
        int position = intent.getIntExtra("play_song_info_position",
                0);
        if (songInfoListTmp != null) {
            // An out-of-range position leaves songInfo unchanged. On the first call from the
            // constructor songInfo is still null, so this leads to the finish branch below.
            if (songInfoListTmp.size() > position) {
                songInfo = songInfoListTmp.get(position);
            }
        }
        if (songInfo == null) {
            LogManager.debug(TAG, "get empty song information!!!");
            // When the presenter already held a song, that song is kept instead of finishing the
            // screen.
            if (oldMSongInfo != null) {
                songInfo = oldMSongInfo;
                LogManager.debug(TAG, "use previous SongInfoModel");
            } else {
                if (activity != null) {
                    activity.finish();
                }
                // Returning here skips reporting and the query, but the constructor still goes on
                // to initRecorder.
                return;
            }
        }
        Reporter.getInstance().pullSourceReporter.reportPlayFrom(songInfo.getMid(),
                playFrom);

        // Type 0 songs go through the query, scoring and recording path. They start in the loading
        // view, and noise detection may run while the query is in progress.
        if (songInfo.getSongType() == 0) {
            viewModel.setShowType(PlayViewModel.ShowType.SHOW_LOADING);
            // Detection only starts when it is not already recording, on API levels above KitKat,
            // and with record permission granted. Without permission it is only logged.
            if (!NoiseDetectionManager.getInstance().isRecording() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (ActivityUtils.grantedAudioRecordPermission(activity)) {
                    NoiseDetectionManager.getInstance().startDetection();
                } else {
                    LogManager.info(TAG,
                            "recorder permession is not granted now!");
                }
            }
            SongQueryManager.getInstance().startQuery(songInfo);
        } else if (songInfo.getSongType() == 8) {
            // Type 8 songs skip the query entirely. The whole stored list is streamed from the
            // chosen position.
            playSongList(songInfoListTmp, position);
            viewModel.setShowType(PlayViewModel.ShowType.SHOW_LISTEN_BOOK);
        } else {
            // The uploader check compares the current uid string with the song's uid turned into a
            // string. Equal values pick the host view; anything else, including a null uid, picks
            // the guest view.
            if (UserManager.getInstance().getUid() != null && UserManager.getInstance().getUid()
                    .equals("" + songInfo.getUgcUserUid())) {
                viewModel.setShowType(PlayViewModel.ShowType.SHOW_LISTEN_HOST);
            } else {
                viewModel.setShowType(PlayViewModel.ShowType.SHOW_LISTEN_GUEST);
            }
            // Send request to query song information
            SongQueryManager.getInstance().startQuery(songInfo);
        }
        viewModel.setSongInfo(songInfo);

        // 清理老的文件
        FileUtil.deleteRecursively(new File(StoragePaths.getRecordDir()));

        // Runs for every song type once songInfo is known. The reply sets the favourite flag in
        // the view model.
        checkFavourite();
    }

    /**
     * Hooks the song query, audio focus, noise detection, the record notification actions and
     * volume changes into this presenter. onDestroy removes the query, focus and action listeners
     * again.
     */
    private void registerListeners() {
        SongQueryManager.getInstance().setListener(songListener);
        AudioMngHelper.getInstance().addListener(audioFocusListener);
        NoiseDetectionManager.getInstance()
                .setListener(
                        new NoiseDetectionManager.NoiseDetectionListener() {
                            @Override
                            public void onNoisyResult(boolean isNoisy) {
                                // A noisy result shows the noise tip, and the timer clears it
                                // again after 3 seconds. A quiet result clears it at once.
                                if (isNoisy) {
                                    viewModel
                                            .setLoadingTip(PlayViewModel.LoadingTip.LOADING_TIP_NOISE);
                                    startLoadingTipTimer();
                                } else {
                                    viewModel
                                            .setLoadingTip(PlayViewModel.LoadingTip.LOADING_TIP_NONE);
                                }
                            }

                            @Override
                            public void onError(int detail) {
                                LogManager.warn(TAG,
                                        "NoiseDetectionManager onError: "
                                                + detail);
                                viewModel
                                        .setLoadingTip(PlayViewModel.LoadingTip.LOADING_TIP_NONE);
                            }

                            @Override
                            public void onRelease() {
                                viewModel
                                        .setLoadingTip(PlayViewModel.LoadingTip.LOADING_TIP_NONE);
                            }
                        });

        AppRuntime.getInstance().registerReceiverForActions(recordActionReceiver,
                // 录音开始
                "com.lordaren.karaokewatch.RECORD_START",
                // 录音重唱
                "com.lordaren.karaokewatch.RECORD_REPLAY",
                // 录音播放/暂停
                "com.lordaren.karaokewatch.RECORD_PLAY_PAUSE",
                // 录音退出
                "com.lordaren.karaokewatch.CANCEL_RECORD_NOTIFICATION");

        // Volume updates are dropped once the activity is finishing or destroyed, so the view
        // model is not touched during teardown.
        volumeReceiver.setListener(new AudioMngHelper.VolumeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    viewModel.setVolume(volume);
                }
            }
        });
    }

    /**
     * Any earlier timer is cancelled first, so repeated noisy results restart the 3-second window
     * rather than stacking timers.
     */
    private void startLoadingTipTimer() {
        cancelLoadingTipTimer();
        countDownTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The tip is only reset if some tip is still showing, which avoids a redundant
                // LiveData update.
                PlayViewModel.LoadingTip val =
                        viewModel.getLoadingTip().getValue();
                if (val != PlayViewModel.LoadingTip.LOADING_TIP_NONE) {
                    viewModel.setLoadingTip(PlayViewModel.LoadingTip.LOADING_TIP_NONE);
                }
            }
        }.start();
    }

    private void cancelLoadingTipTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Creates a fresh mic PCM file, a recorder set to 44100 Hz, stereo, 16-bit, and a writer for
     * the same file. beginRecording calls this again after onPlaybackCompleted has cleared
     * karaRecorder.
     */
    private void initRecorder() {
        micFile = AudioFileNames.createMicPcmFile();
        karaRecorder = KaraRecorder.create(activity, new KaraRecorder.RecordConfig(
                44100,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                micFile,
                micDataListener));

        LogManager.debug(TAG, "micFile:" + micFile);
        micFileWriter = new PcmFileWriter(micFile);

    }

    /**
     * Listen-book songs (type 8) and all other types use different request and response types, but
     * the reply is handled the same way.
     */
    private void checkFavourite() {
        if (songInfo.getSongType() == 8) {
            ServiceLocator.getNetwork().sendRequest( new BookExistRequest(songInfo.getMid()), new com.tencent.wns.request.RequestListener() {
                @Override
                public boolean onReply( com.tencent.wns.request.Request request,  com.tencent.wns.request.Response response) {
                   if (response.getJceStruct() instanceof WatchFavBookExistRsp) {
                       WatchFavBookExistRsp rsp =  (WatchFavBookExistRsp) response.getJceStruct();
                       // The song counts as a favourite only when the first result entry equals 1.
                       // Any other reply, an empty array or an error sets it to false.
                       if (rsp.vecRes != null && rsp.vecRes.length > 0 && rsp.vecRes[0] == 1) {
                           viewModel.setFavourite(true);
                           LogManager.debug(TAG, "ret:" + (int) rsp.vecRes[0]);
                           return true;
                       }
                   }

                   viewModel.setFavourite(false);
                   return false;
                }

                @Override
                public boolean onError( com.tencent.wns.request.Request request, int i,  String s) {
                    LogManager.debug(TAG, "msg:" + s + " i:" + i);
                    viewModel.setFavourite(false);
                    return false;
                }
            });
        } else {
            ServiceLocator.getNetwork().sendRequest(new FavExistRequest(songInfo.getMid()), new com.tencent.wns.request.RequestListener() {
                @Override
                public boolean onReply(com.tencent.wns.request.Request request, com.tencent.wns.request.Response response) {
                    if(response.getJceStruct() instanceof WatchFavExistRsp) {
                        WatchFavExistRsp rsp = (WatchFavExistRsp) response.getJceStruct();
                        if (rsp.vecRes != null && rsp.vecRes.length > 0 && rsp.vecRes[0] == 1) {
                            viewModel.setFavourite(true);
                            LogManager.debug(TAG, "ret:" + (int) rsp.vecRes[0]);
                            return true;
                        }
                    }
                    viewModel.setFavourite(false);
                    return false;
                }

                @Override
                public boolean onError(com.tencent.wns.request.Request request, int i, String s) {
                    LogManager.debug(TAG, "msg:" + s + " i:" + i);
                    viewModel.setFavourite(false);
                    return false;
                }
            });
        }
    }

    ScorerBase scoreEngine;
    /**
     * Pauses on focus loss only if something was playing, and remembers that it did, so that a
     * focus gain does not start a player the user had paused.
     */
    private AudioMngHelper.FocusListener audioFocusListener = new AudioMngHelper.FocusListener() {
        boolean focusLostPending = false;

        @Override
        public void onFocusLoss() {
            if (isPlaying()) {
                pause();
                LogManager.debug(TAG, "onAudioFocusLoss");
                focusLostPending = true;
            }
        }

        @Override
        public void onFocusGain() {
            if (!destroyed && focusLostPending) {
                // While BackgroundMusicMonitor reports the screen as locked, the pending flag is
                // kept, so a later focus gain can still resume playback.
                if (BackgroundMusicMonitor.isLocked) {
                    //锁屏了
                } else {
                    resume();
                    LogManager.debug(TAG, "onAudioFocusGet");
                    focusLostPending = false;
                }
            }
        }
    };

    /**
     * Receives results from SongQueryManager. Progress and content info go to the view model,
     * readiness starts playback or recording, and failures close the screen.
     */
    private SongQueryListener songListener = new SongQueryListener() {
        @Override
        public void onStart() {
            LogManager.debug(TAG, "onSongQueryCancel when query");
        }

        @Override
        public void onProgress(int progress) {
            viewModel.setProgress(progress);
        }

        @Override
        public void onResult(ContentInfo contentInfo) {
            viewModel.setPlayerState(contentInfo);
            // okePath is kept as the key for the note file that createScoreEngine loads.
            mediaKey = contentInfo.okePath;
        }

        // Ignored after onDestroy, so a late query result does not create a player for a screen
        // that is gone.
        @Override
        public void onSongReady(SongInfoModel info) {
            if (destroyed) {
                return;
            }
            Reporter.getInstance().pullSourceReporter.reportLoadSuccess();

            songInfo = info;
            // Type 2 songs replay the listen-view choice from loadSongFromIntent, now for the
            // queried song, and loop playback.
            if (songInfo.getSongType() == 2) {
                if (UserManager.getInstance().getUid() != null && UserManager.getInstance().getUid()
                        .equals("" + songInfo.getUgcUserUid())) {
                    viewModel.setShowType(PlayViewModel.ShowType.SHOW_LISTEN_HOST);
                } else {
                    viewModel.setShowType(PlayViewModel.ShowType.SHOW_LISTEN_GUEST);
                }
                playSong(true);
            } else if (playFrom == 3) {
                if (ActivityUtils.grantedAudioRecordPermission(activity)) {
                    startRecordingAsync();
                }
            } else {
                viewModel.setShowType(PlayViewModel.ShowType.SHOW_SONG_DETAIL);
                playSong(true);
                if (player != null) {
                    // Preview playback sets mix type 1. switchMixType later flips between 1 and 0
                    // based on isMixed.
                    player.setMixType(1);
                }
            }
            viewModel.setSongInfo(info);
        }

        @Override
        public void onSongLoaded(SongInfoModel info) {
        }

        @Override
        public void onFailed(int i, String msg) {
            LogManager.debug(TAG, "onSongQueryFail error when get song information");

            // One specific query error code gets a "work deleted" message. All other failures get
            // a generic network message, and both paths then close the screen.
            if (i == -12002) {
                MusicToast.show("作品已删除");
            } else {
                MusicToast.show("请求歌曲详情失败，请检查网络");
            }

            if (activity != null) {
                activity.finish();
            }
            Reporter.getInstance().pullSourceReporter.reportLoadFail(i);
        }

        @Override
        public void onError(int i, String error) {
            LogManager.debug(TAG, "onSongDownloadFailed error when download song");
            MusicToast.show("下载失败：" + error);

            if (activity != null) {
                activity.finish();
            }

            Reporter.getInstance().pullSourceReporter.reportLoadFail(i);
        }

    };

    /**
     * Receives player callbacks. It tracks the position, drives the intro countdown and progress,
     * keeps the recorder in step with the play state, and ends a recording session on completion.
     */
    private PlayerListener playbackListener = new PlayerListener() {
        @Override
        public void onProgress(int position) {
            //播放中
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_SONG_DETAIL) {
                //其他的不需要更新状态
                playPosition = position;
                return;
            }

            // In the detail view only the position is stored. The view-model updates below run
            // only for type 0 songs.
            playPosition = position;
            if (songInfo != null && songInfo.getSongType() == 0) {
                if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_RECORDING) {
                    // 距离歌词开始时长小于5s，开启提示
                    if (position < lyricStartTime && position > lyricStartTime - 5*1000) {
                        // When playback is within 5 seconds before the lyrics start, the intro
                        // countdown starts once. For example, with lyrics at 12000 and position
                        // 8000, the countdown is 4000.
                        if (!recordingTipShown) {
                            recordingTipShown = true;
                            markRecordingIntro();
                            viewModel.setPlayerEvent(new PlayerEvent(3));
                            viewModel.setCountdown(lyricStartTime - position);
                        }
                    } else if (lyricStartTime < 1000) {
                        if (!recordingTipShown) {
                            recordingTipShown = true;
                            // 马上开始演唱,按照进前奏处理
                            markRecordingIntro();
                            viewModel.setPlayerEvent(new PlayerEvent(3));
                            viewModel.setCountdown(-1);
                        }
                    }
                    // frameCounter++ % 5 lets callbacks 0, 5, 10 and so on through, so recording
                    // updates progress on one callback in five.
                    if (frameCounter++ % 5 != 0) { // 每5次回调更新一次进度
                        return;
                    }
                }
                viewModel.setProgress(position);
            }
        }

        @Override
        public void onStateChanged(int state) {
            LogManager.debug(TAG, "onStateChanged:" + state);
            // State 3 resets the tracked position to 0 before the state is passed to the view
            // model.
            if (state == 3) {
                playPosition = 0;
            }

            // 播放器内状态变更
            viewModel.setPlayState(state);

            switch (state) {
                case 0:
                    KtvContext.runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TimeTracer.getDefault().mark("startPlay");
                            TimeTracer.getDefault().flush();
                        }
                    });
                    break;
                case 1:
                    // Player states 1, 3 and 6 pause, stop and resume the recorder, but only for a
                    // type 0 song in the recording view. Other views leave the recorder alone.
                    synchronized (scoreLock) {
                        // 录制模式
                        if (karaRecorder != null && songInfo.getSongType() == 0 && viewModel
                                .getShowType().getValue() == PlayViewModel.ShowType.SHOW_RECORDING) {
                            karaRecorder.pause();
                        }
                    }
                    break;
                case 3:
                    synchronized (scoreLock) {
                        if (karaRecorder != null && songInfo.getSongType() == 0 && viewModel
                                .getShowType().getValue() == PlayViewModel.ShowType.SHOW_RECORDING) {
                            karaRecorder.stop();
                        }
                    }
                    break;
                case 6:
                    synchronized (scoreLock) {
                        if (karaRecorder != null && songInfo.getSongType() == 0 && viewModel
                                .getShowType().getValue() == PlayViewModel.ShowType.SHOW_RECORDING) {
                            karaRecorder.resume();
                        }
                    }
                    break;
            }

        }

        @Override
        public void onPlaybackCompleted() {
            LogManager.debug(TAG, "onPlaybackCompleted");

            // Only completion of a recording session does anything. Listening playback loops or
            // simply stops.
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_RECORDING) {
                synchronized (playerLock) {
                    if (karaRecorder != null) {
                        try {
                            // The recorder is cleared even if stop throws, so beginRecording
                            // builds a new one for the next take.
                            karaRecorder.stop();
                            karaRecorder = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            karaRecorder = null;
                        }
                    }

                    // Each sentence's average is rescaled by computeRelatedScore. For example, a
                    // total of 600 over 10 valid sentences gives an average of 60, rescaled to 80,
                    // so score becomes 800. With no valid sentences the raw total is kept.
                    if (scoreEngine != null) {
                        // score
                        score = scoreEngine.totalScore();
                        if (scoreEngine.validSentenceNum() > 0) {
                            int scoreTmp = score / scoreEngine.validSentenceNum();
                            int relatedScore = computeRelatedScore(scoreTmp);
                            score = relatedScore * scoreEngine.validSentenceNum();
                            LogManager.debug(TAG,
                                    " scoreTmp:" + scoreTmp + " relatedScore:" + relatedScore);
                        }
                        // The rank is worked out from the rescaled total and the sentence count,
                        // before the engine is closed.
                        scoreRank = ScoreUtils.getRank(score, scoreEngine.validSentenceNum());
                        LogManager.debug(TAG,
                                "scoreEngine:" + score + " mScoreRank:" + scoreRank);
                        try {
                            scoreEngine.close();
                            scoreEngine = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // 结束后再finish
                    if (player != null) {
                        // The player is released under scoreLock so it is not released while
                        // playSong or beginRecording is replacing it.
                        synchronized (scoreLock) {
                            player.release();
                            player = null;
                        }
                        // The finish flow needs the path reported by onSongPath. Without it the
                        // player is still released, but the activity stays open.
                        if (!TextUtils.isEmpty(songPath)) {
                            FinishRecordLauncher.start(activity, micFile.getPath(),
                                    songPath,
                                    accompanyUrl, pitchTimes, songInfo,
                                    mediaKey, score, scoreRank
                            );
                            // The exit toast is suppressed because this finish is part of the
                            // normal flow, not the user leaving.
                            showExitTip = false;
                            activity.finish();
                        }
                    }
                }
            }
        }


        @Override
        public void onPrepared() {
            // Playback starts as soon as the output reports it is prepared. For type 0 songs,
            // playSong does not call play itself.
            if (player != null) {
                player.play();
            }
        }

        @Override
        public void onError(int errCode) {
            MusicToast.show("播放出错，请重新发起播放");
        }

        @Override
        public void onSeekComplete(int pos) {

        }

        @Override
        public void onSongPath(String songUrl) {
            // Kept for FinishRecordLauncher, which needs the song path after completion. onDestroy
            // clears it.
            songPath = songUrl;
        }

        @Override
        public void onEndPlayTime(long endPlayTime) {
            LogManager.debug(TAG, "onEndPlayTime:" + endPlayTime);
            // 数据上报
            Reporter.getInstance().pullSourceReporter.reportPlayTime(songInfo.getMid(), songInfo.getUgcId(),
                    endPlayTime);
        }

        @Override
        public void onContentInfo(ContentInfo mContentInfo) {
            viewModel.setPlayerState(mContentInfo);
            mediaKey = mContentInfo.okePath;

        }
    };

    /**
     * The byte offset in the mic file up to which audio has been scored. It only grows while
     * scoring, and it is reset by replay and beginRecording.
     */
    private int micOffset = 0;
    /**
     * Handles each mic buffer from the recorder. It aligns the buffer to the player clock, writes
     * it to the PCM file and, during allowed play states, passes it to the scorer.
     */
    KaraRecorder.RecorderCallback micDataListener =
            new KaraRecorder.RecorderCallback() {
                @Override
                public void onAudioData(byte[] audioData, int offset, int numBytes) {
                    // Holds playerLock so onPlaybackCompleted cannot stop the recorder or close
                    // the scorer while a buffer is being written and scored.
                    synchronized (playerLock) {
                        try {
                            if (player == null || !player.isPlaying()) {
                                return;
                            }
                            int playTime = (int) player.getPosition();
                            int recordLatency = PlayerConfig.getInstance().getRecordLatency();
                            // The configured record latency is subtracted, so the mic audio lines
                            // up with the accompaniment. For example, play time 2000 with latency
                            // 150 places the buffer at 1850 ms. A negative result drops the
                            // buffer.
                            int currentPos = playTime - recordLatency;
                            if (currentPos < 0) {
                                LogManager.error(TAG,
                                        "not start pos yet playTime " + playTime
                                                + "  recordLatency: "
                                                + recordLatency);
                                return;
                            }
                            int writePos = PcmUtils.millisToBytes(currentPos);
                            // A positive write position below micOffset is raised to micOffset, so
                            // a new buffer never lands inside audio that has already been scored.
                            // A position of 0 is left alone.
                            if (writePos > 0 && writePos < micOffset) {
                                writePos = micOffset;
                            }

                            // write pcm to file
                            if (micFileWriter != null) {
                                try {
                                    micFileWriter
                                            .write(audioData, writePos,
                                                    numBytes);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            if (scoreEngine == null) {
                                return;
                            }
                            // If the play state is unknown, it defaults to 2, which skips scoring
                            // but keeps the file write above.
                            int state = 2;
                            if (viewModel != null
                                    && viewModel.getPlayState() != null
                                    && viewModel.getPlayState().getValue() != null) {
                                state = (int) viewModel.getPlayState().getValue();
                            }

                            // Only states 0 and 6 score the buffer and advance micOffset. In other
                            // states the audio is written but not scored.
                            if (state == 0
                                    || state == 6) {
                                scoreEngine.score(audioData, numBytes,
                                        PcmUtils.bytesToMillis(writePos));
                                int oneScore = scoreEngine.lastScore();
                                if (oneScore > 0) {
                                    LogManager.debug(TAG, "getLastScore:" + oneScore);
                                }
                                micOffset += numBytes;
                            }
                        } catch (Throwable e) {
                            LogManager.error(TAG, "onMicDataReceive", e);
                        }

                    }
                }

                @Override
                public void onRecordStart() {
                    // The player is resumed once the recorder reports it has started, so
                    // accompaniment and mic capture begin together.
                    if (null != player) {
                        player.resume();
                    }
                }

                @Override
                public void onRecordStop() {
                    // The writer is closed when recording stops, so the file is complete before
                    // the finish flow reads micFile.
                    if (null != micFileWriter) {
                        try {
                            micFileWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

    /**
     * Builds a scorer for type 0 songs from the note file named by mediaKey and the pitch times.
     * Load failures are only printed, and scoreEngine stays assigned.
     */
    private void createScoreEngine() {
        if (songInfo == null || songInfo.getSongType() != 0) {
            return;
        }
        scoreEngine = ScorerFactory.create();
        // check null
        if (TextUtils.isEmpty(mediaKey)) {
            // An empty key only triggers a "scoring not supported" toast on the UI thread. Loading
            // is still attempted below.
            KtvContext.runUiThread(new Runnable() {
                @Override
                public void run() {
                    MusicToast.show("当前歌曲不支持打分～");
                }
            });
        }
        try {
            scoreEngine.load(new NoteFileReader(mediaKey), pitchTimes);
            LogManager.debug(TAG, "scoreEngine create finish:");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Audio focus is requested each time the screen resumes. Losing and regaining focus is handled
     * by audioFocusListener.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        AudioMngHelper.getInstance().requestFocus();
    }

    /**
     * Noise detection is released whenever the screen stops, so it does not keep running in the
     * background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // 释放噪音检测资源
        NoiseDetectionManager.getInstance().release();
    }

    /**
     * The order matters. destroyed is set first, so late query and focus callbacks become no-ops
     * before the player is detached and released.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        destroyed = true;
        unregisterVolumeReceiver();
        // The exit toast shows only for type 0 songs, and only while showExitTip was not cleared
        // by a completed recording.
        if (showExitTip && songInfo != null) {
            if (songInfo.getSongType() == 0) {
                // 退出录唱提示
                MusicToast.show("已退出录唱");
            }
        }

        synchronized (scoreLock) {
            if (player != null) {
                // The listener is detached before release, so the player's own callbacks do not
                // run during teardown.
                player.setListener((OutputListener) null);
                player.release();
                player = null;
                songPath = null;
                // By this point player is already null, so this call stops the recorder and closes
                // the scorer, but it launches no finish flow.
                playbackListener.onPlaybackCompleted();
            }
        }

        // The query listener is cleared before the query is cancelled, so cancelling cannot
        // trigger songListener callbacks.
        SongQueryManager.getInstance().clearListener();
        SongQueryManager.getInstance().cancelCurrent();

        AudioMngHelper.getInstance().removeListener(audioFocusListener);

        AppRuntime.getInstance().unregisterReceiver2(recordActionReceiver);
    }

    /**
     * Handles the four actions registered in registerListeners: it reopens PlayActivity, restarts
     * the take while playing, toggles play and pause, or exits the app.
     */
    private final BroadcastReceiver recordActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,  Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive:action=" + action);
            switch (action) {
                case "com.lordaren.karaokewatch.RECORD_START":
                    Intent i = new Intent(context, PlayActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                    break;
                case "com.lordaren.karaokewatch.RECORD_REPLAY":
                    // Replay only happens while playing. In any other state the action is ignored.
                    if (isPlaying()) {
                        replay();
                    }
                    break;
                case "com.lordaren.karaokewatch.RECORD_PLAY_PAUSE":
                    if (isPlaying()) {
                        pause();
                    } else {
                        // Resuming from the notification requests focus first, as onResume does.
                        AudioMngHelper.getInstance().requestFocus();
                        resume();
                    }
                    break;
                case "com.lordaren.karaokewatch.CANCEL_RECORD_NOTIFICATION":
                    MusicApplication.exitApp();
                    break;

            }
        }
    };

    /**
     * 暂停播放
     */
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }


    /**
     * 重新播放
     */
    public void replay() {
        // micOffset is reset along with the restart, so mic data is written and scored again from
        // the start of the file.
        if (player != null) {
            micOffset = 0;
            player.restart();
        }
    }


    /**
     * 停止播放，释放播放器
     */
    public void stopPlay() {
        // Stops and releases under scoreLock, and also cancels any pending loading-tip timer.
        synchronized (scoreLock) {
            if (player != null) {
                player.stop();
                player.release();
            }
            cancelLoadingTipTimer();
        }
    }

    /**
     * 关闭页面
     */
    public void closePage() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 判断当前播放状态
     */
    public boolean isPlaying() {
        // 播放器状态，判断是否在播放状态
        if (player != null) {
            // With no player this returns false, so the focus and notification handlers treat the
            // state as paused.
            return player.isPlaying();
        }
        return false;
    }

    /**
     * 设置歌词开始时间
     */
    public void setLyricStartTime(int startTime) {
        LogManager.debug(TAG, "setLyricStartTime:" + startTime);
        lyricStartTime = startTime;
    }


    /**
     * A climax jump that was waiting for the lyric end time is carried out as soon as the end time
     * arrives.
     */
    public void setLyricEndTime(int endTime) {
        LogManager.debug(TAG, "setLyricEndTime:" + endTime);
        lyricEndTime = endTime;
        if (pendingClimaxJump) {
            jumpToClimax(songInfo);
        }
    }

    /**
     * set pitch times for score engine
     */
    public void setPitchTimes(int[] times) {
        // Each call builds a new score engine, so the pitch times must be set after mediaKey has
        // arrived from the query.
        pitchTimes = times;
        createScoreEngine();
    }

    /**
     * 切换原唱和伴唱
     */
    public void switchMixType() {
        if (player != null) {
            // When isMixed is false the mix type is set to 1, otherwise to 0.
            player.setMixType(!isOriginal() ? 1 : 0);
        }
    }

    /**
     * 当前是否为原唱
     */
    public boolean isOriginal() {
        if (player == null) {
            return false;
        }
        return player.isMixed();
    }

    /**
     * 播放资源信息
     */
    public SongInfoModel getSongInfo() {
        return songInfo;
    }


    /**
     * 播放歌曲
     */
    public void playSong(boolean looping) {
        // Creates a new output under scoreLock. Type 0 songs get the default output with
        // accompaniment and original-vocal sources; other types get a file output with one source
        // that plays at once.
        synchronized (scoreLock) {
            if (songInfo != null) {
                // 播放歌曲
                if (songInfo.getSongType() == 0) {
                    player = OutputFactory.createDefaultOutput();
                    player.setListener(playbackListener);
                    accompanyUrl = SongQueryHelper.getAccompPath(songInfo.getMid());
                    vocalUrl = SongQueryHelper.getOriginalPath(songInfo.getMid());
                    // The first source is accompanyUrl, the second vocalUrl. Both paths come from
                    // the song id, and accompanyUrl is later handed to the finish flow.
                    player.setSources(
                            new MediaSource(accompanyUrl, true),
                            new MediaSource(vocalUrl, true)
                    );
                    onStateFlagChanged(true);
                } else {
                    player = OutputFactory.createFileOutput();
                    player.setListener(playbackListener);
                    player.setSources(new MediaSource[]{
                            new MediaSource(songInfo.getAccompanyAudioUrl(), false)
                    });
                    // Non-type-0 songs start here directly, while type 0 songs wait for
                    // onPrepared.
                    player.play();
                    onStateFlagChanged(false);
                }
                // Preview playback loops. beginRecording passes false, so the recording ends and
                // onPlaybackCompleted can fire.
                if (looping) {
                    player.setLoopMode(1);
                }
            }
        }
    }

    /**
     * Replaces player with a stream output that plays the given list from position in list-repeat
     * mode.
     */
    public void playSongList(ArrayList<SongInfoModel> data, int position) {
        player = OutputFactory.createStreamOutput();

        // Checked on the newly created stream output, so it releases only if that output already
        // reports playing.
        if (player.isPlaying()) {
            player.release();
        }
        player.setCallback(new SongListResource(PlayMode.PLAY_MODE_LIST_REPEAT,
                data,
                position
        ));
        player.play();
    }

    /**
     * Hands beginRecording to KtvContext.run, so the 100 ms sleep and the player setup do not run
     * inside the caller.
     */
    public void startRecordingAsync() {
        KtvContext.run(() -> {
            beginRecording();
        });
    }

    /**
     * Sets up a fresh recording take: it resets offsets, prepares the scorer, replaces the preview
     * player with a non-looping one, starts the recorder, then switches the view to recording.
     */
    private void beginRecording() {
        LogManager.debug(TAG, "start record");
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Noise detection is released before the recorder starts, so the two are not recording at
        // the same time.
        NoiseDetectionManager.getInstance().release();

        playPosition = 0;
        micOffset = 0;
        LogManager.debug(TAG, "scoreEngine start");
        // Without a scorer the take still records, but onAudioData skips scoring.
        if (null != scoreEngine) {
            scoreEngine.prepare();
        } else {
            LogManager.debug(TAG, "scoreEngine empty");
        }
        LogManager.debug(TAG, "scoreEngine start end");
        synchronized (scoreLock) {
            // The old player is released and dropped before playSong, so only one output exists
            // during the take.
            if (player != null) {
                player.release();
                player.setListener((OutputListener) null);
                player = null;
            }
            playSong(false);

            if (player != null) {
                // The new output is loaded and set to mix type 0 before the recorder starts.
                // onPrepared starts playback, and onRecordStart resumes it.
                player.load();
                player.setMixType(0);

                // The recorder is rebuilt when a previous completion has cleared it, which also
                // creates a new mic file and writer.
                if (karaRecorder == null) {
                    initRecorder();
                }
                if (karaRecorder != null) {
                    if (songInfo.getSongType() == 0) {
                        karaRecorder.start();
                    }
                }
            }
        }
        // update pagemode to RECORDING
        viewModel.setShowType(PlayViewModel.ShowType.SHOW_RECORDING);
        // Must run after the show type is set to recording, because shouldSeekBack checks it. It
        // is posted to the UI thread because it posts view events.
        KtvContext.runUiThread(this::showRecordingStart);
    }
    /**
     * Posts event 1 and then either a seek event to 5 seconds before the lyrics, or event 3
     * straight away. For example, lyrics at 20000 give a type 2 event with extra 15000.
     */
    public void showRecordingStart() {
        viewModel.setPlayerEvent(new PlayerEvent(1));
        if (shouldSeekBack() && !recordingRestarting) {
            int autoSkipTime = lyricStartTime - 5000;
            PlayerEvent videoEvent = new PlayerEvent();
            videoEvent.type = 2;
            videoEvent.extra = autoSkipTime;
            viewModel.setPlayerEvent(videoEvent);
        } else {
            // 直接提示开唱
            viewModel.setPlayerEvent(new PlayerEvent(3));
        }
        // clear the flag
        recordingRestarting = false;
    }

    /**
     * True only for a type 0 song in the recording view whose lyrics start more than 5 seconds in.
     */
    private boolean shouldSeekBack() {
        return (lyricStartTime > 5000)
                && (songInfo.getSongType() == 0)
                && (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_RECORDING);
    }

    /**
     * Marks the song as type 0, closes this screen and re-enters play through PlayEnterUtil, which
     * starts a new presenter on the recording path.
     */
    public void openRecordMode() {
        songInfo.setSongType(0);
        activity.finish();
        PlayEnterUtil.enterPlay(KtvContext.getRuntime().getApplication(), songInfo);
    }

    /**
     * mark intro for record mode
     */
    private void markRecordingIntro() {
        // Posts event 1 only on the first call, and it sets the flag that stops showRecordingStart
        // from seeking back.
        if (!recordingRestarting) {
            recordingRestarting = true;
            viewModel.setPlayerEvent(new PlayerEvent(1));
        }
    }

    /**
     * 获取当前播放位置
     *
     * @return 播放的位置
     */
    public int getPlayPosition() {
        return playPosition;
    }

    public void setShowExitTip(boolean showExitTip) {
        this.showExitTip = showExitTip;
    }

    /**
     * 点击跳过前奏按钮的回调处理
     */
    public void skipPrelude() {
        LogManager.debug(TAG, "onSkipPreludeTip");
        // Seeks to 5 seconds before the lyric start, less 1 second more when seeking back applies.
        // For example, lyrics at 12345 become 11345, then 11340 after rounding down to 10 ms, and
        // the seek goes to 6340.
        int position = lyricStartTime;
        // 打分前奏跳过增加1s 偏移
        if (shouldSeekBack()) {
            position -= 1000;
        }
        position = position - position % 10;
        if (viewModel != null && viewModel.getPlayState() != null && viewModel.getPlayState().getValue() != null) {
            // When the play state is 1, the recorder is resumed before the seek, so capture
            // continues after the skip.
            if ((int) viewModel.getPlayState().getValue() == 1) {
                karaRecorder.resume();
            }
        }
        skipPreludeAction(position, 5000);
    }


    /**
     * Positions at or below countBackward are not shifted, so a 3000 ms target seeks straight to
     * 3000. Negative positions are clamped to 0.
     */
    private void skipPreludeAction(int position, int countBackward) {
        LogManager.info(TAG, "skipPreludeAction position: " + position + ", countBackward: " + countBackward);
        if (position > countBackward) {
            position = position - countBackward;
        }

        if (position < 0) {
            position = 0;
        }

        if (player != null) {
            player.seekTo(position);
        }
    }

    // 跳到高潮部分
    private void jumpToClimax(SongInfoModel model) {
        // The lyric end time must be known first. Until then the jump is deferred, and
        // setLyricEndTime retries it.
        if (lyricEndTime <= 0) {
            // 主动seek,需要lyricInfo的end,没有需要延后seek
            pendingClimaxJump = true;
            return;
        }
        if (player == null) {
            return;
        }
        LogManager.info(TAG, "jumpToClimax start");
        // When the song has a climax, it seeks to a positive climax start. Otherwise it seeks to
        // the lyric start. Either way the view model gets a PlayerStatus for the new position.
        if (model != null && model.getHasClimax()) {
            int position = model.getClimaxStart();
            LogManager.info(TAG, String.format(Locale.US,
                    "really has Climax: %d-%d, position: %d, LyricEndTime: %d",
                    model.getClimaxStart(),
                    model.getClimaxEnd(),
                    position, lyricEndTime));
            if (position > 0) {
                player.seekTo(position);
                viewModel.setPlayerStatus(new PlayerStatus(position, true));
            }
        } else {
            LogManager.info(TAG, "jumpToClimax no climax");
            int climaxStart = lyricStartTime;
            player.seekTo(climaxStart);
            viewModel.setPlayerStatus(new PlayerStatus(climaxStart, true));
        }
        pendingClimaxJump = false;
    }


    private void onStateFlagChanged(Boolean stateFlag) {
    }

    /**
     * Registered on the activity in the constructor, and unregistered in onDestroy.
     */
    private void registerVolumeReceiver() {
        volumeReceiver = new AudioMngHelper.VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        activity.registerReceiver(volumeReceiver, intentFilter);
    }

    private void unregisterVolumeReceiver() {
        if (volumeReceiver != null) {
            activity.unregisterReceiver(volumeReceiver);
        }
    }

    /**
     * 评分公式
     * f(x)=a x^2+b x+c
     * f(0)=0 f(60)=80 f(100)=100
     * f(x)=-0.008333334x^2+1.8333334x+0
     *
     * @param score origin score
     */
    private int computeRelatedScore(int score) {
        // Fits a quadratic curve through (0,0), (60,80) and (100,100) and then truncates. For
        // example, 30 gives about 47.5, which becomes 47; 60 gives 80.
        float value = score;
        return (int) (-0.008333334F * value * value + value * 1.8333334F);
    }

    /**
     * Sends operation 2 when the song is currently a favourite and 1 when it is not. It does
     * nothing while the favourite state is still unknown.
     */
    public void toggleFavourite() {
        MutableLiveData<Boolean> liveData = viewModel.getFavourite();
        if(liveData != null && liveData.getValue() != null) {
            SongInfoModel model = getSongInfo();
            if(model != null) {
                ServiceLocator.getNetwork().sendRequest(new FavCtrlRequest(model.getMid(),
                                liveData.getValue() ? 2 : 1),
                        new com.tencent.wns.request.RequestListener() {
                            @Override
                            public boolean onReply(com.tencent.wns.request.Request request, com.tencent.wns.request.Response response) {
                                // On success the cached flag is flipped, and the local favourite
                                // list is updated to match: the song is added with its name, id
                                // and singer, or removed by id.
                                boolean favoriteSong = !liveData.getValue();
                                viewModel.setFavourite(!liveData.getValue());
                                if (favoriteSong) {
                                    AccompanyItem accompanyItem = new AccompanyItem();
                                    accompanyItem.strSongName = model.getName();
                                    accompanyItem.strMid = model.getMid();
                                    accompanyItem.strSingerName = model.getSingerName();
                                    FavSongDataManager.instance.addFavSong(accompanyItem);
                                } else {
                                    FavSongDataManager.instance.delFavSong(model.getMid());
                                }
                                MusicToast.show("操作成功～");
                                return false;
                            }

                            @Override
                            public boolean onError(com.tencent.wns.request.Request request, int errorCode, String errorMessage) {
                                LogManager.error(TAG, " errorCode:" + errorCode + " errorMessage:" + errorMessage);
                                // Three specific server error codes get their own messages. Any
                                // other error falls back to a generic network message, and the
                                // favourite flag stays unchanged.
                                if (errorCode == -7019) {
                                    MusicToast.show("很抱歉，已达到收藏上限～");
                                } else if (errorCode == -7018) {
                                    MusicToast.show("很抱歉，删除失败，该收藏作品不存在～");
                                } else if (errorCode == -7015) {
                                    MusicToast.show("该歌曲已经收藏～");
                                } else {
                                    MusicToast.show("操作失败，请检查网络重试～");
                                }

                                return false;
                            }

                        });
            }
        }
    }
}
