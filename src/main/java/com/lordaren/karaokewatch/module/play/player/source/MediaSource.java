package com.lordaren.karaokewatch.module.play.player.source;

/**
 * A file or URL to play; isM4a tells that it must go through the decoder.
 */
public class MediaSource {
    private final String path;
    private final boolean isM4a;

    public MediaSource(String path, boolean isM4a) {
        this.path = path;
        this.isM4a = isM4a;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return path;
    }

    public boolean isM4a() {
        return isM4a;
    }

    @Override
    public String toString() {
        return "MediaSource{" + path + ", m4a=" + isM4a + "}";
    }
}
