/*
 * Launches the finish screen and passes the finished recording's paths, lyric timings, song info,
 * MIDI path, score and rank as intent extras. FinishRecordActivity reads the mic and accompaniment
 * keys and closes itself when both are empty.
 */
package com.lordaren.karaokewatch.module.publish;

import android.app.Activity;
import android.content.Intent;

import privinix.support.model.song.SongInfoModel;

public class FinishRecordLauncher {


    public static void start(Activity activity, String micPath, String accompanyPath,String accompanyOriPath
            , int[] lyric_times, SongInfoModel songInfo, String midiPath, int score, int rank){
        Intent finishIntent = new Intent(activity, FinishRecordActivity.class);
        finishIntent.putExtra("song_mic_path", micPath);
        finishIntent.putExtra("song_accompany_path", accompanyPath);
        finishIntent.putExtra("song_accompany_ori_path", accompanyOriPath);
        finishIntent.putExtra("song_info", songInfo);
        finishIntent.putExtra("lyric_times_array", lyric_times);
        finishIntent.putExtra("song_midi_path", midiPath);
        finishIntent.putExtra("song_score", score);
        finishIntent.putExtra("song_rank", rank);
        activity.startActivity(finishIntent);
    }
}
