/*
 * Runs a list of SongInfoInterceptor objects one after another for one song, and serves as the
 * callback each interceptor reports to. Nothing runs until onSuccess is first called. Each later
 * onSuccess moves on to the next interceptor, and passing the last one tells the listener the
 * chain ended.
 */
package com.lordaren.karaokewatch.module.play.player.interceptor

import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo
import com.lordaren.lib_log.LogManager
import privinix.support.model.song.SongInfoModel
import privinix.support.utils.MusicToast

class InterceptorChain (
    private var interceptors: List<SongInfoInterceptor>,
    private var index: Int,
    private var songInfo: SongInfoModel,
    private var listener: ChainListener?
): SongInfoInterceptor.Callback{
    private val tag: String = "PlayInterceptorChain"

    // Runs the next interceptor, or reports the end of the chain once all have run.
    override fun onSuccess() {
        if (index >= interceptors.size) {
            notifyChainEnd()
        } else {
            // The index advances before fetch, so an interceptor that calls onSuccess inside fetch
            // starts the next one recursively.
            val interceptor = interceptors[index++]
            listener?.onInterceptorStart(interceptor)
            interceptor.fetch(songInfo,this)
            listener?.onInterceptorEnd(interceptor)
        }
    }

    fun notifyChainEnd() {
        listener?.onChainEnd()
    }

    override fun onData(data: Any) {
        if (data is ContentInfo) {
            listener?.onContentInfo(data)
        }
    }

    /**
     * This neither advances nor ends the chain, so later interceptors never run and onChainEnd is
     * not called.
     */
    override fun onFailure(code: Int, msg: String) {
        LogManager.debug(tag, "get error: $code")
        MusicToast.show(msg)
    }

    interface ChainListener {
        fun onChainEnd()
        fun onContentInfo(contentInfo: ContentInfo)
        fun onInterceptorStart(interceptor: SongInfoInterceptor)
        fun onInterceptorEnd(interceptor: SongInfoInterceptor)
    }
}
