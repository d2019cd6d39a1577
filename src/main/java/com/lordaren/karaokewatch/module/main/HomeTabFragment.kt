/*
 * After each refresh, inserts a search-hint row as the second entry of the adapter's list,
 * provided the list already has at least one entry.
 */
package com.lordaren.karaokewatch.module.main

import privinix.support.utils.MusicToast
import caltaria.TabItem

class HomeTabFragment(
    tabItem: TabItem?,
) : BaseTabFragment(tabItem) {

    private val tag = "MainTabFragment"

    constructor() : this(TabItem()) {
        MusicToast.show("获取数据异常，请尝试重新启动～")
    }

    override fun refreshData(item: TabItem?) {
        super.refreshData(item)
        val blocks = adapter.dataList
        // TAB_LAYOUT (1) serves as a position: with three rows the hint lands at index 1 and the
        // list grows to four.
        if (blocks.size >= HomeListAdapter.TAB_LAYOUT) {
            blocks.add(
                HomeListAdapter.TAB_LAYOUT,
                ListEntry(
                    HomeListAdapter.SEARCH_HINT_LAYOUT,
                    null
                )
            )
        }
    }
}
