/*
 * Builds file names for recordings in the record directory, stamped with the current time in
 * milliseconds.
 */
package com.lordaren.karaokewatch.module.quiz;

import android.os.Handler;
import android.os.Looper;

import com.lordaren.karaokewatch.common.storage.StoragePaths;

import java.io.File;

public class AudioFileNames {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static File createMicPcmFile() {
        // The name is appended to getRecordDir() with no separator added, and two calls in the
        // same millisecond give the same file.
        String filename = StoragePaths.getRecordDir() + System.currentTimeMillis() + "-MicPcm.wav";
        return new File(filename);
    }

    public static String createMixedM4aPath(String userName) {
        String filename = StoragePaths.getRecordDir() + userName + "-" + System.currentTimeMillis() + "-MixedM4a.m4a";
        return filename;
    }
}
