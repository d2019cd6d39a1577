/*
 * Converts between PCM byte counts and durations, defaulting to 44100 Hz with 2-byte samples and 2
 * channels, and handles accompaniment files and per-second rates.
 */
package com.lordaren.karaokewatch.module.quiz;

import com.lordaren.karaokewatch.common.storage.FileUtil;
import com.lordaren.karaokewatch.common.storage.StoragePaths;
import com.lordaren.karaokewatch.module.play.query.SongQueryHelper;

import java.io.File;

import bratarel.Content;

public class PcmUtils {
    // 根据字节量计算PCM文件时长（单位：毫秒）
    public static int bytesToMillis(int dataLenInBytes) {
        return bytesToMillis(dataLenInBytes, 44100, 2, 2);
    }

    public static int bytesToMillis(int dataLenInBytes, int samplingFreqInHz, int bytesOfSample, int channels) {
        // 176400 bytes / 2 / 2 / 44100 * 1000 gives 1000 ms; the fractional part is truncated.
        return (int) ((double) dataLenInBytes / bytesOfSample / channels / samplingFreqInHz * 1000.0);
    }

    // 根据时长计算PCM文件字节量
    public static int millisToBytes(int durationInMillis) {
        return millisToBytes(durationInMillis, 44100, 2, 2);
    }

    public static int millisToBytes(int durationInMillis, int samplingFreqInHz, int bytesOfSample, int channels) {
        // The frame count is truncated before multiplying, so the result is a whole number of
        // frames: 1000 ms gives 44100 * 2 * 2 = 176400 bytes.
        return (int) (durationInMillis / 1000.0f * samplingFreqInHz) * channels * bytesOfSample;
    }

    public static File createAccomPcmFile() {
        String filename = StoragePaths.getRecordDir() + System.currentTimeMillis() + "-AccomPcm.wav";
        return new File(filename);
    }

    public static boolean saveContentToFile(Content content, String filePath) {
        File dirPath = new File(filePath);
        // Any old file is deleted first, so when unzipContent returns null the method returns
        // false and no file is left at the path.
        if (dirPath.exists()) {
            dirPath.delete();
        }

        byte[] data = SongQueryHelper.unzipContent(content);
        if (data != null) {
            return FileUtil.saveFile(filePath, data);
        }
        return false;
    }

    /**
     * 按时长（毫秒）计算每秒的比率
     * @param sumLen 累计值
     * @param lengthMs 长度
     */
    public static int computeRate(float sumLen, long lengthMs) {
        // A zero or negative length returns 0 instead of dividing; otherwise, for example, 50 over
        // 2000 ms gives 25.
        if (lengthMs <= 0) {
            return 0;
        }
        return (int) (sumLen *  1000 / lengthMs);
    }
}
