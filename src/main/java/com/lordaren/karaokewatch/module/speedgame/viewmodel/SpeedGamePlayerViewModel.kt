/*
 * Player for the speed game: each chapter request goes through SpeedGameRepository.nextChapter,
 * and a fetched chapter is published on chapterLiveData for observers. SpeedGameViewModel calls
 * stopPlayback and then requestChapter after every answer.
 */
package com.lordaren.karaokewatch.module.speedgame.viewmodel

import com.lordaren.karaokewatch.common.GuessGamePlayer
import com.lordaren.karaokewatch.module.play.request.JceCallback
import com.lordaren.karaokewatch.module.speedgame.SpeedGameRepository
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import privinix.support.app.KtvContext
import privinix.support.utils.MusicToast
import pelvoro.SinglePlayChapter

class SpeedGamePlayerViewModel : GuessGamePlayer() {

    private val TAG = "SpeedGamePlayerViewModel"

    fun getTag(): String {
        return TAG
    }

    override fun requestChapter() {
        // The player passes itself to the repository along with a callback that handles both
        // outcomes.
        SpeedGameRepository.nextChapter(this, object : JceCallback<SinglePlayChapter> {
            override fun onSuccess(data: SinglePlayChapter) {
                // Switches to the UI thread because the LiveData value is set directly.
                KtvContext.runUiThread {
                    chapterLiveData.value = data
                }
            }
            // On failure no chapter is published; the error is logged and a toast is shown.
            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(getTag(), "errCode:$errCode errMsg:$errMsg")
                MusicToast.show(AppRuntime.getString2(R.string.game_request_failure))
            }

        })
    }



}
