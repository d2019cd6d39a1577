/*
 * Loads and plays a song segment for a guessing game, and falls back to a backup question when no
 * playable audio is found. loadSong chains a segment request, a URL request and a
 * GameResourceTask. The last of these stores the local audio path and calls playSong if the
 * chapter has not changed in the meantime. requestBackupChapter instead posts a replacement
 * chapter to chapterLiveData, at most twice in a row for the same chapter. The async callbacks
 * check the destroyed and stopped flags, so results that arrive after onCleared or stopPlayback
 * are dropped; the next loadSong resets stopped.
 */
package com.lordaren.karaokewatch.common

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.MutableLiveData
import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.module.game.data.BackupQuestionRequest
import com.lordaren.karaokewatch.module.game.data.PriviNixUrlRequest
import com.lordaren.karaokewatch.module.game.data.RelayGameSegmentRequest
import com.lordaren.karaokewatch.module.play.player.OutputFactory
import com.lordaren.karaokewatch.module.play.player.listener.PlayerListener
import com.lordaren.karaokewatch.module.play.player.source.MediaSource
import com.lordaren.karaokewatch.module.play.player.output.AbstractPlayerOutput
import com.lordaren.karaokewatch.module.play.query.SongQueryAdapter
import com.lordaren.karaokewatch.module.play.query.task.GameResourceTask
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import com.lordaren.lib_log.LogManager
import privinix.support.model.song.SongInfoModel
import privinix.support.utils.MusicToast
import pelvoro.GetBackupQuestionRsp
import pelvoro.SinglePlayChapter
import bratarel.GetRelayGameSegmentRsp
import bratarel.PriviNixGetUrlRsp
import calnoto.constant.EventCodes
import calnoto.event.EventReporter

abstract class GuessGamePlayer : AutoUnregisterViewModel() {
    /**
     * Counts backup requests for the chapter held in lastChapter; a usable segment response resets
     * the two to 0 and -1.
     */
    private var retryTime = 0
    private var player: AbstractPlayerOutput<SongInfoModel>? = null
    /**
     * Written by onSongReady and read by playSong as the media source path.
     */
    private var audioPath: String? = null
    private var priviNixMid: String? = null
    private var destroyed = false
    private var stopped = false
    private var lastChapter = -1

    private val progress = MutableLiveData(7)

    val chapterLiveData = MutableLiveData<SinglePlayChapter?>(null)

    /**
     * One-based chapter number: iChapter 2 gives 3, and no chapter yet gives 0.
     */
    fun getCurrentChapter() = (chapterLiveData.value?.iChapter ?: -1) + 1

    /**
     * Asks for the next chapter; players that draw their questions from a queue override it.
     */
    open fun requestChapter() {}

    /**
     * Clears stopped first so that an earlier stopPlayback does not drop this load's callbacks;
     * startTime measures the time until the URL response arrives.
     */
    fun loadSong(mid: String) {
        stopped = false
        val startTime = System.currentTimeMillis()
        object : RelayGameSegmentRequest(mid) {
            override fun onSuccess(rsp: GetRelayGameSegmentRsp) {
                val currChapter = getCurrentChapter()

                LogManager.debug(
                    "GuessGameRepository",
                    "strPriviNixName: ${rsp.strPriviNixName}, currChapter:$currChapter"
                )
                LogManager.debug("GuessGameRepository", "strAccFileMid:${rsp.strAccFileMid}")
                LogManager.debug("GuessGameRepository", "strOriFileMid:${rsp.strOriFileMid}")
                LogManager.debug("GuessGameRepository", "strPriviNixMid:${rsp.strPriviNixMid}")
                LogManager.debug("GuessGameRepository", "strSegmentMid:${rsp.strSegmentMid}")
                // Without an accompaniment mid the segment cannot be loaded, so a backup question
                // is requested instead.
                if (rsp.strAccFileMid.isNullOrEmpty()) {
                    requestBackupChapter(mid)
                    return
                }
                retryTime = 0
                lastChapter = -1

                // Captured so that onSongReady can tell whether chapterLiveData moved on while the
                // audio was loading.
                val requestChapter = getCurrentChapter()
                priviNixMid = rsp.strPriviNixMid
                object : PriviNixUrlRequest(
                    rsp.strPriviNixMid!!,
                    rsp.strAccFileMid!!,
                    rsp.strOriFileMid!!,
                    0,
                    "",
                    0
                ) {
                    override fun onSuccess(urlRsp: PriviNixGetUrlRsp) {
                        EventReporter.createForCode(EventCodes.load_time_query)
                            .putParam("uid", UserManager.getInstance().uid)
                            .putParam(
                                "time",
                                (System.currentTimeMillis() - startTime).toString()
                            )
                            .report2()

                        // The load time is reported first, then the result is dropped if the
                        // player was cleared or stopped during the request.
                        if (destroyed || stopped) {
                            return
                        }

                        LogManager.debug(
                            "GuessGameRepository",
                            "song_url:${urlRsp.song_url}"
                        )
                        LogManager.debug(
                            "GuessGameRepository",
                            "accompany_url:${urlRsp.accompany_url}"
                        )
                        val songInfo = SongInfoModel()
                        songInfo.mid = rsp.strPriviNixMid
                        songInfo.originalAudioUrl = urlRsp.song_url

                        // Only the original song URL is passed on, so an empty one falls back to a
                        // backup question, just as a missing accompaniment mid does.
                        if (urlRsp.song_url.isNullOrEmpty()) {
                            requestBackupChapter(mid)
                            return
                        }

                        val time = System.currentTimeMillis()
                        GameResourceTask(object : SongQueryAdapter() {
                            override fun onSongReady(songInfo: SongInfoModel?) {
                                if (destroyed || stopped) {
                                    return
                                }
                                EventReporter.createForCode(EventCodes.load_time_play)
                                    .putParam("uid", UserManager.getInstance().uid)
                                    .putParam(
                                        "time",
                                        (System.currentTimeMillis() - time).toString()
                                    )
                                    .report2()

                                audioPath = songInfo?.originalAudioFilePath

                                // Plays only if the chapter is unchanged; otherwise audioPath is
                                // still replaced, but nothing starts.
                                if (requestChapter == getCurrentChapter()) {
                                    playSong()
                                } else {
                                    LogManager.error(
                                        "GuessGameRepository",
                                        "chapter changed, before:$requestChapter" +
                                                " after:${getCurrentChapter()}"
                                    )
                                }
                            }

                            override fun onError(errCode: Int, errMsg: String?) {
                                super.onError(errCode, errMsg)
                                LogManager.debug(
                                    "GuessGameRepository",
                                    "errCode:$errCode errMsg:$errMsg"
                                )
                                MusicToast.show(
                                    AppRuntime.getString2(R.string.game_request_failure)
                                )
                            }
                        }).setSongInfo(songInfo).execute()
                    }

                    override fun onFailure(errCode: Int, errMsg: String?) {
                        LogManager.debug(
                            "GuessGameRepository",
                            "errCode:$errCode errMsg:$errMsg"
                        )
                        MusicToast.show(
                            AppRuntime.getString2(R.string.game_request_failure)
                        )
                    }
                }.register(this@GuessGamePlayer)
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(
                    "GuessGameRepository",
                    "errCode:$errCode errMsg:$errMsg"
                )
                // Error codes below -10000, for example -10001, fall back to a backup question;
                // others, such as -1, only show a failure toast.
                if (errCode < -10000) {
                    requestBackupChapter(mid)
                } else {
                    MusicToast.show(
                        AppRuntime.getString2(R.string.game_request_failure)
                    )
                }
            }
        }.register(this)
    }

