/*
 * Declares what a player output for resource type T must supply: loading, transport commands,
 * seeking, release and status queries. The base keeps the loop mode, mix type, listener and
 * volume, and subclasses read loopMode, mixType and listener directly through package access and
 * report events to the listener.
 */
package com.lordaren.karaokewatch.module.play.player.output;

import com.lordaren.karaokewatch.module.play.player.listener.OutputListener;
import com.lordaren.karaokewatch.module.play.player.source.MediaSource;
import com.lordaren.karaokewatch.module.play.player.resource.PlayResource;

public abstract class AbstractPlayerOutput<T> {
    /**
     * isMixed is true only while this holds 1.
     */
    int mixType = 0;
    int loopMode = 0; // 重复播放
    /**
     * May stay null; the subclasses shown check it before each callback.
     */
    OutputListener listener;
    private int volume = 100;

    public AbstractPlayerOutput() {
    }

    public void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
    }

    public abstract void setCallback(PlayResource<T> model);

    public abstract void release();

    public abstract void play();

    public abstract void load();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void restart();

    public abstract long getPosition();

    public void setVolume(int volume){
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    public abstract void seekTo(int positionMs);

    public abstract void setSources(MediaSource... source);

    public void setListener(OutputListener listener) {
        this.listener = listener;
    }

    public void setMixType(int type) {
    }

    public boolean isMixed() {
        return mixType == 1;
    }


    public abstract boolean isPlaying();

    public abstract boolean isPaused();

}
