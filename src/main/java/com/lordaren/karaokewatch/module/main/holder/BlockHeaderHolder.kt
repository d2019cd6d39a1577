/*
 * Binds a block header row by showing the waterfall item's name, falling back to a fixed default
 * name when it is empty. The count view is hidden on every bind. It is shown only when the item
 * has songs and its name contains a fixed substring, and then it displays stNext's total followed
 * by a suffix.
 */
package com.lordaren.karaokewatch.module.main.holder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.lordaren.karaokewatch.module.main.BaseTabFragment
import com.lordaren.karaokewatch.module.main.ListEntry
import com.tmektv.karaokewatch.R

class BlockHeaderHolder(itemView: View) : TabPageHolder(itemView) {

    private val nameView: TextView = itemView.findViewById<TextView>(R.id.block_name)!!
    private val countView: TextView = itemView.findViewById<TextView>(R.id.block_count)!!

    override fun bind(fragment: BaseTabFragment, block: ListEntry) {
        val waterFallItem = getWaterFallItem(block)
        if (waterFallItem != null) {
            // The default is written back into the shared waterFallItem, so later readers of
            // strName see it too.
            if (TextUtils.isEmpty(waterFallItem.strName)) {
                waterFallItem.strName = "伴奏歌单";
            }
            nameView.text = waterFallItem.strName
            // The count is reset to GONE first, so a reused row never keeps a count from an
            // earlier entry.
            countView.visibility = View.GONE
            val songList = waterFallItem.vecSong
            if (songList != null && songList.isNotEmpty()) {
                if (waterFallItem.strName != null && waterFallItem.strName.contains("收藏")) {
                    countView.visibility = View.VISIBLE;
                    val sNext = waterFallItem.stNext
                    countView.text = "${sNext?.uTotal}首"
                }
            }
        }
    }
}
