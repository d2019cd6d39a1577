package com.lordaren.karaokewatch.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import quavolix.common.app.AppRuntime;
import quavolix.common.utils.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {

    private static File fill(String dir, String name) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        return file;
    }

    @Test
    public void foldersAreMadeInAppStorageAndClearCacheEmptiesOnlyCacheFolders() throws IOException {
        String root = FileUtils.getRootDir().getPath();
        String data = AppRuntime.getAppContext().getDataDir().getPath();
        String[] dirs = {StoragePaths.getRecordDir(), StoragePaths.getCacheSongDir(), StoragePaths.getAccomSongDir(),
                StoragePaths.getLyricNewDir(), StoragePaths.getLyricDir(), StoragePaths.getDownloadSongDir(),
                StoragePaths.getDownloadGameDir(), StoragePaths.getNoteDir(), StoragePaths.getRomaDir()};
        for (String dir : dirs) {
            assertTrue(dir, new File(dir).isDirectory());
            assertTrue(dir, dir.startsWith(root) || dir.startsWith(data));
        }

        fill(StoragePaths.getRecordDir(), "x.bin");
        fill(StoragePaths.getCacheSongDir(), "x.bin");
        // a file the log folder keeps: the app's log cleaner, which may run meanwhile, removes what is not a log's
        File log = fill(StoragePaths.getPath(MediaType.LOG), "x.map");
        assertEquals(200, StoragePaths.getStorageSize());

        StoragePaths.clearCache();

        assertEquals(0, new File(StoragePaths.getRecordDir()).list().length);
        assertEquals(0, new File(StoragePaths.getCacheSongDir()).list().length);
        assertTrue(log.exists());
        assertEquals(0, StoragePaths.getStorageSize());
    }
}
