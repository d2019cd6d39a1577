/*
 * Builds cache file paths for a song's lyric, note, roma, original and accompaniment files from
 * its mid, and turns a Content payload into raw bytes. unzipContent sends compress type 1 to the
 * private inflate loop and returns null whenever the bytes cannot be produced.
 */
package com.lordaren.karaokewatch.module.play.query;

import com.lordaren.karaokewatch.common.storage.StoragePaths;
import com.lordaren.lib_log.LogManager;

import bratarel.Content;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class SongQueryHelper {

    public static String getQrcPath(String mid) {
        // No separator is added, so for mid "abc" the result is getLyricNewDir() followed by
        // "abc.qrc".
        return StoragePaths.getLyricNewDir() + mid + ".qrc";
    }

    /*
     * 普通歌词地址
     * */
    public static String getLrcPath(String mid) {
        return StoragePaths.getLyricDir() + mid + ".lrc";
    }

    /*
     * 音符文件地址
     * */
    public static String getOkePath(String mid) {
        return StoragePaths.getNoteDir() + mid + ".oke";
    }

    public static String getRomaPath(String mid) {
        return StoragePaths.getRomaDir() + mid + ".roma";
    }

    public static String getOriginalPath(String mid) {
        // Used by OriginDownloadTask; getOriginalPathInRoot gives the same file name under the
        // game directory for GameResourceTask.
        return StoragePaths.getDownloadSongDir() + mid + "-ori.m4a";
    }

    public static String getOriginalPathInRoot(String mid) {
        return StoragePaths.getDownloadGameDir() + mid + "-ori.m4a";
    }

    /*
     * 伴奏文件地址
     * */
    public static String getAccompPath(String mid) {
        return StoragePaths.getAccomSongDir() + mid + "-accom.m4a";
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        if (bytes == null) {
            return true;
        }
        return bytes.length == 0;
    }

    /**
     * 解压Content的内容
     */
    public static byte[] unzipContent(Content content) {
        // Callers get null for missing bytes, a failed inflate, or any compress type other than 0
        // or 1.
        if (content.strContent == null) {
            LogManager.warn("SongQueryHelper", "unzip data is null");
            return null;
        }
        // Type 1 is zlib-compressed, and type 0 is returned unchanged.
        switch (content.iCompressType) {
            case 1:
                return inflate(content.strContent);
            case 0:
                return content.strContent;
            default:
                return null;
        }
    }

    /**
     * The WNS SDK's uncompressor inflated type-1 content; null when the data does not inflate.
     */
    private static byte[] inflate(byte[] src) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(src);
            ByteArrayOutputStream out = new ByteArrayOutputStream(src.length * 2);
            byte[] buf = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // A zero read while the inflater needs more input (truncated data) or a preset
                // dictionary cannot make progress; without this exit the loop would spin forever.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            LogManager.warn("SongQueryHelper", "unzip failed: " + e.getMessage());
            return null;
        } finally {
            // end() frees the inflater's native memory on every exit path, including the early
            // null returns.
            inflater.end();
        }
    }
}
