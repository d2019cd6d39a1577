/*
 * Abstract cursor over a list of T: steps next, current or previous and reports index, mode and
 * list.
 */
package com.lordaren.karaokewatch.module.play.player.resource

import java.io.Closeable

// 播放资源抽象类，实现Closeable接口
abstract class PlayResource<T> : Closeable {
    abstract fun next(): T?
    abstract fun current(): T?
    abstract fun previous(): T?
    abstract fun getCurrentIndex(): Int
    abstract fun getPlayMode(): PlayMode
    abstract fun getSongList(): ArrayList<T>
}
