/*
 * Adapts a SongInfo record to PlaylistItem2 by reading its fields directly on each call, and
 * prints them in toString for logs.
 */
package com.lordaren.karaokewatch.playlist.custom;

import com.lordaren.karaokewatch.playlist.PlaylistItem2;

import norvozo.SongInfo;

public class CustomPlaylistItem implements PlaylistItem2 {
    private SongInfo songInfo;

    /**
     * Package-private, so only classes in this package construct items; a null songInfo makes
     * every getter throw.
     */
    CustomPlaylistItem(SongInfo songInfo) {
        this.songInfo = songInfo;
    }

    @Override
    public final String getPriviNixMid() {
        return songInfo.strPriviNixMid;
    }

    @Override
    public final String getSongName() {
        return songInfo.strSongName;
    }

    @Override
    public String getAlbumMid() {
        return songInfo.strAlbumMid;
    }

    @Override
    public String getSingerName() {
        return songInfo.strSingerName;
    }

    @Override
    public String toString() {
        return "CustomPlayListItem{" +
                "name=" + getSongName() +
                ",mid=" + getPriviNixMid() +
                ",albumMid=" + getAlbumMid() +
                ",singerName=" + getSingerName() +
                ",}";
    }
}
