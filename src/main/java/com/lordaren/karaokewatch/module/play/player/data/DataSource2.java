package com.lordaren.karaokewatch.module.play.player.data;

import com.lordaren.karaokewatch.module.play.player.model.PlayerModel;

/**
 * Told when a player has opened its media.
 */
public interface DataSource2 {
    void onPrepared(PlayerModel model);
}
