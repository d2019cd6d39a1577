// Stand-in for the WeChat speech SDK's recording states.
package com.qq.wx.voice.recognizer;

public enum VoiceRecordState {
    Start, Complete, Canceled
}
