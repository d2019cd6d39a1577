/*
 * Shows the user's favourite songs as one waterfall block. A FavSongDataManager listener rebuilds
 * the tab item from at most the first ten songs and refreshes the list on the UI thread. The
 * listener is registered at construction and removed in onDestroy, and favourites are cleared when
 * the user is not isWns.
 */
package com.lordaren.karaokewatch.module.main

import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.module.favourite.FavSongDataManager
import com.lordaren.lib_log.LogManager
import privinix.support.app.KtvContext
import privinix.support.utils.MusicToast
import caltaria.AccompanyItem
import caltaria.TabItem
import caltaria.WatchShowBlock
import caltaria.WaterFallItem
import caltaria.WaterFallNext

class FavouriteTabFragment(tabItem: TabItem) : BaseTabFragment(tabItem) {

    //兜底
    constructor() : this(TabItem()){
        MusicToast.show("获取数据异常，请尝试重新启动～")
    }

    val logTag = "CollectFragment"

    private val listener: FavSongDataManager.SongsChangeListener = FavSongDataManager.SongsChangeListener { value, code1 ->
        LogManager.debug(logTag, "收藏发生变化")
        val songs: ArrayList<AccompanyItem> = ArrayList()
        value?.let {
            // Keeps at most ten songs: 25 favourites give the first 10, and a null list gives
            // none.
            val values = it.subList(0, 10.coerceAtMost(it.size))
            songs.addAll(values)
        }
        addCards(songs)
    }

    init {
        FavSongDataManager.instance.addListener(listener)
        val userManager = UserManager.getInstance()
        if (!userManager.isWns) {
            FavSongDataManager.instance.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        Reporter.INSTANCE.loginReporter.reportCollectPageShow()
    }

    override fun onDestroy() {
        super.onDestroy()
        FavSongDataManager.instance.removeListener(listener)
    }


    override fun refreshData(tabItem: TabItem?) {
        super.refreshData(tabItem)
        val entries = adapter.dataList
        for (entry in entries) {
            entry.selected = true
        }
        // Added after the loop, so the type 5 and 7 rows stay unselected; type 7 goes at index 1
        // only when isWns.
        entries.add(0, ListEntry(5, null))
        val userManager = UserManager.getInstance()
        if (userManager.isWns) {
            entries.add(1, ListEntry(7, null))
        }
    }

    private fun addCards(vecSong: ArrayList<AccompanyItem>) {
        val showBlock = WatchShowBlock()
        val waterFall = WaterFallItem()
        waterFall.vecSong = vecSong
        waterFall.strName = "收藏"
        waterFall.strSchema = "qmkegetv://kege.com?action=favorite_new"
        //动态获取数量
        waterFall.stNext = WaterFallNext(0, FavSongDataManager.instance.total.toLong())
        showBlock.vecWaterFall = ArrayList<WaterFallItem>()
        showBlock.vecWaterFall?.add(waterFall)
        if (tabItem?.vecShowBlock == null) {
            tabItem?.vecShowBlock = ArrayList()
        }
        // Replaces every earlier block, so the tab holds only this one favourites block.
        tabItem?.vecShowBlock?.clear()
        tabItem?.vecShowBlock?.add(showBlock)
        run {
            KtvContext.runUiThread {
                // Skips the refresh when the fragment has no view, since the adapter is only
                // created in onViewCreated.
                if (view != null) {
                    refreshData(tabItem)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

}
