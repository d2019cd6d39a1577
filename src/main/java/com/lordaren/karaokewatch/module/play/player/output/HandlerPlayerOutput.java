/*
 * Drives a KaraPlaybackPlayer from a HandlerThread started in the constructor: each public command
 * posts a numbered message, and ControllerHandler runs the matching step on that thread in the
 * order posted. setSources stores the main and backup MediaSource and posts player creation.
 * createPlayer prepares the player, applies mixType, and attaches a FilePcmListener on a new
 * PcmUtils file if load was called first. Player callbacks return through listener2 as
 * OutputListener calls, and starting, pausing, stopping and releasing keep
 * BackgroundMusicMonitor.isPlayingMusic in step.
 */
package com.lordaren.karaokewatch.module.play.player.output;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.lordaren.karaokewatch.module.play.monitor.BackgroundMusicMonitor;
import com.lordaren.karaokewatch.module.play.player.KaraPlaybackPlayer;
import com.lordaren.karaokewatch.module.play.player.PlaybackListener;
import com.lordaren.karaokewatch.module.play.player.data.DataSource2;
import com.lordaren.karaokewatch.module.play.player.source.MediaSource;
import com.lordaren.karaokewatch.module.play.player.interceptor.FilePcmListener;
import com.lordaren.karaokewatch.module.play.player.interceptor.PcmListener;
import com.lordaren.karaokewatch.module.play.player.model.PlayerModel;
import com.lordaren.karaokewatch.module.play.player.resource.PlayResource;
import com.lordaren.karaokewatch.module.quiz.PcmUtils;
import com.lordaren.lib_log.LogManager;

import java.io.File;

import privinix.support.model.song.SongInfoModel;

public class HandlerPlayerOutput extends AbstractPlayerOutput<SongInfoModel> {

    private String tag = HandlerPlayerOutput.class.getSimpleName();
    private HandlerThread thread;
    private ControllerHandler handler;
    private KaraPlaybackPlayer player;
    /**
     * Set when load runs before any player exists; createPlayer attaches the deferred PCM listener
     * and clears it.
     */
    private boolean loadPending;

    private File currentFile;
    /**
     * A one-source setSources leaves any earlier backupSource in place, and setMixType refuses
     * changes while it is null.
     */
    private MediaSource mainSource;
    private MediaSource backupSource;


    class ControllerHandler extends Handler {
        ControllerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each step below runs on the Player thread one message at a time, so these steps
            // never interleave with each other; unknown codes are ignored.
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
                    createPlayer();
                    break;
                case 4:
                    seekPlayer(msg.arg1);
                    break;
                case 5:
                    reload();
                    break;
                case 6:
                    resumePlayer();
                    break;
                case 7:
                    stopPlayer();
                    break;
                case 8:
                    restartPlayer();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Messages posted after release are not handled, because the thread has quit and no new one is
     * made.
     */
    public HandlerPlayerOutput() {
        thread = new HandlerThread("Player");
        initWorker();
    }

    private void initWorker() {
        thread.start();
        // getLooper blocks until the new thread has prepared its Looper, so the handler is usable
        // as soon as the constructor returns.
        handler = new ControllerHandler(thread.getLooper());
    }

