/*
 * Runs one round of the guess-the-song game. It fetches a chapter into chapterData, turns the
 * chapter's segment into audio URLs, downloads the original audio and plays it on a looping player
 * that fades in from silence. A segment with no accompaniment mid, no song URL, or a failure code
 * below -10000 leads to a backup question for the same chapter, and it gives up after repeated
 * failures on one chapter. Win, lose and finish effects are preloaded into a SoundPool, and
 * effects requested before all three finish loading are queued. isReleased, set in onCleared,
 * makes late network and download callbacks drop their results.
 */
package com.lordaren.karaokewatch.module.game.guess

import android.animation.ValueAnimator
import android.media.AudioManager
import android.media.SoundPool
import android.view.animation.LinearInterpolator
import androidx.lifecycle.MutableLiveData
import com.lordaren.karaokewatch.common.AutoUnregisterViewModel
import com.lordaren.karaokewatch.module.game.GuessGameRepository
import com.lordaren.karaokewatch.module.game.data.BackupQuestionRequest
import com.lordaren.karaokewatch.module.game.data.PriviNixUrlRequest
import com.lordaren.karaokewatch.module.game.data.RelayGameSegmentRequest
import com.lordaren.karaokewatch.module.game.data.SinglePlayChapterRequest
import com.lordaren.karaokewatch.module.play.player.OutputFactory
import com.lordaren.karaokewatch.module.play.player.listener.PlayerListener
import com.lordaren.karaokewatch.module.play.player.source.MediaSource
import com.lordaren.karaokewatch.module.play.player.output.AbstractPlayerOutput
import com.lordaren.karaokewatch.module.play.query.SongQueryAdapter
import com.lordaren.karaokewatch.module.play.query.task.GameResourceTask
import com.lordaren.karaokewatch.module.play.request.JceCallback
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import privinix.support.app.KtvContext
import privinix.support.model.song.SongInfoModel
import privinix.support.utils.MusicToast
import pelvoro.GetBackupQuestionRsp
import pelvoro.GetSinglePlayChapterRsp
import pelvoro.SinglePlayChapter
import bratarel.GetRelayGameSegmentRsp
import bratarel.PriviNixGetUrlRsp

/**
 * 猜歌游戏的 ViewModel
 * 持有播放引擎、SoundPool 音效以及当前游戏状态
 */
class GuessGameViewModel : AutoUnregisterViewModel() {

    /**
     * Holds the loaded chapter; every chapter request writes here, and getCurrentChapter and
     * getChapterMode read from it.
     */
    val chapterData: MutableLiveData<SinglePlayChapter?> = MutableLiveData(null)

    var songMid: String? = null
    var isRequesting = false
    private var player: AbstractPlayerOutput<SongInfoModel>? = null
    private var audioPath: String? = null
    /**
     * Set in onCleared; the URL and download callbacks check it so they do nothing once the view
     * model is cleared.
     */
    private var isReleased = false

