/*
 * Plays through the list once: stepping past either end yields an out-of-range index, so next or
 * previous returns null; with 3 songs at index 2, next returns 3.
 */
package com.lordaren.karaokewatch.module.play.player.resource.strategy

import privinix.support.model.song.SongInfoModel

// 列表不循环播放策略
class ListNoRepeatStrategy(songs: ArrayList<SongInfoModel>, index: Int) : PlaybackStrategy<SongInfoModel>(songs, index) {
    override fun nextIndex(): Int {
        val nextIdx = getIndex() + 1
        if (nextIdx >= size()) return size()
        return nextIdx
    }

    override fun previousIndex(): Int {
        var preIdx = getIndex() - 1
        if (preIdx >= size()) preIdx = size()
        if (preIdx < 0) return -1
        return preIdx
    }
}