    @Override
    public void setSources(MediaSource... source) {
        // Sources past the second are ignored. With an empty array the stored sources stay as they
        // were and creation is still posted; createPlayer just logs and returns if both are null.
        if (source.length > 1) {
            mainSource = source[0];
            backupSource = source[1];
        } else if (source.length == 1) {
            mainSource = source[0];
        }
        // Posted even when a player exists; createPlayer then keeps that player with its old
        // sources and only reports state 5.
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    @Override
    public void play() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void pause() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void resume() {
        handler.sendEmptyMessage(6);
    }

    @Override
    public void stop() {
        handler.sendEmptyMessage(7);
    }

    @Override
    public void restart() {
        handler.sendEmptyMessage(8);
    }

    @Override
    public synchronized void load() {
        if (player == null) {
            loadPending = true;
            return;
        }
        player.addListeners(new PcmListener[]{new FilePcmListener(currentFile)});
    }

    @Override
    public long getPosition() {
        if (player != null) {
            return player.getPosition();
        }
        return 0;
    }

    @Override
    public void setVolume(int volume) {
        // Runs on the caller's thread and changes nothing without a player; player errors are
        // logged, not thrown.
        try {
            if (player != null) {
                player.setVolume2(volume);
            }
        } catch (Exception e) {
            LogManager.error(tag, "setVolume error: " + e);
        }

    }

    @Override
    public void seekTo(int positionMs) {
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = positionMs;
        handler.sendMessage(msg);
    }

    @Override
    public void release() {
        // After the thread has quit, nothing is posted, so a second release does nothing.
        if (thread.isAlive()) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Synchronized with load. State 5 is reported whenever a source is present, but a player is
     * built only if none exists.
     */
    private synchronized void createPlayer() {
        if (mainSource == null && backupSource == null) {
            LogManager.info(tag, "地址为空");
            return;
        }
        if (listener != null) {
            listener.onStateChanged(5);
        }
        if (player == null) {
            player = new KaraPlaybackPlayer(mainSource, backupSource);
            player.addErrorListener(listener2);
            player.prepare(new DataSource2() {
                @Override
                public void onPrepared(PlayerModel model) {
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });
            // One new PCM file per player. When it is null, onSongPath is skipped, and a later
            // load hands null to FilePcmListener.
            currentFile = PcmUtils.createAccomPcmFile();
            // KaraPlaybackPlayer.setVolume takes the mix type here; loudness goes through
            // setVolume2 in this class's setVolume.
            player.setVolume(mixType);
            if (loadPending) {
                player.addListeners(
                        new PcmListener[]{new FilePcmListener(currentFile)}
                );
                loadPending = false;
            }
            if (listener != null&& currentFile != null) {
                listener.onSongPath(currentFile.getPath());
            }

        }
    }


    @Override
    public void setMixType(int mixType) {
        // Runs on the caller's thread. With no player yet, the stored value is applied by the next
        // createPlayer.
        if (this.mixType == mixType) {
            LogManager.debug(tag, "same type");
            return;
        }
        if (backupSource == null) {
            LogManager.debug(tag, "mOriginTrack is empty");
            return;
        }
        this.mixType = mixType;
        if (player != null) {
            player.setVolume(mixType);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            BackgroundMusicMonitor.isPlayingMusic = false;
        }
        // Clearing every queued message after quitSafely drops commands that were posted before
        // release but had not yet run, and the thread then ends.
        thread.quitSafely();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.state.isInState(new int[]{16});
    }

    @Override
    public boolean isPaused() {
        if (player == null) {
            return false;
        }
        return player.state.isInState(new int[]{32});
    }

    private void startPlayer() {
        if (player != null) {
            player.start2();
            BackgroundMusicMonitor.isPlayingMusic = true;
        }
        // State 0 is reported even without a player, as in restartPlayer; resumePlayer does the
        // same with state 6.
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.resume();
            BackgroundMusicMonitor.isPlayingMusic = true;
        }
        if (listener != null) {
            listener.onStateChanged(6);
        }
    }

    /**
     * Rewinds the existing player instead of rebuilding it.
     */
    private void restartPlayer() {
        if (player != null) {
            player.rewind();
            BackgroundMusicMonitor.isPlayingMusic = true;
        }
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    /**
     * Posts a new create message with the same sources, so an existing player is kept. State 2 is
     * reported before that message runs, and state 5 follows.
     */
    public void reload() {
        setSources(mainSource, backupSource);
        if (listener != null) {
            listener.onStateChanged(2);
        }
    }

    /**
     * Pause calls the player's stop, and resumePlayer later calls resume on the same instance.
     */
    public void pausePlayer() {
        if (player != null) {
            player.stop();
            BackgroundMusicMonitor.isPlayingMusic = false;
        }
        if (listener != null) {
            listener.onStateChanged(1);
        }
    }

    /**
     * Releases the player and drops the reference, so createPlayer can build a new one.
     */
    public void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
            BackgroundMusicMonitor.isPlayingMusic = false;
        }
        // State 3 is the same code that onComplete and onStop report.
        if (listener != null) {
            listener.onStateChanged(3);
        }
    }

    public void seekPlayer(int positionMs) {
        // A seek with no player is dropped, not kept for the next player.
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    /**
     * Maps KaraPlaybackPlayer callbacks onto OutputListener. Progress forwards bufferedSize, not
     * position. onSeek is forwarded as onError, and onStopped as onEndPlayTime.
     */
    PlaybackListener listener2 = new PlaybackListener() {
        @Override
        public void onProgressUpdate(int bufferedSize, int position) {
            if (listener != null) {
                listener.onProgress(bufferedSize);
            }
        }

        @Override
        public void onComplete() {
            LogManager.debug(tag, "onComplete");
            if (listener != null) {
                listener.onStateChanged(3);
            }
            // Looping posts a restart message instead of calling onPlaybackCompleted. State 3 is reported
            // either way.
            if (loopMode == 1) {
                restart();
            } else {
                if (listener != null) {
                    listener.onPlaybackCompleted();
                }
            }
        }

        @Override
        public void onStop() {
            // There is no loop check here, so a stop always ends with onPlaybackCompleted rather
            // than a restart.
            LogManager.debug(tag, "onStop");
            if (listener != null) {
                listener.onStateChanged(3);
            }
            if (listener != null) {
                listener.onPlaybackCompleted();
            }
        }

        @Override
        public void onSeek(int ms) {

            LogManager.debug(tag, "onError:" + ms);
            if (listener != null) {
                listener.onError(ms);
            }
        }

        @Override
        public void onStopped(long ms) {
            if (listener != null) {
                listener.onEndPlayTime(ms);
            }
        }
    };

    @Override
    public void setCallback(PlayResource<SongInfoModel> model) {

    }
}
