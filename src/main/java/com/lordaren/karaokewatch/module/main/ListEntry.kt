/*
 * One adapter row: type selects the layout, block is its source, and -1 marks unset positions.
 */
package com.lordaren.karaokewatch.module.main

import caltaria.AccompanyItem
import caltaria.WatchShowBlock

class ListEntry(val type: Int, val block: WatchShowBlock?) {
    var song: AccompanyItem? = null
    var position = -1
    var subPosition = -1
    var selected = false

}
