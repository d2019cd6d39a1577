// Stand-in for the audio SDK's note item (the scorer only names an empty array of it).
package com.tencent.karaoke.audiobasesdk;

public class NoteItem {
}
