/*
 * Runs one timed round of the speed game. A 90-second Timer counts down, and each answer is scored
 * against the selected chapter and then triggers a fetch of the next chapter. When time runs out,
 * the right count is sent to the server and the state switches to FINISH. Answers are throttled by
 * canAnswer, which a Handler on its own background thread reopens one second later. The counters
 * live in finishData, which restartGame replaces with a fresh instance.
 */
package com.lordaren.karaokewatch.module.speedgame.viewmodel

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import com.lordaren.karaokewatch.common.AutoUnregisterViewModel
import com.lordaren.karaokewatch.module.speedgame.SpeedGameRepository
import com.lordaren.karaokewatch.module.speedgame.data.LimitTimeAnswerRequest
import com.lordaren.karaokewatch.module.speedgame.data.SpeedGameFinishData
import com.lordaren.karaokewatch.module.speedgame.data.SpeedGameState
import com.lordaren.lib_log.LogManager
import java.util.Timer
import java.util.TimerTask
import privinix.support.app.KtvContext
import pelvoro.LimitTimeAnswerRsp
import pelvoro.SinglePlayChapter

class SpeedGameViewModel : AutoUnregisterViewModel() {
    var selectedChapter: SinglePlayChapter? = null

    var playerViewModel: SpeedGamePlayerViewModel? = null

    private var countDownTimer: Timer? = null
    private var countDownTask: TimerTask? = null

    /**
     * Set by finishGame so that late answers are ignored; cleared again when a countdown starts.
     */
    private var isStopped = false

    /**
     * Right and wrong counts build up here during play; progress and answerRsp are filled in only
     * when the game finishes.
     */
    var finishData = SpeedGameFinishData(null, 0, "90s", 0, 0)

    val stateLiveData = MutableLiveData(SpeedGameState.SPEED_GAME_WELCOME)
    val countDownLiveData = MutableLiveData(0)
    /**
     * Set to 1 after a right answer and 2 after a wrong one; it stays 0 until the first answer.
     */
    val answerResultLiveData = MutableLiveData(0)

    private var canAnswer = true

    private val handlerThread = HandlerThread("SpeedGame").apply {
        start()
    }
    private val handler = PlayHandler(handlerThread.looper)

    /**
     * Must run on the main thread, since the LiveData values are set directly.
     */
    fun submitAnswer(answer: Int) {
        if (!canAnswer || isStopped) return
        canAnswer = false
        // answering is re-enabled by the handler after one second
        handler.sendEmptyMessageDelayed(0, 1000L)
        // With no chapter selected nothing is counted, but playback still stops and the next
        // chapter is still requested.
        selectedChapter?.let { chapter ->
            if (answer == chapter.sCorrectAnswer.toInt()) {
                finishData.rightCount += 1
                answerResultLiveData.value = 1
            } else {    //答错
                finishData.wrongCount += 1
                answerResultLiveData.value = 2
            }
        }
        playerViewModel?.stopPlayback()
        playerViewModel?.requestChapter()
    }

    fun startCountDown() {
        // Each call restarts from 90 and cancels any earlier Timer, so two countdowns do not run
        // together.
        countDownLiveData.value = 90
        countDownTimer?.cancel()
        countDownTimer?.purge()
        countDownTimer = Timer()
        countDownTask = object : TimerTask() {
            override fun run() {
                LogManager.debug("SpeedGameViewModel", "count time:${countDownLiveData.value}")
                // Runs on the Timer thread, so the decrement is posted to the UI thread, and a
                // value of 0 or null ends the game instead. Starting from 90, ninety one-second
                // ticks bring it to 0.
                countDownLiveData.value?.takeIf { it > 0 }?.let {
                    KtvContext.runUiThread {
                        countDownLiveData.value = it - 1
                    }
                    if (countDownLiveData.value == 0) {
                        finishGame()
                    }
                } ?: finishGame()
            }
        }
        // The first tick comes after one second, then one follows every second.
        countDownTimer?.schedule(countDownTask, 1000, 1000)
        isStopped = false
    }

    fun finishGame() {
        // Blocks further answers before the result request goes out.
        isStopped = true
        playerViewModel?.stopPlayback()
        countDownTimer?.cancel()
        object : LimitTimeAnswerRequest(finishData.rightCount) {
            override fun onSuccess(response: LimitTimeAnswerRsp) {
                finishData.answerRsp = response
                // share of right answers in percent
                finishData.progress = (finishData.rightCount * 1.0 / (finishData.rightCount + finishData.wrongCount) * 100).toInt()
                KtvContext.runUiThread {
                    stateLiveData.value = SpeedGameState.SPEED_GAME_FINISH
                }
            }

            // On failure the round still finishes with the local counts, but answerRsp stays null.
            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug("SpeedGameViewModel", "errCode: $errCode, errMsg: $errMsg")
                finishData.progress = (finishData.rightCount * 1.0 / (finishData.rightCount + finishData.wrongCount) * 100).toInt()
                KtvContext.runUiThread {
                    stateLiveData.value = SpeedGameState.SPEED_GAME_FINISH
                }
            }
        }.register(this@SpeedGameViewModel)
    }

    /**
     * Runs on the SpeedGame HandlerThread; message 0, sent by submitAnswer, reopens answering.
     */
    inner class PlayHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg?.what) {
                0 -> {
                    canAnswer = true
                }
            }
        }
    }

    /**
     * Starts a new 90-second countdown, resets the repository and shows the play state, then
     * discards the old round's counts by creating a fresh finishData.
     */
    fun restartGame() {
        startCountDown()
        SpeedGameRepository.reset()
        stateLiveData.value = SpeedGameState.SPEED_GAME_PLAY
        finishData = SpeedGameFinishData(null, 0, "90s", 0, 0)
    }

    companion object {
    }

    /**
     * Stops the timer, drops any pending answer unlock and ends the background thread once its
     * queue drains.
     */
    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        handlerThread.quitSafely()
    }
}
