// Stand-in for the audio SDK's voice-activity result (only passed through to native code).
package com.tencent.karaoke.audiobasesdk;

public class KaraToSingVadResult {
}
