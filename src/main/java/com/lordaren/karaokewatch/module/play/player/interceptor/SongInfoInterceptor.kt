package com.lordaren.karaokewatch.module.play.player.interceptor

import privinix.support.model.song.SongInfoModel

abstract class SongInfoInterceptor {

    /**
     * Implementations report the outcome through chain rather than a return value.
     */
    abstract fun fetch(song: SongInfoModel, chain: Callback)

    interface Callback {

        fun onSuccess()

        fun onFailure(code: Int, message: String)

        fun onData(data: Any)
    }
}
