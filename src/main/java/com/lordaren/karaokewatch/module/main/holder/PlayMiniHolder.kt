/*
 * Hosts a PlayMiniView inside the row. Each bind discards the previous view, builds a new one from
 * the fragment and adds it to itemView. getFirstSong reads the first waterfall item of the first
 * block of the fragment's tab, caches its songs in songList and songCount, and returns the first
 * song. bind uses that result to choose the view's default data. The fragment field must be set
 * before getFirstSong runs, because that method reads the tab only through it.
 */
package com.lordaren.karaokewatch.module.main.holder

import android.view.View
import android.view.ViewGroup
import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.module.main.BaseTabFragment
import com.lordaren.karaokewatch.module.main.ListEntry
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor
import com.lordaren.karaokewatch.module.quiz.SongInfoConverter
import com.lordaren.karaokewatch.view.pageblock.PlayMiniView
import com.lordaren.lib_log.LogManager
import caltaria.AccompanyItem

class PlayMiniHolder(itemView: View) : TabPageHolder(itemView) {

    private var playMiniView: PlayMiniView? = null

    private var songList: ArrayList<AccompanyItem>? = null

    private var songCount: Int = 0

    private var fragment: BaseTabFragment? = null

    override fun bind(fragment: BaseTabFragment, block: ListEntry) {
        // Stored before getFirstSong is called; without it the lookup finds no tab and returns
        // null.
        this.fragment = fragment

        // Removing the old view keeps repeated binds from stacking several PlayMiniViews in the
        // same row.
        playMiniView?.let { (itemView as? ViewGroup)?.removeView(it) }
        playMiniView = PlayMiniView(fragment)
        val firstSongStr = getFirstSong()
        // The cached song list becomes the default data only when a first song exists and isWns is
        // false. Otherwise the view starts empty, and an active player is paused first.
        if (firstSongStr != null && !UserManager.getInstance().isWns) {
            playMiniView?.setDefaultData(
                SongInfoConverter.toSongInfoModelList(
                    songList
                )
            )
        } else if (!PlayExecutor.isActive()) {
            playMiniView?.setDefaultData(null)
        } else if (PlayExecutor.isActive()) {
            PlayExecutor.pause()
            playMiniView?.setDefaultData(null)
        }

        (itemView as? ViewGroup)?.addView(playMiniView)
    }

    /**
     * Returns the first song of the first waterfall item and caches that item's song list.
     */
    private fun getFirstSong(): AccompanyItem? {
        var songName: AccompanyItem? = null
        val vecShowBlock = fragment?.tabItem?.vecShowBlock
        // If the tab has no blocks, or the first block has no waterfall items, neither cache field
        // changes and null is returned.
        if (vecShowBlock != null && vecShowBlock.size > 0) {
            val block = vecShowBlock[0]
            val vecWaterFall = block.vecWaterFall
            if (vecWaterFall != null && vecWaterFall.size > 0) {
                val waterFallItem = vecWaterFall[0]
                val vecSong = waterFallItem.vecSong
                if (vecSong != null) {
                    if (vecSong.size > 0) {
                        // songList is replaced only by a non-empty list. On a null or empty list
                        // it keeps its earlier value while songCount drops to 0.
                        songList = vecSong
                        songCount = vecSong.size
                        songName = vecSong[0]
                    } else {
                        songCount = 0
                    }
                } else {
                    songCount = 0
                }
            }
        }
        LogManager.debug(tabTag, "getFirstSong:" + songName?.strSongName)
        return songName
    }
}
