/*
 * Wires the row's song list button so a click opens the waterfall item's strSchema through
 * JumpUrlHelper. The context is resolved from the fragment only at click time.
 */
package com.lordaren.karaokewatch.module.main.holder

import android.view.View
import com.lordaren.karaokewatch.common.JumpUrlHelper
import com.lordaren.karaokewatch.module.main.BaseTabFragment
import com.lordaren.karaokewatch.module.main.ListEntry
import com.tmektv.karaokewatch.R

class SongListButtonHolder(itemView: View) : TabPageHolder(itemView) {

    private val button: View = itemView.findViewById<View>(R.id.btn_song_list)!!

    override fun bind(fragment: BaseTabFragment, block: ListEntry) {
        val waterFallItem = getWaterFallItem(block)
        if (waterFallItem != null) {
            // The listener captures this waterFallItem, so a click always uses the item from the
            // latest bind that found one.
            button.setOnClickListener {
                val context = resolveContext(fragment)
                JumpUrlHelper.handleJumpUrlClick(0, context, waterFallItem.strSchema, "", "", 0)
            }
        }
    }
}
