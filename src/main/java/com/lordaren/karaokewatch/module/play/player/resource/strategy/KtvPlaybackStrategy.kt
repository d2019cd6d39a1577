/*
 * Next removes the finished song from the strategy's copy and keeps the index, so the following
 * song slides into place. Previous re-selects the current slot.
 */
package com.lordaren.karaokewatch.module.play.player.resource.strategy

import privinix.support.model.song.SongInfoModel

// Ktv播放策略
class KtvPlaybackStrategy(songs: ArrayList<SongInfoModel>, index: Int) : PlaybackStrategy<SongInfoModel>(songs, index) {
    override fun nextIndex(): Int {
        removeCurrent()
        return getIndex()
    }

    override fun previousIndex(): Int {
        return getIndex()
    }
}
