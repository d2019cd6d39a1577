/*
 * Holds the play screen's state as LiveData holders that views observe and that player code
 * writes, one holder per value. Every setter checks whether it is running on the main looper: if
 * so it calls setValue at once, otherwise it posts the same setValue through
 * KtvContext.runUiThread, so writes from worker threads still reach observers on the UI thread.
 * Getters return the MutableLiveData itself, so callers can observe it and can also write to it
 * directly without the thread check. Each holder's getValue returns null until its setter has run
 * once.
 */
package com.lordaren.karaokewatch.module.play.viewmodel;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordaren.karaokewatch.module.play.player.model.PlayerEvent;
import com.lordaren.karaokewatch.module.play.player.model.PlayerStatus;
import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo;

import privinix.support.app.KtvContext;
import privinix.support.model.song.SongInfoModel;

public class PlayViewModel extends ViewModel {

    /**
     * Details of the current song; null until setSongInfo is first called.
     */
    private final MutableLiveData<SongInfoModel> songInfo = new MutableLiveData<>();
    /**
     * Which ShowType the screen is in; an observer attached before the first set is not called
     * until a value arrives.
     */
    private final MutableLiveData<ShowType> showType = new MutableLiveData<>();
    /**
     * Holds a ContentInfo, not a PlayerStatus, despite its name; the player status has its own
     * holder below.
     */
    private final MutableLiveData<ContentInfo> playerState = new MutableLiveData<>();
    private final MutableLiveData<Integer> progress = new MutableLiveData<>();
    private final MutableLiveData<Integer> duration = new MutableLiveData<>();
    private final MutableLiveData<Integer> volume = new MutableLiveData<>();
    /**
     * Unlike the plain state values, an event stays stored after delivery, so an observer attached
     * later, for example after the view is recreated, receives the last event again.
     */
    private final MutableLiveData<PlayerEvent> playerEvent = new MutableLiveData<>();

    private final MutableLiveData<LoadingTip> loadingTip = new MutableLiveData<>();
    private final MutableLiveData<PlayerStatus> playerStatus = new MutableLiveData<>();

    private final MutableLiveData<Boolean> noiseEnabled = new MutableLiveData<>();
    private final MutableLiveData<Integer> percent = new MutableLiveData<>();
    /**
     * playState, countdown and favourite are written from primitive int and boolean parameters and
     * autoboxed, so their setters never store null.
     */
    private final MutableLiveData<Integer> playState = new MutableLiveData<>();
    private final MutableLiveData<Integer> countdown = new MutableLiveData<>();
    private final MutableLiveData<Boolean> favourite = new MutableLiveData<>();

    // 显示类型
    public enum ShowType {
        SHOW_LOADING,//加载时的窗口显示
        SHOW_SONG_DETAIL,//点歌详情页面
        SHOW_RECORDING,
        SHOW_LISTEN_GUEST,//听歌客人
        SHOW_LISTEN_HOST,//听歌主人
        SHOW_LISTEN_BOOK,
    }

    // 加载提示
    public enum LoadingTip {
        LOADING_TIP_NONE,//不显示提示
        LOADING_TIP_NOISE
    }

    /**
     * On the main thread the value and any active observers are updated before this returns. From
     * any other thread the write is posted, so a getValue right after the call may still see the
     * old value.
     */
    public void setSongInfo(SongInfoModel songInfoModel) {
        // The branch is needed because LiveData.setValue throws when called off the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.songInfo.setValue(songInfoModel);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                songInfo.setValue(songInfoModel);
            }
        });
    }

    public MutableLiveData<SongInfoModel> getSongInfo() {
        return songInfo;
    }

    public MutableLiveData<ShowType> getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.showType.setValue(showType);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                // PlayViewModel.this is required because the parameter showType shadows the field
                // inside the Runnable; plain showType here is the enum argument.
                PlayViewModel.this.showType.setValue(showType);
            }
        });
    }

    public MutableLiveData<ContentInfo> getPlayerState() {
        return playerState;
    }

    /**
     * Same main-thread rule as setSongInfo; a null ContentInfo is stored as given.
     */
    public void setPlayerState(ContentInfo playerState) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.playerState.setValue(playerState);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.playerState.setValue(playerState);
            }
        });
    }

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    /**
     * Boxed Integer, so null passes straight through to observers, which must allow for it.
     */
    public void setProgress(Integer progress) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.progress.setValue(progress);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.progress.setValue(progress);
            }
        });
    }

    public MutableLiveData<Integer> getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.duration.setValue(duration);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.duration.setValue(duration);
            }
        });
    }

    public MutableLiveData<Integer> getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.volume.setValue(volume);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.volume.setValue(volume);
            }
        });
    }

    public MutableLiveData<PlayerEvent> getPlayerEvent() {
        return playerEvent;
    }

    /**
     * A posted event is delivered later; two events posted close together may both be set, but an
     * observer only sees each one if the UI thread dispatches between them.
     */
    public void setPlayerEvent(PlayerEvent playerEvent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.playerEvent.setValue(playerEvent);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.playerEvent.setValue(playerEvent);
            }
        });
    }

    public MutableLiveData<LoadingTip> getLoadingTip() {
        return loadingTip;
    }

    public void setLoadingTip(LoadingTip loadingTip) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.loadingTip.setValue(loadingTip);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.loadingTip.setValue(loadingTip);
            }
        });
    }

    public MutableLiveData<PlayerStatus> getPlayerStatus() {
        return playerStatus;
    }

    /**
     * Same dispatch as the other setters; this is the holder for PlayerStatus, separate from
     * playerState.
     */
    public void setPlayerStatus(PlayerStatus playerStatus) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.playerStatus.setValue(playerStatus);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.playerStatus.setValue(playerStatus);
            }
        });
    }

    public MutableLiveData<Boolean> getNoiseEnabled() {
        return noiseEnabled;
    }

    /**
     * Boxed Boolean, so null can be stored and observers must handle it.
     */
    public void setNoiseEnabled(Boolean noiseEnabled) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.noiseEnabled.setValue(noiseEnabled);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.noiseEnabled.setValue(noiseEnabled);
            }
        });
    }

    public MutableLiveData<Integer> getPercent() {
        return percent;
    }

    /**
     * No range check is done; any integer, including values outside 0 to 100, is stored as given.
     */
    public void setPercent(Integer percent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.percent.setValue(percent);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.percent.setValue(percent);
            }
        });
    }

    public MutableLiveData<Integer> getPlayState() {
        return playState;
    }

    /**
     * The int is boxed when stored, so observers of getPlayState never receive null from this
     * path.
     */
    public void setPlayState(int playState) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.playState.setValue(playState);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.playState.setValue(playState);
            }
        });
    }

    public MutableLiveData<Integer> getCountdown() {
        return countdown;
    }

    /**
     * Each call stores one value; counting down is left to the caller, which calls this once per
     * step.
     */
    public void setCountdown(int countdown) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.countdown.setValue(countdown);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.countdown.setValue(countdown);
            }
        });
    }

    public MutableLiveData<Boolean> getFavourite() {
        return favourite;
    }

    /**
     * The boolean is boxed; observers get true or false, never null, from this setter.
     */
    public void setFavourite(boolean favourite) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.favourite.setValue(favourite);
        } else KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                PlayViewModel.this.favourite.setValue(favourite);
            }
        });
    }
}
