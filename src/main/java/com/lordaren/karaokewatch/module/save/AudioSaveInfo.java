package com.lordaren.karaokewatch.module.save;

import com.tencent.karaoke.audiobasesdk.MixConfig;
import com.tencent.karaoke.audiobasesdk.audiofx.AudioEffectConfig;

/**
 * Parameters for one M4aSaver run. mixConfig and effectConfig must be set before M4aSaver.start.
 */
public class AudioSaveInfo {
    public AudioEffectConfig effectConfig;
    public MixConfig mixConfig;
    public String micPath;
    public String obbPath;
    /**
     * startTime and endTime are milliseconds, turned into PCM byte offsets by M4aSaver. When both
     * are 0, the whole accompaniment file is used.
     */
    public int startTime;
    public int endTime;
    public boolean isSegment;
    public String dstFilePath;
    public int bitrate = 96000;

    public boolean isFlagged = false;
    public boolean isForTvShow;

    public String toString() {
        return "AudioSaveInfo[" + "aeConfig: " + effectConfig + ", " + "mixConfig: " + mixConfig + ", micPath: " + micPath
                + ", obbPath: " + obbPath + ", startTime: " + startTime + ", " + "endTime: " + endTime
                + ", isSegment: " + isSegment + ", dstFilePath: " + dstFilePath + ", "
                + "mBitrate: " + bitrate + ", isForTvShow: " + isForTvShow + "]";
    }
}
