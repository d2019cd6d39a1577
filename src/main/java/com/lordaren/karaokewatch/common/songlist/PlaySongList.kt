/*
 * Data holder pairing a mutable position with a nullable list of SongItem entries.
 */
package com.lordaren.karaokewatch.common.songlist

data class PlaySongList(
    var position: Int,
    var songList: List<SongItem>?
) {
    override fun toString(): String {
        return "PlayMiniVewData(position=$position, songList=$songList)"
    }
}
