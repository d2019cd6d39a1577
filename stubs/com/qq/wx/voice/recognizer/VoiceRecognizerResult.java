// Stand-in for the WeChat speech SDK's recognition result.
package com.qq.wx.voice.recognizer;

public class VoiceRecognizerResult {
    public String text;
}