    /**
     * Shared by the three effect sounds loaded in init; up to 10 streams can play at once.
     */
    private val soundPool: SoundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 5)

    private var isWinLoaded = false
    private var isLoseLoaded = false
    val isFinishLoaded = MutableLiveData(false)
    val isSoundPoolReady = MutableLiveData(false)
    /**
     * Effects requested before the pool is ready, replayed by the load listener below.
     */
    private val pendingSounds: ArrayList<Runnable> = ArrayList(2)

    /**
     * retryTime counts backup requests for the chapter held in lastBackupChapter; -1 there means
     * no chapter has been retried since the last usable segment.
     */
    private var retryTime = 0
    private var lastBackupChapter = -1

    private val volumeLevel: MutableLiveData<Int> = MutableLiveData(7)

    init {
        KtvContext.run(Runnable {
            soundPool.setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener { sp, sampleId, status ->
                LogManager.debug("GuessGameRepository", "SoundPool  sampleId:" + sampleId + " status:" + status)
                // A non-zero status leaves that sample's flag false, so the all-three check below
                // never passes and isSoundPoolReady stays false.
                if (status == 0) {
                    // Sample IDs 1, 2 and 3 are assumed to match the load order below (win, lose,
                    // finish), so reordering the load calls changes which flag each completion
                    // sets.
                    when (sampleId) {
                        1 -> isWinLoaded = true
                        2 -> isLoseLoaded = true
                        3 -> isFinishLoaded.value = true
                    }
                    // The check and the LiveData update run on the UI thread after each successful
                    // load; whichever run sees all three flags set plays the queued effect and
                    // marks the pool ready.
                    KtvContext.runUiThread(Runnable {
                        if (isLoseLoaded && isWinLoaded && isFinishLoaded.value == true) {
                            if (pendingSounds.size > 0) {
                                LogManager.debug(
                                    "GuessGameRepository", "pending sound task: " + pendingSounds.size
                                )
                                pendingSounds[pendingSounds.size - 1].run()
                                pendingSounds.clear()
                            }
                            isSoundPoolReady.value = true
                        }
                    })
                }
            })
            // load returns the sample ID that the listener above matches against 1, 2 and 3.
            LogManager.debug(
                "GuessGameRepository",
                "SoundPool load win: " + soundPool.load(
                    AppRuntime.getAppContext(), R.raw.winaudio, 1
                )
            )
            LogManager.debug(
                "GuessGameRepository",
                "SoundPool load lose: " + soundPool.load(
                    AppRuntime.getAppContext(), R.raw.loseaudio, 1
                )
            )
            LogManager.debug(
                "GuessGameRepository",
                "SoundPool load finish: " + soundPool.load(
                    AppRuntime.getAppContext(), R.raw.finishaudio, 1
                )
            )
        })
    }

    /**
     * Failures are only logged, so chapterData keeps its previous value and no message is shown.
     */
    fun loadCurrentChapter() {
        GuessGameRepository.fetchNextChapter(this, object : JceCallback<SinglePlayChapter> {
            override fun onSuccess(response: SinglePlayChapter) {
                chapterData.value = response
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug("GuessGameRepository", "errCode:$errCode errMsg:$errMsg")
            }
        })
    }

    fun loadRelaySegment(mid: String) {
        object : RelayGameSegmentRequest(mid) {
            override fun onSuccess(response: GetRelayGameSegmentRsp) {
                LogManager.debug("GuessGameRepository", "strPriviNixName: ${response.strPriviNixName}, currChapter:${getCurrentChapter()}")
                LogManager.debug("GuessGameRepository", "strAccFileMid:${response.strAccFileMid}")
                LogManager.debug("GuessGameRepository", "strOriFileMid:${response.strOriFileMid}")
                LogManager.debug("GuessGameRepository", "strPriviNixMid:${response.strPriviNixMid}")
                LogManager.debug("GuessGameRepository", "strSegmentMid:${response.strSegmentMid}")

                // An empty accompaniment mid sends this chapter to the backup question instead of
                // playing it.
                if (response.strAccFileMid.isNullOrEmpty()) {
                    requestBackupChapter(mid)
                    return
                }
                // A usable segment clears the backup retry counter, so the next failing chapter
                // starts counting from zero.
                retryTime = 0
                lastBackupChapter = -1

                // Captured before the URL request and the download, so the result can be dropped
                // if the chapter moves on in the meantime.
                val chapterWhenRequest = getCurrentChapter()
                songMid = response.strPriviNixMid
                object : PriviNixUrlRequest(response.strPriviNixMid!!, response.strAccFileMid!!, response.strOriFileMid!!, 0, "", 0) {
                    override fun onSuccess(urlRsp: PriviNixGetUrlRsp) {
                        if (isReleased) return
                        LogManager.debug("GuessGameRepository", "song_url:" + urlRsp.song_url)
                        LogManager.debug("GuessGameRepository", "accompany_url:" + urlRsp.accompany_url)
                        val songInfo = SongInfoModel()
                        songInfo.setMid(response.strPriviNixMid)
                        songInfo.setOriginalAudioUrl(urlRsp.song_url)
                        // songInfo is only used when a song URL exists; an empty URL takes the
                        // backup path.
                        if (urlRsp.song_url.isNullOrEmpty()) {
                            requestBackupChapter(mid)
                            return
                        }
                        GameResourceTask(object : SongQueryAdapter() {
                            override fun onSongReady(songInfoModel: SongInfoModel?) {
                                if (isReleased) return
                                audioPath = songInfoModel?.getOriginalAudioFilePath()
                                // Plays only if the chapter is still the one this segment was
                                // requested for. For example, if 5 was captured and it is still 5,
                                // playback starts; if chapterData moved to 6 in between, the audio
                                // path is stored but nothing starts.
                                if (chapterWhenRequest == getCurrentChapter()) {
                                    startPlayback()
                                } else {
                                    LogManager.error(
                                        "GuessGameRepository",
                                        "chapter changed, before:$chapterWhenRequest after:${getCurrentChapter()}"
                                    )
                                }
                            }

                            override fun onError(errCode: Int, message: String?) {
                                super.onError(errCode, message)
                                LogManager.debug("GuessGameRepository", "errCode:$errCode errMsg:$message")
                                MusicToast.show(AppRuntime.getString2(R.string.game_request_failure))
                            }
                        }).setSongInfo(songInfo).execute()
                    }

                    override fun onFailure(errCode: Int, errMsg: String?) {
                        LogManager.debug("GuessGameRepository", "errCode:$errCode errMsg:$errMsg")
                        MusicToast.show(AppRuntime.getString2(R.string.game_request_failure))
                    }
                }.register(this@GuessGameViewModel)

            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug("GuessGameRepository", "errCode:$errCode errMsg:$errMsg")
                // Codes below -10000, such as -10001, go to the backup question; any other failure
                // just shows the failure toast.
                if (errCode < -10000) {
                    requestBackupChapter(mid)
                } else {
                    MusicToast.show(AppRuntime.getString2(R.string.game_request_failure))
                }
            }
        }.register(this)
    }

    /**
     * Counts attempts per chapter. For iChapter 4, currentChapter is 4: the first call sets
     * retryTime to 1 and sends a request, the second raises it to 2 and sends another, and the
     * third reaches 3 and only shows the toast. So a chapter gets at most two backup requests
     * until a usable segment loads or the chapter changes.
     */
    private fun requestBackupChapter(tag: String?) {
        val currentChapter = getCurrentChapter() - 1
        if (lastBackupChapter == currentChapter) {
            retryTime += 1
        } else {
            lastBackupChapter = currentChapter
            retryTime = 1
        }
        LogManager.debug("GuessGameRepository", "requestBackupChapter currChapter: $currentChapter, retryTime: $retryTime")
        if (retryTime >= 3) {
            LogManager.debug("GuessGameRepository", "requestBackupChapter retry limit exceeded")
            MusicToast.show(AppRuntime.getString2(R.string.game_request_failure))
            return
        }
        // A null tag is sent as an empty string; a successful reply replaces chapterData with the
        // backup chapter.
        object : BackupQuestionRequest(currentChapter, tag ?: "") {
            override fun onSuccess(response: GetBackupQuestionRsp) {
                chapterData.value = response.chapter
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug("GuessGameRepository", "GetBackupQuestionRequest errCode:$errCode errMsg:$errMsg")
                MusicToast.show(AppRuntime.getString2(R.string.game_request_failure))
            }
        }.register(this@GuessGameViewModel)

    }

    /**
     * Returns the 1-based chapter number: iChapter 4 gives 5, and no loaded chapter gives 0.
     */
    fun getCurrentChapter(): Int {
        return chapterData.value?.iChapter?.plus(1) ?: 0
    }

    fun getChapterMode(): Int {
        // 用于区分当前关卡播放的是原唱还是伴唱
        // mode的值，1为伴唱，2为原唱。
        // 有些歌无原唱，此时iType的值为0，规则是对此歌的mode值强制设置为原唱。
        // 其他有原唱的歌，iType非0
        return if (chapterData.value != null && chapterData.value?.iType == 0) {
            2
        } else {
            // A null chapter also ends here, so mode 1 is returned before any chapter has loaded.
            1
        }
    }

    /**
     * Each call releases any earlier player and builds a fresh one for audioPath, so the path has
     * to be set first, as the download callback does.
     */
    fun startPlayback() {
        if (player != null) {
            player!!.release()
        }
        player = OutputFactory.createDefaultOutput()
        player?.setLoopMode(1)
        player?.setListener(object : PlayerListener() {
            // Playback starts as soon as the source is prepared, with no separate play call needed
            // from outside.
            override fun onPrepared() {
                player?.play()
            }

            override fun onStateChanged(state: Int) {
                super.onStateChanged(state)
                when (state) {
                    // State 0 fades the volume from 0 to 100 over one second; state 3 mutes it.
                    0 -> {
                        animateVolume(0, 100)
                    }
                    3 -> {
                        player?.setVolume(0)
                    }
                }
            }
        })
        player?.setSources(MediaSource(audioPath, true))
        // Starts muted so that the fade triggered in state 0 begins from silence.
        player?.setVolume(0)
    }

    fun pausePlayback() {
        if (player != null) {
            player!!.pause()
        }
    }

    fun resumePlayback() {
        if (player != null) {
            player!!.resume()
        }
    }

    fun stopPlayback() {
        if (player != null) {
            player!!.release()
        }
    }

    /**
     * The pool is created and loaded only in init, so nothing in this class reloads it after
     * release.
     */
    fun releaseSoundPool() {
        soundPool.release()
    }

    /**
     * Only the first chapter of the reply is used; a null or empty chapter list is logged and
     * leaves chapterData unchanged.
     */
    fun loadSinglePlayChapter(num: Int) {
        object : SinglePlayChapterRequest(num, 1) {
            override fun onSuccess(response: GetSinglePlayChapterRsp) {
                if (response?.vctChapter == null) {
                    LogManager.debug("GuessGameRepository", "GetSinglePlayChapterRequest vctChapter is NULL")
                    return
                }
                if (response != null && response.vctChapter != null && response.vctChapter.size > 0) {
                    chapterData.value = response.vctChapter[0]
                } else {
                    LogManager.debug("GuessGameRepository", "GetSinglePlayChapterRequest onSuccess")
                }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug("GuessGameRepository", "GetSinglePlayChapterRequest errCode:$errCode errMsg:$errMsg")
                MusicToast.show(AppRuntime.getString2(R.string.game_request_failure))
            }
        }.register(this)
    }

    /**
     * Plays at once when the pool is ready. Before that the call is queued, and because the
     * listener plays only the newest queued entry and clears the rest, earlier requests made
     * during loading are dropped.
     */
    fun playAudioEffect(resId: Int) {
        LogManager.debug("GuessGameRepository", "playAudioEffect:$resId")
        val ready = isSoundPoolReady.value
        if (ready != true) {
            pendingSounds.add(Runnable {
                soundPool.play(
                    resId, 1f, 1f, 0, 0, 1f
                )
            })
        } else {
            soundPool.play(resId, 1f, 1f, 0, 0, 1f)
        }
    }

    /**
     * Steps linearly from startVolume to endVolume over 1000 ms and sets the player volume on each
     * frame; for example, 0 to 100 is about 50 at 500 ms. If setting the volume throws, the
     * animation is cancelled, and a failure to start is logged rather than thrown.
     */
    private fun animateVolume(startVolume: Int, endVolume: Int) {
        val volumeAnimator = ValueAnimator.ofInt(startVolume, endVolume)
        volumeAnimator.setDuration(1000L)
        volumeAnimator.setInterpolator(LinearInterpolator())
        volumeAnimator.addUpdateListener { animation ->
            val volume = (animation.animatedValue as Int).toFloat()
            try {
                player?.setVolume(volume.toInt())
            } catch (e: Exception) {
                animation.cancel()
            }
        }
        try {
            volumeAnimator.start()
        } catch (e: Exception) {
            LogManager.error("GuessGameRepository", "volumeGradient: $e")
        }
    }

    /**
     * Marks the view model released so in-flight callbacks stop, and resets the repository's
     * random chapter state for the next game.
     */
    override fun onCleared() {
        super.onCleared()
        isReleased = true
        GuessGameRepository.resetRandomChapters()
    }

    companion object
}
