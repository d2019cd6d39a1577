/*
 * Holds the state shown after a recording ends as LiveData: the finish stage, which starts at
 * SCORING, plus progress, score and countdown values and the current song info. LiveData.setValue
 * must run on the main thread, so each setter calls it directly when already on the main looper
 * and otherwise hands the update to KtvContext.runUiThread. Getters return the MutableLiveData
 * objects themselves, so screens can observe them and anything holding them can also write to
 * them.
 */
package com.lordaren.karaokewatch.module.publish.viewmodel;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import privinix.support.app.KtvContext;
import privinix.support.model.song.SongInfoModel;

public class FinishRecordViewModel extends ViewModel {

    private final String tag = "FinishRecordViewModel";

    public enum FinishState {
        SCORING, SCORED, SAVING, PUBLISHING, PUBLISHED
    }

    private SongInfoModel songInfo;
    private final MutableLiveData<FinishState> finishState;
    private final MutableLiveData<Integer> progress;
    private final MutableLiveData<Integer> score;
    private final MutableLiveData<Integer> countdown;

    public FinishRecordViewModel() {
        // Only the stage gets an initial value; progress, score and countdown stay unset, so their
        // observers are not called until the first setter call.
        finishState = new MutableLiveData<>(FinishState.SCORING);
        progress = new MutableLiveData<>();
        score = new MutableLiveData<>();
        countdown = new MutableLiveData<>();
    }

    public SongInfoModel getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(SongInfoModel songInfo) {
        this.songInfo = songInfo;
    }

    public MutableLiveData<FinishState> getFinishState() {
        return finishState;
    }

    /**
     * Off the main thread the value is applied later by the posted Runnable, so reading
     * getFinishState().getValue() right after this call may still return the old stage.
     */
    public void setFinishState(final FinishState state) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finishState.setValue(state);
        } else {
            KtvContext.runUiThread(new Runnable() {
                @Override
                public void run() {
                    finishState.setValue(state);
                }
            });
        }
    }

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    public void setProgress(final int value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            progress.setValue(value);
        } else {
            KtvContext.runUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.setValue(value);
                }
            });
        }
    }

    public MutableLiveData<Integer> getScore() {
        return score;
    }

    public void setScore(final int value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            score.setValue(value);
        } else {
            KtvContext.runUiThread(new Runnable() {
                @Override
                public void run() {
                    score.setValue(value);
                }
            });
        }
    }

    public MutableLiveData<Integer> getCountdown() {
        return countdown;
    }

    /**
     * Unlike setProgress and setScore this takes an Integer, so null can be published to countdown
     * observers.
     */
    public void setCountdown(final Integer value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            countdown.setValue(value);
        } else {
            KtvContext.runUiThread(new Runnable() {
                @Override
                public void run() {
                    countdown.setValue(value);
                }
            });
        }
    }
}
