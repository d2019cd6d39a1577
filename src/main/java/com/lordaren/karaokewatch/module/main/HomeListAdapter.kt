/*
 * Turns a list of ListEntry records into home-tab rows, choosing one row kind per entry from its
 * type code. getItemViewType returns the entry's type, and onCreateViewHolder maps that code to a
 * holder, falling back to a FrameHolder for unknown codes. onBindViewHolder hands the owning
 * fragment and the entry to holders that extend TabPageHolder. The public dataList is shared
 * state: setDataList replaces it, and HomeTabFragment edits it in place after a refresh.
 */
package com.lordaren.karaokewatch.module.main

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lordaren.base.view.widget.FrameHolder
import com.lordaren.karaokewatch.module.main.holder.BannerHolder
import com.lordaren.karaokewatch.module.main.holder.BlockHeaderHolder
import com.lordaren.karaokewatch.module.main.holder.LoginButtonHolder
import com.lordaren.karaokewatch.module.main.holder.PlayMiniHolder
import com.lordaren.karaokewatch.module.main.holder.SearchSuggestHolder
import com.lordaren.karaokewatch.module.main.holder.SongItemHolder
import com.lordaren.karaokewatch.module.main.holder.SongListButtonHolder
import com.lordaren.karaokewatch.module.main.holder.TabPageHolder
import com.lordaren.karaokewatch.view.SongItemView
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime

class HomeListAdapter(
    private var fragment: BaseTabFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and getItemViewType read this list directly, so its size and order define every
     * row. This class does not tell the RecyclerView about edits made to it.
     */
    val dataList: ArrayList<ListEntry> = ArrayList()

    private var screenWidth = 0
    private var screenHeight = 0

    /**
     * Row type codes stored in ListEntry.type; HomeTabFragment also uses TAB_LAYOUT as a list
     * index.
     */
    companion object {
        const val TAB_LAYOUT = 1
        const val BANNER_LAYOUT = 1
        const val SEARCH_HINT_LAYOUT = 2
        const val SONG_LAYOUT = 3
        const val FOOTER_LAYOUT = 4
        const val MINI_LAYOUT = 5
        const val TITLE_LAYOUT = 6
        const val LOGIN_LAYOUT = 7
    }

    /**
     * Screen size comes from the application context's display metrics, falling back to 0 when the
     * metrics are null.
     */
    init {
        val application = AppRuntime.getAppContext()
        val metrics = application.resources.displayMetrics
        screenWidth = metrics?.widthPixels ?: 0
        screenHeight = metrics?.heightPixels ?: 0
    }

    /**
     * A null argument clears the list and leaves it empty; no notify call is made here.
     */
    fun setDataList(data: List<ListEntry>?) {
        dataList.clear()
        data?.let {
            dataList.addAll(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val block = dataList[position]
        return block.type
    }

    /**
     * Each code builds a fresh holder. BANNER and MINI rows get an empty FrameLayout that their
     * holder fills later, and songs use a SongItemView built in code. The other known codes
     * inflate XML without attaching it to the parent, as RecyclerView requires. Any other code,
     * for example 0, gets a plain FrameHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val reuse: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            BANNER_LAYOUT -> reuse = BannerHolder(createItemContainer(parent.context))
            SEARCH_HINT_LAYOUT -> reuse = SearchSuggestHolder(inflater.inflate(R.layout.home_item_search, parent, false))
            SONG_LAYOUT -> reuse = SongItemHolder(SongItemView(parent.context))
            FOOTER_LAYOUT -> reuse = SongListButtonHolder(inflater.inflate(R.layout.home_item_song_footer, parent, false))
            MINI_LAYOUT -> reuse = PlayMiniHolder(createItemContainer(parent.context))
            TITLE_LAYOUT -> reuse = BlockHeaderHolder(inflater.inflate(R.layout.home_item_title, parent, false))
            LOGIN_LAYOUT -> reuse = LoginButtonHolder(inflater.inflate(R.layout.layout_login_btn, parent, false))
            else -> reuse = FrameHolder(parent.context)
        }
        return reuse
    }

    /**
     * -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
     */
    private fun createItemContainer(context: Context): ViewGroup {
        val layout = FrameLayout(context)
        layout.layoutParams = FrameLayout.LayoutParams(-1, -2)
        return layout
    }

    /**
     * Holders that are not TabPageHolder subclasses are left unbound. Binding reads the entry at
     * the same position, so dataList must match what the RecyclerView was last told.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TabPageHolder) {
            holder.bind(this.fragment, this.dataList[position])
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
