// Stand-in for the audio SDK's practice evaluation result (only named in a listener signature).
package com.tencent.karaoke.audiobasesdk;

public class KaraPracticeResult {
}
