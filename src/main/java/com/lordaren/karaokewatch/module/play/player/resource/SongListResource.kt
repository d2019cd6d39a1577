/*
 * Adapts a song list, start index and play mode to PlayResource. It picks one PlaybackStrategy at
 * construction and forwards next, current, previous and index calls to it. The strategy works on
 * its own copy of the list, so getSongList returns the list as passed in, which does not reflect
 * songs removed by the KTV strategy.
 */
package com.lordaren.karaokewatch.module.play.player.resource

import com.lordaren.karaokewatch.module.play.player.resource.strategy.KtvPlaybackStrategy
import com.lordaren.karaokewatch.module.play.player.resource.strategy.ListNoRepeatStrategy
import com.lordaren.karaokewatch.module.play.player.resource.strategy.ListRepeatStrategy
import com.lordaren.karaokewatch.module.play.player.resource.strategy.PlaybackStrategy
import com.lordaren.karaokewatch.module.play.player.resource.strategy.SingleRepeatStrategy
import privinix.support.model.song.SongInfoModel

// 歌曲列表播放资源
class SongListResource(
    private val playMode: PlayMode,
    private val songList: ArrayList<SongInfoModel>,
    private val startIndex: Int
) : PlayResource<SongInfoModel>() {

    /**
     * Initialised after the constructor properties, so createStrategy sees playMode, songList and
     * startIndex.
     */
    private val strategy: PlaybackStrategy<SongInfoModel> = createStrategy()

    override fun next(): SongInfoModel? {
        return getNextSong()
    }

    override fun current(): SongInfoModel? {
        return getCurrentSong()
    }

    override fun previous(): SongInfoModel? {
        return getPreviousSong()
    }

    override fun close() {
        // 无需释放资源
    }

    // 创建适当的播放策略
    fun createStrategy(): PlaybackStrategy<SongInfoModel> = when (playMode) {
            // Random and one-shot have no strategy of their own and use list repeat. Calling
            // createStrategy again builds a separate strategy that is never stored.
            PlayMode.PLAY_MODE_LIST_REPEAT -> ListRepeatStrategy(songList, startIndex)
            PlayMode.PLAY_MODE_LIST_NO_REPEAT -> ListNoRepeatStrategy(songList, startIndex)
            PlayMode.PLAY_MODE_ONE_REPEAT -> SingleRepeatStrategy(songList, startIndex)
            PlayMode.PLAY_MODE_KTV -> KtvPlaybackStrategy(songList, startIndex)
            else -> ListRepeatStrategy(songList, startIndex) // 默认使用列表循环
        }

    // 播放控制方法
    fun getNextSong(): SongInfoModel? {
        // Null means the strategy produced no in-range index (for example, at the end of a
        // no-repeat list), and its position is left unchanged.
        val song = strategy.next()
        return song
    }

    fun getPreviousSong(): SongInfoModel? {
        return strategy.previous()
    }

    fun getCurrentSong(): SongInfoModel? {
        return strategy.getCurrent()
    }

    override fun getCurrentIndex(): Int {
        return strategy.getIndex()
    }

    override fun getPlayMode(): PlayMode {
        return playMode
    }

    override fun getSongList(): ArrayList<SongInfoModel> {
        return songList
    }
}
