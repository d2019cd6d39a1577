/*
 * Plays one URL through Android's MediaPlayer. setSources creates the player and its HandlerThread
 * if needed and posts the first source's URL, and loadMedia resets the player, sets the data
 * source and prepares it synchronously on that thread. MediaHandler runs each posted command in
 * order; resume reuses the start code and stop reuses the pause code. While playback runs, a
 * single-thread scheduled executor reports the position every progressInterval milliseconds, and
 * completion, reload and release shut it down. Start, pause and release also keep
 * BackgroundMusicMonitor.isPlayingMusic in step.
 */
package com.lordaren.karaokewatch.module.play.player.output;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lordaren.karaokewatch.module.play.monitor.BackgroundMusicMonitor;
import com.lordaren.karaokewatch.module.play.player.source.MediaSource;
import com.lordaren.karaokewatch.module.play.player.resource.PlayResource;
import com.lordaren.lib_log.LogManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import privinix.support.model.song.SongInfoModel;

/**
 * Wraps android.media.MediaPlayer. The player and its worker thread are created on the first
 * setSources after construction or release. Until then handler is null, and every queued command is dropped.
 */
public class MediaPlayerOutput extends AbstractPlayerOutput<SongInfoModel> {

    private String tag = MediaPlayerOutput.class.getSimpleName();
    private HandlerThread thread;
    /**
     * volatile because initPlayer sets it on the caller's thread while releasePlayer clears it on
     * the Player thread, and the public methods read it to decide whether to post.
     */
    private volatile MediaHandler handler;

    /**
     * null before the first setSources and after release.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept so reload can post the same URL again.
     */
    private String currentPath;

    private ScheduledExecutorService progressExecutor;
    private Runnable progressTask;
    /**
     * Read only when the executor schedules the task, so a change takes effect at the next timer
     * start, not on a running timer.
     */
    public int progressInterval = 500;


    class MediaHandler extends Handler {

        MediaHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // There is no case 6, since resume posts 0. Code 7 from stop runs pausePlayer, so the
            // player keeps its prepared media and position, and play can continue from there.
            switch (msg.what) {
                case 0:
                    startPlayer();
                    break;
                case 1:
                    pausePlayer();
                    break;

                case 2:
                    releasePlayer();
                    break;
                case 3:
                    loadMedia((String) msg.obj);
                    break;
                case 4:
                    seekPlayer(msg.arg1);
                    break;
                case 5:
                    reload();
                    break;
                case 7:
                    pausePlayer();
                    break;
                case 8:
                    restartPlayer();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    /**
     * The thread is created here but started only in initPlayer, together with the MediaPlayer;
     * after a release initPlayer replaces the finished thread.
     */
    public MediaPlayerOutput() {
        thread = new HandlerThread("Player");
    }

    /**
     * Does nothing while a MediaPlayer exists, so repeated setSources calls reuse the same player,
     * thread and handler.
     */
    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // The timer is stopped with a zero progress report, and state 3 plus onPlaybackCompleted are
            // always sent. With loopMode 1 the player restarts from the beginning, and the
            // progress timer is restarted with it.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopProgressTimer(true);
                    if (listener != null) {
                        listener.onStateChanged(3);
                        listener.onPlaybackCompleted();
                    }
                    if (loopMode == 1) {
                        mediaPlayer.start();
                        startProgressTimer();
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    notifyPrepared();
                }
            });
            // Returning false makes MediaPlayer call the OnCompletionListener after this, so an
            // error also reports state 3 and onPlaybackCompleted.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (listener != null) {
                        listener.onStateChanged(-1);
                    }
                    LogManager.debug(tag, "OnError - Error code: " + what + " Extra code: " + extra);
                    // Both switches only log names for the codes; neither changes the state
                    // reported above or the return value.
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            LogManager.debug(tag, "MEDIA_ERROR_UNKNOWN");
                            break;
                        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            LogManager.debug(tag, "MEDIA_ERROR_SERVER_DIED");
                            break;
                        case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                            LogManager.debug(tag, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                            break;
                        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            LogManager.debug(tag, "MEDIA_ERROR_TIMED_OUT");
                            break;
                        case MediaPlayer.MEDIA_ERROR_IO:
                            LogManager.debug(tag, "MEDIA_ERROR_IO");
                            break;
                        case MediaPlayer.MEDIA_ERROR_MALFORMED:
                            LogManager.debug(tag, "MEDIA_ERROR_MALFORMED");
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                            LogManager.debug(tag, "MEDIA_ERROR_UNSUPPORTED");
                            break;
                    }
                    switch (extra) {
                        case MediaPlayer.MEDIA_INFO_UNKNOWN:
                            LogManager.debug(tag, "MEDIA_INFO_UNKNOWN");
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                            LogManager.debug(tag, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            LogManager.debug(tag, "MEDIA_INFO_VIDEO_RENDERING_START");
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            LogManager.debug(tag, "MEDIA_INFO_METADATA_UPDATE");
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            LogManager.debug(tag, "MEDIA_INFO_BUFFERING_END");
                            break;
                        case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                            LogManager.debug(tag, "MEDIA_INFO_BAD_INTERLEAVING");
                            break;
                        case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                            LogManager.debug(tag, "MEDIA_INFO_NOT_SEEKABLE");
                            break;
                        case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                            LogManager.debug(tag, "MEDIA_INFO_METADATA_UPDATE");
                            break;
                    }
                    return false;
                }
            });
            // Thread.start throws IllegalThreadStateException on a thread that was started before,
            // so a thread that is not NEW is swapped out first.
            if (thread.getState() != Thread.State.NEW) {
                thread = new HandlerThread("Player");
            }
            thread.start();
            // getLooper blocks until the thread has its Looper, so the handler is set before
            // setSources posts the load.
            handler = new MediaHandler(thread.getLooper());
        }

    }

    @Override
    public void setSources(MediaSource... source) {
        // Only source[0] is read. An empty array throws ArrayIndexOutOfBoundsException after
        // initPlayer has run, and a null URL is posted and then rejected by loadMedia.
        initPlayer();
        Message msg = new Message();
        msg.what = 3;
        msg.obj = source[0].getUrl();
        currentPath = source[0].getUrl();
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void play() {
        if (handler != null)
            handler.sendEmptyMessage(0);
    }

    @Override
    public void pause() {
        if (handler != null)
            handler.sendEmptyMessage(1);
    }

    @Override
    public void resume() {
        if (handler != null)
            handler.sendEmptyMessage(0);
    }

    @Override
    public void load() {

    }

    @Override
    public void stop() {
        if (handler != null)
            handler.sendEmptyMessage(7);
    }

    @Override
    public void restart() {
        if (handler != null)
            handler.sendEmptyMessage(8);
    }

    @Override
    public void setLoopMode(int loopMode) {
        super.setLoopMode(loopMode);
    }

    @Override
    public void setCallback(PlayResource<SongInfoModel> model) {

    }

    @Override
    public long getPosition() {
        // Read on the caller's thread; returns 0 before setSources and after release.
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int positionMs) {
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = positionMs;
        if (handler != null)
            handler.sendMessage(msg);
    }

    @Override
    public void release() {
        // Does nothing before the first setSources or after a release, because handler is null
        // then.
        if (handler != null) {
            if (thread.isAlive()) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Runs on the Player thread. reset returns a reused player to idle so setDataSource is
     * accepted. prepare blocks that thread until the media is ready, so a play posted right after
     * setSources runs only once preparation finishes. Exceptions are logged and not rethrown.
     */
    private void loadMedia(String path) {
        if (TextUtils.isEmpty(path)) {
            LogManager.info(tag, "地址为空");
            return;
        }
        if (listener != null) {
            listener.onStateChanged(5);
        }
        currentPath = path;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            LogManager.error(tag, "loadMediaInPlayThread error: " + e);
        }

    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // The timer stops without a zero progress report, unlike on completion and reload.
            stopProgressTimer(false);
            BackgroundMusicMonitor.isPlayingMusic = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // quitSafely ends the thread once messages already due have run. Clearing handler
            // makes the public commands drop further calls until setSources builds a new player,
            // thread and handler.
            thread.quitSafely();
            if (handler != null) {
                handler.removeCallbacks(null);
                handler = null;
            }
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void setVolume(int volume) {
        try {
            if (mediaPlayer != null) {
                // Maps the 0–100 scale to MediaPlayer's 0.0–1.0 gain for both channels, so 50
                // becomes 0.5f; the value is not clamped.
                float n = volume / 100.0f;
                mediaPlayer.setVolume(n, n);
            }
        } catch (Exception e) {
            LogManager.error(tag, "setVolume error: "+ e);
        }

    }

    private void startPlayer() {
        if (mediaPlayer != null) {
            // A duplicate play while already playing reports nothing and leaves the timer alone.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                BackgroundMusicMonitor.isPlayingMusic = true;
                if (listener != null) {
                    listener.onStateChanged(0);
                }
                startProgressTimer();
            }
        }
    }

    /**
     * Seeks to 0 and starts playback if it is not already playing.
     */
    private void restartPlayer() {
        seekPlayer(0);
        startPlayer();
        // Set even if startPlayer did nothing because the player was missing or already playing.
        BackgroundMusicMonitor.isPlayingMusic = true;
    }

    /**
     * Synchronized with stopProgressTimer so the executor and the task are created and cleared
     * together. A task is scheduled only when none exists, so repeated starts keep one timer, and
     * its first report runs at once with delay 0.
     */
    private synchronized void startProgressTimer() {
        if (progressExecutor == null) {
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        if (progressTask == null) {
            progressTask = new Runnable() {
                @Override
                public void run() {
                    reportProgress();
                }
            };
            progressExecutor.scheduleAtFixedRate(progressTask, 0, progressInterval, TimeUnit.MILLISECONDS);
        }
    }

    public void reload() {
        if (mediaPlayer == null) {
            return;
        }
        // setSources only posts the load, so state 2 and the timer stop happen first, and the
        // load's state 5 follows later on the Player thread.
        setSources(new MediaSource[]{new MediaSource(currentPath, false)});
        if (listener != null) {
            listener.onStateChanged(2);
        }
        stopProgressTimer(true);
    }

    public void pausePlayer() {
        // The timer is left running while paused; reportProgress sends nothing then because
        // isPlaying is false.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            BackgroundMusicMonitor.isPlayingMusic = false;
            if (listener != null) {
                listener.onStateChanged(1);
            }
        }
    }

    private void reportProgress() {
        // Runs on the executor thread and sends the position in milliseconds only while the player
        // is playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int position = mediaPlayer.getCurrentPosition();
            if (listener != null) {
                listener.onProgress(position);
            }
        }
    }

    /**
     * Reports the duration, zero progress and state 4 once preparation completes, whether or not
     * playback has started.
     */
    public void notifyPrepared() {
        if (mediaPlayer != null) {
            int position = mediaPlayer.getDuration();
            if (listener != null) {
                listener.onDurationChanged(position);
                listener.onProgress(0);
                listener.onStateChanged(4);
            }
        }
    }

    public void seekPlayer(int positionMs) {
        if (mediaPlayer != null) {
            // The target goes straight to MediaPlayer.seekTo without a range check; with no player
            // the seek is dropped.
            mediaPlayer.seekTo(positionMs);
        }
    }

    private synchronized void stopProgressTimer(boolean notify) {
        // shutdownNow cancels the repeating task, and clearing both fields lets the next
        // startProgressTimer build a fresh executor. The zero progress report is sent only if a
        // timer was running.
        if (progressExecutor != null) {
            progressExecutor.shutdownNow();
            progressExecutor = null;
            progressTask = null;
            if (notify) {
                if (listener != null) {
                    listener.onProgress(0);
                }
            }
        }
    }
}
