// Stand-in for the audio SDK's decoded-stream information (the maker's SDK, not served).
package com.tencent.karaoke.decodesdk;

public class M4AInformation {
    private final long duration;
    private final int bitrate;
    private final int channels;
    private final long sampleRate;

    public M4AInformation(long duration, int bitrate, int channels, long sampleRate) {
        this.duration = duration;
        this.bitrate = bitrate;
        this.channels = channels;
        this.sampleRate = sampleRate;
    }

    /** Milliseconds. */
    public long getDuration() {
        return duration;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getChannels() {
        return channels;
    }

    public long getSampleRate() {
        return sampleRate;
    }
}
