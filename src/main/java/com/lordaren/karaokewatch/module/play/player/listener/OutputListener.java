package com.lordaren.karaokewatch.module.play.player.listener;

import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo;

/**
 * Told what a player output does: states, progress and duration in ms, completion, errors, the
 * file or URL it plays and the song's lyric and note files.
 */
public interface OutputListener {
    void onProgress(int position);

    void onStateChanged(int state);

    void onPlaybackCompleted();

    void onPrepared();

    void onError(int errCode);

    void onSeekComplete(int position);

    void onSongPath(String songUrl);

    void onEndPlayTime(long endPlayTime);

    void onContentInfo(ContentInfo contentInfo);

    void onDurationChanged(int duration);
}
