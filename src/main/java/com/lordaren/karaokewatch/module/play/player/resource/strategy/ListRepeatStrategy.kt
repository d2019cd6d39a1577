/*
 * Wraps at both ends: with 3 songs, next from index 2 gives 0 and previous from 0 gives 2. An
 * empty list still yields null.
 */
package com.lordaren.karaokewatch.module.play.player.resource.strategy

import privinix.support.model.song.SongInfoModel

// 列表循环播放策略
class ListRepeatStrategy(songs: ArrayList<SongInfoModel>, index: Int) : PlaybackStrategy<SongInfoModel>(songs, index) {

    override fun nextIndex(): Int {
        var nextIdx = getIndex() + 1
        if (nextIdx >= size()) nextIdx = 0
        return nextIdx
    }

    override fun previousIndex(): Int {
        var preIdx = getIndex() - 1
        if (preIdx >= size()) preIdx = 0
        if (preIdx < 0) return size() - 1
        return preIdx
    }
}
