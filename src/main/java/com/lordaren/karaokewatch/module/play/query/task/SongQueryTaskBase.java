/*
 * Holds the state that song query tasks share: the song being queried, the listener that receives
 * results, a running flag and the next Task to chain.
 */
package com.lordaren.karaokewatch.module.play.query.task;

import com.lordaren.karaokewatch.module.play.query.SongQueryListener;

import privinix.support.model.song.SongInfoModel;

public class SongQueryTaskBase implements Task<SongInfoModel>{
    protected SongInfoModel songInfo;
    protected SongQueryListener callback;
    protected boolean running = false;
    protected boolean prepared = false;
    protected Task listener;

    SongQueryTaskBase(SongQueryListener callback){
        this.callback = callback;
    }

    @Override
    public void execute() {

    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    /**
     * Returns this so the call can be chained; subclasses read songInfo in execute, so it must be
     * set first.
     */
    public Task setSongInfo(SongInfoModel songInfo) {
        this.songInfo = songInfo;
        return this;
    }

    @Override
    public void cancel() {
        // Nulling callback silences every report that subclasses guard with callback != null; the
        // next task from setNext is kept.
        callback = null;
        running = false;
    }

    @Override
    public void setNext(Task listener) {
        this.listener = listener;
    }

    public SongQueryListener getCallback() {
        return callback;
    }
}
