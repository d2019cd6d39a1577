package com.lordaren.karaokewatch.module.play.query.content.model;

/**
 * A song's lyric and note files as saved from the song detail: which ones it has and their paths.
 */
public class ContentInfo {
    public String songMid;
    public boolean hasQrc;
    public boolean hasLrc;
    public boolean hasNote;
    public boolean hasRoma;
    public String qrcPath;
    public String lrcPath;
    /** The note file the scorer reads. */
    public String okePath;
    public String romaPath;

    @Override
    public String toString() {
        return "ContentInfo{" + songMid + ", qrc=" + qrcPath + ", lrc=" + lrcPath + ", oke=" + okePath + ", roma=" + romaPath + "}";
    }
}
