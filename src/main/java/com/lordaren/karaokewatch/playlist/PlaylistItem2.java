/*
 * Exposes a playlist song's PriviNixMid, album mid, song name and singer name.
 */
package com.lordaren.karaokewatch.playlist;

public interface PlaylistItem2 {

    String getPriviNixMid();

    String getSongName();

    String getAlbumMid();

    String getSingerName();

}
