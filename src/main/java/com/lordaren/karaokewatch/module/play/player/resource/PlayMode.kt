package com.lordaren.karaokewatch.module.play.player.resource

/**
 * 播放模式枚举
 */
enum class PlayMode {
    /**
     * SongListResource gives RANDOM and ONE_SHOT list-repeat behaviour.
     */
    PLAY_MODE_ONE_REPEAT,   // 单首循环
    PLAY_MODE_LIST_REPEAT,  // 列表循环
    PLAY_MODE_LIST_NO_REPEAT, // 列表播放（不循环）
    PLAY_MODE_RANDOM,  // 随机播放
    PLAY_MODE_KTV,   // KTV模式
    PLAY_MODE_ONE_SHOT  // 单首播放
}
