/*
 * Feeds a RecyclerView with ranking rows, optionally preceded by one header view. Once
 * setHeaderView is called, getItemViewType, getItemCount and onBindViewHolder all shift by one, so
 * position 0 is the header and data starts at position 1. Ranks 1 to 3 show a medal image, later
 * ranks show their number, and every row shows nickname, score and a round avatar.
 */
package com.lordaren.karaokewatch.module.rank.spacing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.karaoketv.ui.image.TvImageView
import com.lordaren.karaokewatch.module.quiz.ImageUrls
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import pelvoro.RankInfo
import java.util.concurrent.CopyOnWriteArrayList

class RankListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val headerType = 0
    private val itemType = 1
    /**
     * Copy-on-write list, so a read during binding never sees a half-finished addAll.
     */
    private val rankInfos = CopyOnWriteArrayList<RankInfo>()
    private var headerView: View? = null

    class HeaderViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    class RankItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val indexView: TextView = itemView.findViewById<TextView>(R.id.item_index)!!

        val picView: ImageView = itemView.findViewById<ImageView>(R.id.item_pic)!!

        val subTitleView: TextView = itemView.findViewById<TextView>(R.id.rank_sub_title)!!

        val titleView: TextView = itemView.findViewById<TextView>(R.id.rank_title)!!

        val userAvatar: TvImageView = itemView.findViewById<TvImageView>(R.id.item_user)!!
    }

    fun setHeaderView(headerView: View) {
        this.headerView = headerView
    }

    /**
     * Appends in the given order after any existing entries, and a null list is ignored; the
     * adapter is not notified here.
     */
    fun addRankInfos(rankInfos: List<RankInfo>?) {
        if (rankInfos != null) {
            this.rankInfos.addAll(rankInfos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return if (i == this.headerType) {
            HeaderViewHolder(this.headerView)
        } else {
            // Inflating with a null parent drops the root's XML layout parameters, so width is set
            // to match parent (-1) and height to the song_list_height dimension.
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.layout_rank_item, null)
            rootView.layoutParams =
                ViewGroup.LayoutParams(-1, AppRuntime.getDimensionPixelSize2(R.dimen.song_list_height))
            RankItemViewHolder(rootView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (getItemViewType(i) == this.headerType) {
            return
        }
        var index = i
        // The header occupies the first adapter position
        if (this.headerView != null) {
            index--
        }
        // Positions outside the list are skipped. For example, with a header, position 3 becomes
        // index 2 and gets the top3 image, while position 4 becomes index 3 and shows the text 4.
        if (this.rankInfos.size > index && index >= 0) {
            val info = this.rankInfos[index]
            // Indexes 0, 1 and 2 show a medal and hide the number. Every branch sets both
            // visibilities because holders are reused across positions.
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        (holder as RankItemViewHolder).picView.visibility = View.GONE
                        holder.indexView.visibility = View.VISIBLE
                        holder.indexView.text = (index + 1).toString()
                    } else {
                        (holder as RankItemViewHolder).picView.setImageResource(R.drawable.top3)
                        holder.picView.visibility = View.VISIBLE
                        holder.indexView.visibility = View.GONE
                    }
                } else {
                    (holder as RankItemViewHolder).picView.setImageResource(R.drawable.top2)
                    holder.picView.visibility = View.VISIBLE
                    holder.indexView.visibility = View.GONE
                }
            } else {
                (holder as RankItemViewHolder).picView.setImageResource(R.drawable.top1)
                holder.picView.visibility = View.VISIBLE
                holder.indexView.visibility = View.GONE
            }
            holder as RankItemViewHolder
            holder.titleView.text = info.strNickName
            holder.subTitleView.text = info.score.toString()
            // The avatar URL comes from the user's uid, and the image loads with the
            // default_avater placeholder and a circle crop.
            val url = ImageUrls.getUserHeaderUrl(info.uUid.toString(), 0L)
            holder.userAvatar.requestOptions.placeholder(R.drawable.default_avater).circleCrop().load(url)
        }
    }

    /**
     * Only position 0 is the header, and only while a header view is set.
     */
    override fun getItemViewType(position: Int): Int {
        return if (this.headerView != null) {
            if (0 == position) this.headerType else this.itemType
        } else this.itemType
    }

    override fun getItemCount(): Int {
        // Adds one slot for the header; 10 ranks with a header give 11 items.
        return if (this.headerView != null) this.rankInfos.size + 1 else this.rankInfos.size
    }
}
