// Stand-in for the audio SDK's mix settings (the maker's SDK, not served).
package com.tencent.karaoke.audiobasesdk;

public class MixConfig {
    public float leftVolum = 1f;
    public float rightVolum = 1f;
    public int channel = 2;
    public int sampleRate = 44100;
    /** Milliseconds the right input lags behind the left. */
    public int rightDelay = 0;
}