    private fun requestBackupChapter(songMid: String?) {
        // 从0开始
        val currChapter = getCurrentChapter() - 1
        // Counts calls per chapter: the first call for a chapter sets retryTime to 1, the second
        // sets it to 2, and the third reaches 3 and stops with a toast. At most two backup
        // requests therefore go out for one chapter, unless a usable segment response resets the
        // counters in between.
        if (lastChapter == currChapter) {
            retryTime++
        } else {
            lastChapter = currChapter
            retryTime = 1
        }
        LogManager.debug(
            "GuessGameRepository",
            "requestBackupChapter currChapter: $currChapter, retryTime: $retryTime"
        )
        if (retryTime >= 3) {
            LogManager.debug(
                "GuessGameRepository",
                "requestBackupChapter retry limit exceeded"
            )
            MusicToast.show(
                AppRuntime.getString2(R.string.game_request_failure)
            )
            return
        }
        // A null song mid is sent as an empty string. The response chapter is posted rather than
        // set, so the callback may run on any thread.
        object : BackupQuestionRequest(currChapter, songMid ?: "") {
            override fun onSuccess(rsp: GetBackupQuestionRsp) {
                chapterLiveData.postValue(rsp.chapter)
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(
                    "GuessGameRepository",
                    "GetBackupQuestionRequest errCode:$errCode errMsg:$errMsg"
                )
                MusicToast.show(
                    AppRuntime.getString2(R.string.game_request_failure)
                )
            }
        }.register(this)
    }

    /**
     * Replaces any previous player with a new one that starts muted: setVolume(0) follows
     * setSources, and playback begins in onPrepared. A state of 0 fades the volume from 0 to 100,
     * and a state of 3 mutes it again.
     */
    fun playSong() {
        player?.release()
        player = OutputFactory.createDefaultOutput()
        player?.setLoopMode(1)
        player?.setListener(object : PlayerListener() {
            override fun onPrepared() {
                player?.play()
            }

            override fun onStateChanged(state: Int) {
                super.onStateChanged(state)
                if (state == 0) {
                    animateVolume(0, 100)
                } else if (state == 3) {
                    player?.setVolume(0)
                }
            }
        })
        player?.setSources(MediaSource(audioPath, true))
        player?.setVolume(0)
    }

    /**
     * Setting stopped keeps loads that are still in flight from starting playback again.
     */
    fun stopPlayback() {
        player?.release()
        stopped = true
    }

    /**
     * Linear ramp over 1000 ms, so the volume is about 50 halfway through; if setVolume throws,
     * the animation is cancelled.
     */
    private fun animateVolume(from: Int, to: Int) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = 1000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            val volume = it.animatedValue as Int
            try {
                player?.setVolume(volume)
            } catch (e: Exception) {
                animator.cancel()
            }
        }
        // A failure to start the animator is only logged, and the volume stays where it was.
        try {
            animator.start()
        } catch (e: Exception) {
            LogManager.error("GuessGameRepository", "${"volumeGradient: ${e}"}")
        }
    }

    /**
     * Setting destroyed makes every pending request callback return early once the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        destroyed = true
        player?.release()
    }
}
