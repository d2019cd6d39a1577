/*
 * Both directions return the current index, so next and previous keep yielding the same song.
 */
package com.lordaren.karaokewatch.module.play.player.resource.strategy

import privinix.support.model.song.SongInfoModel

// 单曲循环策略
class SingleRepeatStrategy(songs: ArrayList<SongInfoModel>, index: Int) : PlaybackStrategy<SongInfoModel>(songs, index) {
    override fun nextIndex(): Int = getIndex()
    override fun previousIndex(): Int = getIndex()
}
