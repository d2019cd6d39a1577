/*
 * Each factory method returns a new player output for SongInfoModel songs (HandlerPlayerOutput,
 * ListenPlayer or MediaPlayerOutput); nothing is cached, so every call yields a separate player.
 */
package com.lordaren.karaokewatch.module.play.player;

import com.lordaren.karaokewatch.module.play.player.output.AbstractPlayerOutput;
import com.lordaren.karaokewatch.module.play.player.output.HandlerPlayerOutput;
import com.lordaren.karaokewatch.module.play.player.output.ListenPlayer;
import com.lordaren.karaokewatch.module.play.player.output.MediaPlayerOutput;

import privinix.support.model.song.SongInfoModel;

public class OutputFactory {
    public static AbstractPlayerOutput<SongInfoModel> createDefaultOutput() {
        return new HandlerPlayerOutput();
    }

    public static AbstractPlayerOutput<SongInfoModel> createStreamOutput() {
        return new ListenPlayer();
    }

    public static AbstractPlayerOutput<SongInfoModel> createFileOutput() {
        return new MediaPlayerOutput();
    }
}
