/*
 * Callbacks through which query and download tasks report start, progress, errors and a ready
 * song.
 */
package com.lordaren.karaokewatch.module.play.query;

import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo;

import privinix.support.model.song.SongInfoModel;

public interface SongQueryListener {
    void onStart();


    /**
     * The accompaniment download reports half its progress here, and the original-track downloads
     * add 50 to that half.
     */
    void onProgress(int progress);

    void onError(int errCode, String errMsg);

    void onResult(ContentInfo info);

    /**
     * 伴奏和原唱都准备好
     */
    void onSongReady(SongInfoModel model);


    void onFailed(int code, String message);

    void onSongLoaded(SongInfoModel model);
}
