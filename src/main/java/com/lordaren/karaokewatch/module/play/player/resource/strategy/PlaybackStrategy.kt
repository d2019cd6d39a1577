/*
 * Holds a private copy of the list plus an index and a current item. Subclasses only choose the
 * next and previous index. next and previous move only when that index is in range; otherwise they
 * return null and keep the position.
 */
package com.lordaren.karaokewatch.module.play.player.resource.strategy

// 播放策略基类
abstract class PlaybackStrategy<T : Any>(
    list: ArrayList<T>,
    initIndex: Int
) {
    private val songs = ArrayList<T>()
    private var current: T? = null
    private var index: Int

    init {
        // 复制一份列表
        songs.addAll(list)
        this.index = initIndex
        if (songs.size > this.index) current = songs[this.index]
    }

    fun next(): T? = nextIndex().takeIf { it in 0 until songs.size }?.let { idx ->
        index = idx
        current = songs[idx]
        current
    }

    abstract fun nextIndex(): Int
    fun previous(): T? = previousIndex().takeIf { it in 0 until songs.size }?.let { idx ->
        index = idx
        current = songs[idx]
        current
    }

    abstract fun previousIndex(): Int
    fun getCurrent(): T? = current;
    fun removeCurrent(): Boolean {
        // Removes the first item equal to current; index and current stay as they were.
        return current?.let { songs.remove(it) } ?: false
    }

    fun size(): Int = songs.size;
    fun getIndex(): Int = index;
}
