package com.lordaren.karaokewatch.module.game.data

enum class GuessGameState {
    GUESS_GAME_LOADING, //加载中
    GUESS_GAME_WELCOME, //欢迎页
    GUESS_GAME_RECORD, //记录页
    GUESS_GAME_RULE, //规则页
    GUESS_GAME_COIN_MSG, //金币消息
    GUESS_GAME_GAMING, //游戏中
    GUESS_GAME_FINISH, //游戏结束
    GUESS_GAME_RIGHT, //答对了
    GUESS_GAME_WRONG, //答错了
    GUESS_GAME_LIMITED, //受限
}
