/*
 * Holds app-wide playback state as LiveData in a single object that the player updates and views
 * observe. Each setter writes the value directly when already on the main thread, so observers see
 * it before the call returns. Otherwise it hands the write to KtvContext.runUiThread, because
 * LiveData.setValue must run on the main thread.
 */
package com.lordaren.karaokewatch.module.play.player.model

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo
import privinix.support.app.KtvContext
import privinix.support.model.song.SongInfoModel

object PlayerStateViewModel: ViewModel() {
    /**
     * Starts as PLAY_STATE_STOP, so an observer attached before any playback receives the stopped
     * state at once.
     */
    val stateLiveData = MutableLiveData<PLAY_STATE>(PLAY_STATE.PLAY_STATE_STOP)

    /**
     * Holds null until setSongInfo is first called, and setSongInfo itself only accepts a non-null
     * song.
     */
    val songLiveData = MutableLiveData<SongInfoModel?>()
    val songListLiveData = MutableLiveData<List<SongInfoModel>>()

    /**
     * Has no initial value, so observers get nothing until setContentInfo runs.
     */
    val contentLiveData = MutableLiveData<ContentInfo>()

    // Each setter updates on the main thread, posting there when called from another thread.
    fun setPlayState(state: PLAY_STATE) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stateLiveData.value = state
        } else {
            KtvContext.runUiThread {
                stateLiveData.value = state
            }
        }
    }

    fun setSongInfo(bean: SongInfoModel) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            songLiveData.value = bean
        } else {
            KtvContext.runUiThread {
                songLiveData.value = bean
            }
        }
    }

    fun setSongList(bean: List<SongInfoModel>) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            songListLiveData.value = bean
        } else {
            KtvContext.runUiThread {
                songListLiveData.value = bean
            }
        }
    }

    fun setContentInfo(contentInfo: ContentInfo) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            contentLiveData.value = contentInfo
        } else {

            KtvContext.runUiThread {
                contentLiveData.value = contentInfo
            }
        }
    }

    enum class PLAY_STATE {
        PLAY_STATE_PREPARE,
        PLAY_STATE_BUFFERING,
        PLAY_STATE_START,
        PLAY_STATE_PLAYING,
        PLAY_STATE_PAUSE,
        PLAY_STATE_STOP
    }
}
