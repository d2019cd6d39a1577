/*
 * Builds a PageLoaderAdapter for a loader type taken from PageLoaderRegistry and wires item clicks
 * to start playback. A click turns the adapter's current items into a playlist and opens the
 * player at the clicked item's index.
 */
package com.lordaren.karaokewatch.app;

import com.lordaren.karaokewatch.module.play.PlayEnterUtil;
import com.lordaren.karaokewatch.module.quiz.SongInfoConverter;
import com.lordaren.karaokewatch.playlist.PageLoaderRegistry;
import com.lordaren.karaokewatch.playlist.PlaylistItem2;

import quavolix.common.app.AppRuntime;

import java.util.ArrayList;

public class PageLoaderFactory {
    public static PageLoaderAdapter create(int type, int startPage) {
        PageLoaderAdapter adapter = new PageLoaderAdapter(startPage);
        adapter.setDataSource(PageLoaderRegistry.getInstance().getLoader(type)).setItemClickListener(new PageLoaderAdapter.ItemClickListener<PlaylistItem2>() {
            @Override
            public void onItemClick(PlaylistItem2 item) {
                // The whole loaded list, not just the clicked song, becomes the playlist. Nothing
                // happens if the list is null or empty.
                ArrayList nowItems = adapter.getItems();
                if (nowItems != null && nowItems.size() > 0) {
                    // The startPage value decides which converter builds the playlist: 0 uses
                    // toSongItemModels and any other value uses toSongModels.
                    if (startPage == 0) {
                        PlayEnterUtil.enterPlayList(AppRuntime.getInstance().getTopActivity(), SongInfoConverter.toSongItemModels(nowItems), nowItems.indexOf(item), 1);
                    } else {
                        PlayEnterUtil.enterPlayList(AppRuntime.getInstance().getTopActivity(), SongInfoConverter.toSongModels(nowItems), nowItems.indexOf(item), 1);
                    }

                }
            }
        });
        return adapter;
    }
}
