/*
 * Immutable song record holding name, mid, songType, albumMid and singerName; its toString lists
 * all five fields.
 */
package com.lordaren.karaokewatch.common.songlist

data class SongItem(
    val name: String,
    val mid: String,
    val songType: Int,
    val albumMid: String,
    val singerName: String
) {
    override fun toString(): String {
        return "SongItem(name=$name, mid=$mid, songType=$songType, albumMid=$albumMid, singerName=$singerName)"
    }
}
