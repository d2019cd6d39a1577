package com.lordaren.karaokewatch.module.play.player.output;

import android.text.TextUtils;

import com.lordaren.karaokewatch.module.play.player.interceptor.GetDetailInterceptor;
import com.lordaren.karaokewatch.module.play.player.interceptor.GetUrlInterceptor;
import com.lordaren.karaokewatch.module.play.player.interceptor.InterceptorChain;
import com.lordaren.karaokewatch.module.play.player.interceptor.SongInfoInterceptor;
import com.lordaren.karaokewatch.module.play.player.listener.PlayerListener;
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel;
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel.PLAY_STATE;
import com.lordaren.karaokewatch.module.play.player.resource.PlayResource;
import com.lordaren.karaokewatch.module.play.player.source.MediaSource;
import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo;
import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;
import java.util.Arrays;

import privinix.support.model.song.SongInfoModel;

/**
 * Streams the songs of a play list one after the other: for each song the detail and URL requests
 * run through the interceptor chain, then a MediaPlayerOutput plays its accompaniment URL. The
 * state, song and lyric files are published to PlayerStateViewModel; at the end of a song the
 * resource gives the next one.
 */
public class ListenPlayer extends AbstractPlayerOutput<SongInfoModel> {
    private static final String TAG = "ListenPlayer";

    private PlayResource<SongInfoModel> resource;
    private MediaPlayerOutput output;
    private volatile SongInfoModel currentSong;
    private volatile PLAY_STATE playState = PLAY_STATE.PLAY_STATE_STOP;
    /** Counts the songs started, so the replies for an earlier song are dropped. */
    private int generation;

    @Override
    public void setCallback(PlayResource<SongInfoModel> model) {
        resource = model;
    }

    /** Plays the resource's current song. */
    public void requestPlay() {
        if (resource != null) {
            start(resource.current());
        }
    }

    @Override
    public void play() {
        if (output != null && playState == PLAY_STATE.PLAY_STATE_PAUSE) {
            resume();
        } else {
            requestPlay();
        }
    }

    /** Drops the song being played and its output. */
    public synchronized void requestReset() {
        generation++;
        releaseOutput();
        currentSong = null;
    }

    public void requestStopAndNext() {
        if (resource != null) {
            start(resource.next());
        }
    }

    public void requestStopAndPrev() {
        if (resource != null) {
            start(resource.previous());
        }
    }

    public void pauseOnAudioFocusLoss() {
        pause();
    }

    /** Stops listening, so the karaoke page has the audio. */
    public void enterKaraokeMode() {
        stop();
    }

    @Override
    public synchronized void pause() {
        if (output != null && playState == PLAY_STATE.PLAY_STATE_PLAYING) {
            output.pause();
            setPlayState(PLAY_STATE.PLAY_STATE_PAUSE);
        }
    }

    @Override
    public synchronized void resume() {
        if (output != null && playState == PLAY_STATE.PLAY_STATE_PAUSE) {
            output.resume();
            setPlayState(PLAY_STATE.PLAY_STATE_PLAYING);
        }
    }

    @Override
    public synchronized void stop() {
        generation++;
        releaseOutput();
        setPlayState(PLAY_STATE.PLAY_STATE_STOP);
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public void load() {
    }

    @Override
    public synchronized void restart() {
        if (output != null) {
            output.restart();
        }
    }

    @Override
    public synchronized void seekTo(int positionMs) {
        if (output != null) {
            output.seekTo(positionMs);
        }
    }

    @Override
    public void setSources(MediaSource... source) {
    }

    @Override
    public synchronized void setVolume(int volume) {
        super.setVolume(volume);
        if (output != null) {
            output.setVolume(volume);
        }
    }

    @Override
    public boolean isPlaying() {
        return playState == PLAY_STATE.PLAY_STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return playState == PLAY_STATE.PLAY_STATE_PAUSE;
    }

    public PLAY_STATE getPlayState() {
        return playState;
    }

    public SongInfoModel getCurrentSong() {
        return currentSong;
    }

    public int getCurrentIndex() {
        return resource != null ? resource.getCurrentIndex() : -1;
    }

    @Override
    public synchronized long getPosition() {
        return output != null ? output.getPosition() : 0;
    }

    public ArrayList<SongInfoModel> getPlaylistSongs() {
        return resource != null ? resource.getSongList() : null;
    }

    private synchronized void start(SongInfoModel song) {
        final int id = ++generation;
        releaseOutput();
        currentSong = song;
        if (song == null) {
            setPlayState(PLAY_STATE.PLAY_STATE_STOP);
            return;
        }
        LogManager.debug(TAG, "start " + song.getMid());
        setPlayState(PLAY_STATE.PLAY_STATE_PREPARE);
        PlayerStateViewModel.INSTANCE.setSongInfo(song);
        new InterceptorChain(Arrays.asList(new GetDetailInterceptor(), new GetUrlInterceptor()), 0, song,
                new InterceptorChain.ChainListener() {
                    @Override
                    public void onChainEnd() {
                        if (isCurrent(id)) {
                            // The detail reply has filled in the name and singer.
                            PlayerStateViewModel.INSTANCE.setSongInfo(song);
                        }
                        playUrl(id, song);
                    }

                    @Override
                    public void onContentInfo(ContentInfo contentInfo) {
                        if (isCurrent(id)) {
                            PlayerStateViewModel.INSTANCE.setContentInfo(contentInfo);
                            if (listener != null) {
                                listener.onContentInfo(contentInfo);
                            }
                        }
                    }

                    @Override
                    public void onInterceptorStart(SongInfoInterceptor interceptor) {
                    }

                    @Override
                    public void onInterceptorEnd(SongInfoInterceptor interceptor) {
                    }
                }).onSuccess();
    }

    private synchronized boolean isCurrent(int id) {
        return id == generation;
    }

    private synchronized void playUrl(final int id, SongInfoModel song) {
        if (!isCurrent(id)) {
            return;
        }
        String url = song.getAccompanyAudioUrl();
        if (TextUtils.isEmpty(url)) {
            LogManager.error(TAG, "no url for " + song.getMid());
            setPlayState(PLAY_STATE.PLAY_STATE_STOP);
            return;
        }
        final MediaPlayerOutput media = new MediaPlayerOutput();
        media.setListener(new PlayerListener() {
            @Override
            public void onStateChanged(int state) {
                // 0 started, 1 paused, 3 ended, -1 error
                if (state == 0 && isCurrent(id)) {
                    setPlayState(PLAY_STATE.PLAY_STATE_START);
                    setPlayState(PLAY_STATE.PLAY_STATE_PLAYING);
                }
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }

            @Override
            public void onProgress(int position) {
                if (listener != null) {
                    listener.onProgress(position);
                }
            }

            @Override
            public void onPlaybackCompleted() {
                if (listener != null) {
                    listener.onPlaybackCompleted();
                }
                if (isCurrent(id) && resource != null) {
                    start(resource.next());
                }
            }
        });
        output = media;
        media.setSources(new MediaSource(url, false));
        media.setVolume(getVolume());
        media.play();
        setPlayState(PLAY_STATE.PLAY_STATE_BUFFERING);
        if (listener != null) {
            listener.onSongPath(url);
        }
    }

    private void releaseOutput() {
        if (output != null) {
            output.setListener(null);
            output.release();
            output = null;
        }
    }

    private void setPlayState(PLAY_STATE state) {
        playState = state;
        PlayerStateViewModel.INSTANCE.setPlayState(state);
    }
}
