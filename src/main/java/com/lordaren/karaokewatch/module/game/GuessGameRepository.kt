/*
 * Singleton that keeps a queue of upcoming chapters for the guessing game and refills it from the
 * network. In normal mode, pages are requested by start index. In random mode, a server-issued key
 * in randomSeed is sent back on each page. fetchNextChapter serves the head of chapterCache and
 * triggers a top-up request. Callers remove a played chapter with removeChapter, otherwise the
 * same head is served again. Every request object is registered against the passed compatActivity,
 * and its callbacks append to the shared cache.
 */
package com.lordaren.karaokewatch.module.game

import com.lordaren.karaokewatch.module.game.data.RandomChapterRequest
import com.lordaren.karaokewatch.module.game.data.SinglePlayChapterRequest
import com.lordaren.karaokewatch.module.game.data.WatchGameActivityRequest
import com.lordaren.karaokewatch.module.play.request.JceCallback
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import privinix.support.utils.MusicToast
import pelvoro.GetRandomChapterRsp
import pelvoro.GetSinglePlayChapterRsp
import pelvoro.GetWatchGameActivityRsp
import pelvoro.SinglePlayChapter

object GuessGameRepository {

    enum class MODE {
        MODE_NORMAL, MODE_RANDOM
    }

    // 游戏模式，切换时重置随机模式缓存
    var mode = MODE.MODE_NORMAL
        set(value) {
            // The cache is cleared only on an actual change, but resetRandomChapters runs on every
            // assignment. Assigning MODE_RANDOM while already random therefore still empties the
            // cache and zeroes the seed.
            if (field != value) chapterCache.clear()
            field = value
            resetRandomChapters()
        }

    /**
     * Ordered queue of fetched chapters; the element at index 0 is the next chapter handed out.
     */
    private val chapterCache = ArrayList<SinglePlayChapter>()

    /**
     * Set by ActivityCallback each time an activity response succeeds.
     */
    private var activityRsp: GetWatchGameActivityRsp? = null
    /**
     * Zero means no key has been received yet, which makes the random request start from index 0.
     */
    private var randomSeed: Long = 0L
    var currentLevel: Int = 0

    /**
     * Registers an ActivityCallback, which stores the response in activityRsp before forwarding it
     * to listener.
     */
    fun fetchActivity(compatActivity: Any, listener: JceCallback<GetWatchGameActivityRsp>) {
        ActivityCallback(listener)
            .register(compatActivity)
    }

    fun requestChapters(
        compatActivity: Any,
        chapterIndex: Int,
        reset: Boolean,
        listener: JceCallback<String>? = null
    ) {
        if (reset) {
            chapterCache.clear()
        }
        // Top-up size follows the cache size: empty asks for 10, 1 to 5 cached asks for 5, and
        // more than 5 skips the request. For example, 3 cached chapters lead to a request for 5
        // more.
        val requestCount = if (chapterCache.isEmpty()) {
            10
        } else if (chapterCache.size <= 5) {
            5
        } else {
            // With a null listener, the elvis yields Unit, so nothing is called.
            return listener?.onSuccess("") ?: Unit
        }
        LogManager.debug("GuessGameRepository", "requestChapter $chapterIndex:$requestCount")
        if (mode == MODE.MODE_NORMAL) {
            // The start index skips past what is already cached. For example, a head iChapter of
            // 12 with 4 cached chapters requests 5 starting at 16.
            object : SinglePlayChapterRequest(chapterIndex + chapterCache.size, requestCount) {
                override fun onSuccess(data: GetSinglePlayChapterRsp) {
                    // On this path no listener method is called at all.
                    if (data.vctChapter == null) {
                        LogManager.debug(
                            "GuessGameRepository",
                            "GetSinglePlayChapterRequest vctChapter is NULL"
                        )
                        return
                    }
                    // currentLevel is only updated in normal mode, from the response's iTotal.
                    currentLevel = data.iTotal
                    for (chapter in data.vctChapter) {
                        LogManager.debug(
                            "GuessGameRepository",
                            "chapter:${chapter.iChapter} ${chapter.stSongInfo?.strSongName}"
                        )
                        chapterCache.add(chapter)
                    }
                    listener?.onSuccess("")
                }

                override fun onFailure(errCode: Int, errMsg: String?) {
                    LogManager.debug(
                        "GuessGameRepository",
                        "GetSinglePlayChapterRequest errCode:$errCode " + "errMsg:$errMsg"
                    )
                    MusicToast.show(AppRuntime.getString2(R.string.game_request_failure))
                    listener?.onFailure(errCode, errMsg)
                }
            }.register(compatActivity)
        } else {
            var newIndex = chapterIndex + chapterCache.size
            // The check uses the seed truncated to Int, so only a zero low 32 bits counts as
            // having no key.
            if (randomSeed.toInt() == 0) {
                newIndex = 0
            }
            object : RandomChapterRequest(randomSeed, newIndex, requestCount) {
                override fun onSuccess(data: GetRandomChapterRsp) {
                    if (data.vctChapter == null) {
                        LogManager.debug(
                            "GuessGameRepository",
                            "GetSinglePlayChapterRequest vctChapter is NULL"
                        )
                        return
                    }
                    // Storing llKey makes later random pages continue the same sequence.
                    randomSeed = data.llKey
                    for (chapter in data.vctChapter) {
                        LogManager.debug(
                            "GuessGameRepository",
                            "chapter:${chapter.iChapter} ${chapter.stSongInfo?.strSongName}"
                        )
                        chapterCache.add(chapter)
                    }
                    listener?.onSuccess("")
                }

                override fun onFailure(errCode: Int, errMsg: String?) {
                    LogManager.debug(
                        "GuessGameRepository",
                        "GetSinglePlayChapterRequest errCode:$errCode " + "errMsg:$errMsg"
                    )
                    MusicToast.show(AppRuntime.getString2(R.string.game_request_failure))
                    listener?.onFailure(errCode, errMsg)
                }
            }.register(compatActivity)
        }
    }

