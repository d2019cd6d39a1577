package com.lordaren.karaokewatch.module.play.player.listener;

import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo;

/**
 * Output listener with empty methods: override the ones needed.
 */
public abstract class PlayerListener implements OutputListener {
    @Override
    public void onProgress(int position) {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onPlaybackCompleted() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onError(int errCode) {
    }

    @Override
    public void onSeekComplete(int position) {
    }

    @Override
    public void onSongPath(String songUrl) {
    }

    @Override
    public void onEndPlayTime(long endPlayTime) {
    }

    @Override
    public void onContentInfo(ContentInfo contentInfo) {
    }

    @Override
    public void onDurationChanged(int duration) {
    }
}
