// Stand-in for the audio SDK's resampler interface.
package com.tencent.karaoke.audiobasesdk;

import java.nio.ByteBuffer;

public interface IKaraResampler {
    int init(int channels, int inSpRate, int outSpRate, int maxInNum);

    int resample(ByteBuffer inData, int inNum, ByteBuffer outData);

    int maxOutFrameCount();

    void release();
}
