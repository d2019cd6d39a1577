/*
 * Single shared mutable list of TabItem objects that stays empty until callers add to it.
 */
package com.lordaren.karaokewatch.module.tab

import caltaria.TabItem

object TabItemHolder {
    val tabItems = ArrayList<TabItem>()
}
