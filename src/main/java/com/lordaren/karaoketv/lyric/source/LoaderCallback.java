/*
 * Callback contract that receives integer state changes and a finished lyric result.
 */
package com.lordaren.karaoketv.lyric.source;

import com.lordaren.karaoketv.lyric.line.LyricResult;

public interface LoaderCallback {
    void onStateChanged(int i);

    void onLyricLoaded(LyricResult lyricResult);
}
