/*
 * Starts the playback screen for one song or a list of songs. Every public entry point reduces to
 * a list that reaches startPlayActivity. The whole list is serialized with Gson into the default
 * MMKV store under "play_song_info". Only the start position and a play-from code go in the
 * Intent. The first song's type chooses the target activity, and the launch goes through
 * LoginGuardedStarter.
 */
package com.lordaren.karaokewatch.module.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.base.common.d.TimeTracer;
import com.lordaren.karaokewatch.common.LoginGuardedStarter;
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor;
import com.lordaren.karaokewatch.module.play.ui.PlayActivity;
import com.lordaren.karaokewatch.module.play.ui.PlayBookActivity;
import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;

import privinix.support.model.song.SongInfoModel;
import privinix.support.utils.MusicToast;

/**
 * 进入播放页面
 */
public class PlayEnterUtil {
    /**
     * 进入播放页【单首歌】
     */
    public static boolean enterPlay(Context context, SongInfoModel songInfo) {
        // The single song becomes a one-item list at position 0, with songType 1.
        ArrayList<SongInfoModel> list = new ArrayList<>();
        list.add(songInfo);
        return enterPlayList(context, list, 0, 1);
    }

    public static boolean enterPlayAt(Context context, SongInfoModel songInfo, int songType) {
        ArrayList<SongInfoModel> list = new ArrayList<>();
        list.add(songInfo);
        return enterPlayList(context, list, 0, songType);
    }

    /**
     * 进入播放页【多首歌】
     */
    public static boolean enterPlayList(Context context, ArrayList<SongInfoModel> list, int position, int songType) {
        // songType is passed into the playFrom parameter, so it arrives as the "play_from" extra.
        // The method returns true even when nothing is launched.
        startPlayActivity(context, list, songType, position);
        return true;
    }

    private static void startPlayActivity(Context context, ArrayList<SongInfoModel> list, int playFrom, int position) {
        // A null or empty list launches nothing; it only logs and shows a retry toast.
        if (list != null && list.size() > 0) {
            // The shared default TimeTracer is reset just before each launch attempt.
            TimeTracer.getDefault().reset();

            // 点击进入播放
            SongInfoModel songInfoModel = list.get(0);

            // A null first element silently launches nothing, with no toast.
            if (songInfoModel != null) {
                Intent intent = new Intent();

                // Type 8 goes to PlayBookActivity and leaves PlayExecutor running. Every other
                // type stops PlayExecutor before opening PlayActivity.
                if (songInfoModel.getSongType() == 8) {
                    intent.setClass(context, PlayBookActivity.class);
                } else {
                    PlayExecutor.INSTANCE.stop();
                    intent.setClass(context, PlayActivity.class);
                }

                // 歌曲列表转成字符串存储，供播放页读取
                String songListStr = new Gson().toJson(list);

                // The list travels through storage instead of the Intent, so each call overwrites
                // the previous list under the same key.
                MmkvManager.getInstance().getDefault().putString("play_song_info", songListStr);
                intent.putExtra("play_song_info_position", position);
                intent.putExtra("play_from", playFrom);
                intent.putExtra("login_to_home", false);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                LoginGuardedStarter.startWithLoginCheck(context, intent);
            }
        } else {
            LogManager.debug("PlayActivityEnterUtil", "enterPlay empty song information!!!");
            MusicToast.show("获取歌曲信息异常，请尝试重新发起播放");
        }
    }

    private static void startPlaySingle(Context context, SongInfoModel songInfoModel, int playFrom) {
        // A null song stops here with the same log and toast as an empty list.
        if (songInfoModel == null) {
            LogManager.debug("PlayActivityEnterUtil", "enterPlay empty song information!!!");
            MusicToast.show("获取歌曲信息异常，请尝试重新发起播放");
            return;
        }
        ArrayList<SongInfoModel> list = new ArrayList<>();
        list.add(songInfoModel);
        // The launch always uses play-from code 1 and position 0.
        startPlayActivity(context, list, 1, 0);
    }

    /**
     * 播放并finish
     */
    public static boolean enterPlayAndFinish(Context context, SongInfoModel songInfo, int playFrom, boolean isFinish) {
        startPlaySingle(context, songInfo, playFrom);

        // The activity is finished only when the context is an Activity and isFinish is true, and
        // only after the start request has been made. The method still returns true whatever
        // happens.
        if (context instanceof Activity) {
            if (isFinish) {
                ((Activity) context).finish();
            }
        }

        return true;
    }
}
