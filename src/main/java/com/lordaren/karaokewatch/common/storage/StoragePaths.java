/*
 * Resolves MediaType folders to path strings through the StorageManager singleton. The static
 * block registers the MediaType enum, so the first use of this class registers it before any
 * lookup. The named getters each call getPath with one constant. clearCache delegates to
 * cleanTemporary, and getStorageSize delegates to getTotalSize.
 */
package com.lordaren.karaokewatch.common.storage;

import quavolix.common.app.AppRuntime;
import quavolix.common.storage.StorageManager;

public final class StoragePaths {
    /**
     * Cached once in the static block; only getStorageSize reads it, and the other methods call
     * getInstance again.
     */
    private static StorageManager storageManager;

    static {
        StorageManager.getInstance().registerEnum(AppRuntime.getAppContext(), MediaType.class);
        storageManager = StorageManager.getInstance();
    }

    public static final String getPath(final MediaType type) {
        return StorageManager.getInstance().getPath(type);
    }

    public static String getRecordDir() {
        return getPath(MediaType.RECORD);
    }

    public static String getCacheSongDir() {
        return getPath(MediaType.CACHE_SONG);
    }

    public static String getAccomSongDir() {
        return getPath(MediaType.ACCOM_SONG);
    }

    public static String getLyricNewDir() {
        return getPath(MediaType.LYRIC_NEW);
    }

    public static String getLyricDir() {
        return getPath(MediaType.LYRIC);
    }

    public static String getDownloadSongDir() {
        return getPath(MediaType.DOWNLOAD_SONG);
    }

    public static String getDownloadGameDir() {
        return getPath(MediaType.DOWNLOAD_GAME);
    }

    public static String getNoteDir() {
        return getPath(MediaType.NOTE);
    }

    public static String getRomaDir() {
        return getPath(MediaType.ROMA);
    }

    public static void clearCache() {
        StorageManager.getInstance().cleanTemporary();
    }

    public static long getStorageSize() {
        return storageManager.getTotalSize();
    }
}
