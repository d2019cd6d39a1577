/*
 * Keeps an in-memory queue of speed-game chapters, fetches them from the server in batches and
 * hands them out one at a time. nextChapter drops the head, serves the new head under a running
 * chapter number and tops up the queue in the background. When the queue is empty, it clears it,
 * refetches, and answers through ChapterQueueCallback once the batch arrives. All state sits in
 * this singleton. reset zeroes the counter and game id but leaves the queue as it is.
 */
package com.lordaren.karaokewatch.module.speedgame

import com.lordaren.karaokewatch.module.play.request.JceCallback
import com.lordaren.karaokewatch.module.speedgame.data.ChapterRequest
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import privinix.support.utils.MusicToast
import pelvoro.LimitTimePlayGetChapterRsp
import pelvoro.SinglePlayChapter

/**
 * 数据仓库
 */
object SpeedGameRepository {
    /**
     * The head of the queue is the chapter currently being played. nextChapter removes it before
     * serving the next one.
     */
    private var chapterQueue = ArrayList<SinglePlayChapter>()

    // 当前第几题
    private var chapterIndex = 0

    // 请求题目时带上的GameId
    private var gameId: Long = 0

    /**
     * The server offset is start plus the number of cached chapters. For example, if the head's
     * iChapter is 7 and 5 chapters are cached, it asks for 5 chapters from offset 12.
     */
    private fun requestChapters(owner: Any, start: Int, init: Boolean, listener: JceCallback<String>? = null) {
        if (init) chapterQueue.clear()

        // 缓存为空时获取10个题目，不多于5个时获取5个
        val count = when {
            chapterQueue.isEmpty() -> 10
            chapterQueue.size <= 5 -> 5
            else -> 0
        }
        // When count is 0, the listener succeeds at once, so a waiting caller goes on with the
        // cached queue.
        if (count > 0) {
            LogManager.debug("SpeedGameRepository", "requestChapter $start:$count")
            object : ChapterRequest(gameId, start + chapterQueue.size, count) {
                override fun onSuccess(response: LimitTimePlayGetChapterRsp) {
                    // A null chapter list returns without calling the listener, so a waiting
                    // caller gets no answer.
                    if (response.vctChapter == null) {
                        LogManager.debug("SpeedGameRepository", "GetSinglePlayChapterRequest vctChapter is NULL")
                        return
                    }
                    for (chapter in response.vctChapter) {
                        LogManager.debug("SpeedGameRepository", "chapter:${chapter.iChapter} ${chapter.stSongInfo?.strSongName}")
                        chapterQueue.add(chapter)
                    }

                    // The listener runs only after the new chapters are appended, so
                    // ChapterQueueCallback can read the head.
                    listener?.onSuccess("")
                }

                override fun onFailure(errCode: Int, errMsg: String?) {
                    LogManager.debug("SpeedGameRepository", "GetSinglePlayChapterRequest errCode:$errCode errMsg:$errMsg")
                    MusicToast.show(AppRuntime.getString2(R.string.game_request_failure))

                    listener?.onFailure(errCode, errMsg)
                }
            }.register(owner)
        } else {
            listener?.onSuccess("")
        }
    }

    /**
     * 取下一题，缓存不足时预加载
     */
    fun nextChapter(owner: Any, listener: JceCallback<SinglePlayChapter>) {
        // 移除已用过的题目
        chapterIndex++
        removeCurrentChapter()

        // 有数据时预请求下一批和返回数据
        val chapter = if (chapterQueue.size > 0) chapterQueue[0] else null
        // On the first call, chapterIndex becomes 1, nothing is removed from the empty queue, and
        // 10 chapters are fetched from offset 0.
        if (chapter != null) {
            // The prefetch uses the head's server-side number, so it must run before the next line
            // overwrites that number.
            requestChapters(owner, chapter.iChapter, false)
            // The served chapter is renumbered by play order, which is 1 for the first answer.
            chapter.iChapter = chapterIndex

            listener.onSuccess(chapter)
        } else {
            // 首次进入请求
            requestChapters(owner, 0, true, ChapterQueueCallback(listener))
        }
    }

    private fun removeCurrentChapter() {
        if (chapterQueue.size > 0) chapterQueue.removeAt(0)
    }

    fun reset() {
        chapterIndex = 0
        gameId = 0
    }

    /**
     * Serves the fresh head once a batch arrives. An empty batch is reported as failure -1. The
     * onFailure override only logs and toasts, without telling the wrapped listener.
     */
    class ChapterQueueCallback(private val listener: JceCallback<SinglePlayChapter>) : JceCallback<String> {

        override fun onSuccess(response: String) {
            if (chapterQueue.size > 0) {
                val chapter = chapterQueue[0]
                chapter.iChapter = chapterIndex
                listener.onSuccess(chapter)
            } else {
                listener.onFailure(-1, null)
            }
        }

        override fun onFailure(errCode: Int, errMsg: String?) {
            LogManager.debug("SpeedGameRepository", "checkGameInfoCache errCode:$errCode errMsg:$errMsg")
            MusicToast.show("获取下一关卡数据失败，尝试重新进入～")
        }
    }
}
