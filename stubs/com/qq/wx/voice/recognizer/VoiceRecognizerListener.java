// Stand-in for the WeChat speech SDK's listener: what the recogniser reports to the app.
package com.qq.wx.voice.recognizer;

public interface VoiceRecognizerListener {
    void onVolumeChanged(int volume);

    void onGetVoiceRecordState(VoiceRecordState state);

    void onGetResult(VoiceRecognizerResult result);

    void onGetError(int errorCode);

    void onGetVoicePackage(byte[] data, String voiceId);
}
