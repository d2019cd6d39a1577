/*
 * Base holder for home tab rows. Subclasses implement bind, and shared helpers supply a usable
 * context and look up a waterfall item by the entry's position.
 */
package com.lordaren.karaokewatch.module.main.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordaren.karaokewatch.module.main.BaseTabFragment
import com.lordaren.karaokewatch.module.main.ListEntry
import caltaria.WaterFallItem

abstract class TabPageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tabTag: String = "BaseTabPageFragment"

    abstract fun bind(fragment: BaseTabFragment, item: ListEntry)

    /**
     * Returns null for a null fragment, or one that has no view, is detached or is being removed.
     */
    fun resolveContext(fragment: BaseTabFragment?): Context? {
        return if (fragment?.view != null && !fragment.isDetached && !fragment.isRemoving)
            fragment.context else null
    }

    /**
     * Returns null when vecWaterFall is null or the position is out of range. With four items,
     * position 4 or -1 gives null, and position 2 gives the third item.
     */
    protected fun getWaterFallItem(block: ListEntry): WaterFallItem? {
        val vecWaterFall = block.block?.vecWaterFall
        if (vecWaterFall == null ||
            block.position < 0 ||
            block.position >= vecWaterFall.size
        ) {
            return null
        }
        return block.block?.vecWaterFall?.get(block.position)
    }
}
