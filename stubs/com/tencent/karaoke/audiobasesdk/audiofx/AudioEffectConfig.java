// Stand-in for the audio SDK's effect settings (the maker's SDK, not served).
package com.tencent.karaoke.audiobasesdk.audiofx;

public class AudioEffectConfig {
    private int pitchShiftValue;
    private int reverbType;
    private int voiceShiftType;
    private int effectType;
    private int aiId;
    private String token;

    public int getPitchShiftValue() {
        return pitchShiftValue;
    }

    public void setPitchShiftValue(int pitchShiftValue) {
        this.pitchShiftValue = pitchShiftValue;
    }

    public int getReverbType() {
        return reverbType;
    }

    public int getVoiceShiftType() {
        return voiceShiftType;
    }

    public int getEffectType() {
        return effectType;
    }

    public int getAiId() {
        return aiId;
    }

    public String getToken() {
        return token;
    }
}
