/*
 * Implements every SongQueryListener callback as an empty body, so a subclass or anonymous class
 * overrides only the events it cares about and ignores the rest. The download tasks call onError,
 * onProgress and onSongReady on it, and the adapter keeps no state.
 */
package com.lordaren.karaokewatch.module.play.query;

import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo;

import privinix.support.model.song.SongInfoModel;

/**
 * SongQueryListener适配器
 * 所有的SongQueryListener推荐使用@SongQueryAdapter进行包装，避免方法成员未实现
 */
public class SongQueryAdapter implements SongQueryListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(int errCode, String errMsg) {

    }

    @Override
    public void onResult(ContentInfo info) {

    }

    @Override
    public void onSongReady(SongInfoModel model) {

    }

    @Override
    public void onFailed(int code, String message) {

    }

    @Override
    public void onSongLoaded(SongInfoModel model) {

    }
}
