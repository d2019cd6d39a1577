package com.lordaren.karaokewatch.playlist;

import android.util.SparseArray;

import com.lordaren.karaokewatch.playlist.custom.CustomPlaylistItem;
import com.lordaren.karaokewatch.playlist.custom.CustomPlaylistLoader;

import norvozo.GetCustomizePlaylistReq;
import norvozo.GetCustomizePlaylistRsp;

/**
 * keeps one shared loader per playlist id.
 */
public class PageLoaderRegistry {

    private static final PageLoaderRegistry INSTANCE = new PageLoaderRegistry();

    private SparseArray<CustomPlaylistLoader> loaders = new SparseArray<CustomPlaylistLoader>();

    private PageLoaderRegistry() {

    }

    public static PageLoaderRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * get Loader for a playlist id
     * @param playlistId the id
     * @return the cached loader, created on first use
     */
    public PageLoader<GetCustomizePlaylistReq, GetCustomizePlaylistRsp, CustomPlaylistItem>
    getLoader(int playlistId) {
        // Locking the map makes check-and-create atomic, so two threads asking for the same id
        // share one loader.
        synchronized (loaders) {
            CustomPlaylistLoader loader = loaders.get(playlistId);
            // This class never removes loaders, so each id keeps its items and paging state for
            // the life of the process.
            if (loader == null) {
                loader = new CustomPlaylistLoader(playlistId);
                loaders.put(playlistId, loader);
            }
            return loader;
        }
    }

}
