/*
 * Single-callback contract invoked whenever a LyricSource's state is set.
 */
package com.lordaren.karaoketv.lyric.source;

public interface SourceListener {
    void onSourceChanged();
}