    /**
     * A cache hit returns the head right away without removing it, and starts a top-up whose
     * result nobody waits for. A miss clears the cache and requests from index 0, delivering
     * through NextChapterCallback once data arrives.
     */
    fun fetchNextChapter(compatActivity: Any, listener: JceCallback<SinglePlayChapter>) {
        val cacheItem = chapterCache.getOrNull(0)
        if (cacheItem != null) {
            requestChapters(compatActivity, cacheItem.iChapter, false)
            listener.onSuccess(cacheItem)
            return
        }
        requestChapters(compatActivity, 0, true, NextChapterCallback(listener))
    }

    // 重置随机闯关模式缓存的数据
    fun resetRandomChapters() {
        // Only random mode is reset; in normal mode both the cache and seed stay untouched.
        if (mode == MODE.MODE_RANDOM) {
            chapterCache.clear()
            randomSeed = 0
        }
    }

    fun removeChapter(levelId: Int) {
        // Only the head is removed, and only when its iChapter equals levelId; any other id leaves
        // the cache unchanged.
        if (chapterCache.size > 0 && chapterCache[0].iChapter == levelId) {
            chapterCache.removeAt(0)
        }
    }

    class ActivityCallback(private val listener: JceCallback<GetWatchGameActivityRsp>) :
        WatchGameActivityRequest() {
        override fun onSuccess(data: GetWatchGameActivityRsp) {
            activityRsp = data
            listener.onSuccess(data)
        }

        override fun onFailure(errCode: Int, errMsg: String?) {
            listener.onFailure(errCode, errMsg)
        }
    }

    /**
     * Turns a finished load into a chapter by reading the cache head afterwards. An empty cache is
     * reported as failure code -1 with a null message. When the load was skipped because more than
     * 5 were cached, the existing head is returned.
     */
    class NextChapterCallback(private val listener: JceCallback<SinglePlayChapter>) :
        JceCallback<String> {
        override fun onSuccess(data: String) {
            val result = chapterCache.getOrNull(0)
            if (result != null) {
                listener.onSuccess(result)
            } else {
                listener.onFailure(-1, null)
            }
        }

        /**
         * Failure logs and toasts, then passes the error to the wrapped listener.
         */
        override fun onFailure(errCode: Int, errMsg: String?) {
            LogManager.debug(
                "GuessGameRepository", "checkGameInfoCache errCode:$errCode " + "errMsg:$errMsg"
            )
            MusicToast.show("获取下一关卡数据失败，尝试重新进入～")
            listener.onFailure(errCode, errMsg)
        }
    }
}
