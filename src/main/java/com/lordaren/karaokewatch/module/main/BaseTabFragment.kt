/*
 * Builds a scrolling tab page from a TabItem. Each show block becomes either ListEntry rows for
 * HomeListAdapter or, for cards, an image grid placed in tabLayout above the list. onViewCreated
 * must run first, since it creates the adapter that refreshData fills. Subclasses override
 * refreshData to reshape the rows after the base pass. Tapping a card hands its strSchema to
 * JumpUrlHelper.
 */
package com.lordaren.karaokewatch.module.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordaren.base.common.d.TimeTracer
import com.lordaren.base.common.d.ViewInflaterFactory
import com.lordaren.base.view.widget.WRecyclerView
import com.lordaren.karaokewatch.common.JumpUrlHelper
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import caltaria.CardItem
import caltaria.TabItem
import caltaria.WatchShowBlock

abstract class BaseTabFragment(tabItem: TabItem?) : Fragment() {
    /**
     * Only refreshData replaces this, so it holds the item the page was last built from.
     */
    var tabItem: TabItem? = tabItem
        private set

    private val tag = "BaseTabPageFragment"

    private lateinit var tabLayout: LinearLayout
    private lateinit var recyclerView: WRecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: HomeListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The category is the concrete subclass name, so each tab type is timed separately around
        // inflation.
        TimeTracer.forCategory(this::class.java.simpleName).mark("inflate")
        var view = ViewInflaterFactory.getInstance().createInflater(context).inflate(R.layout.fragment_base_tab_page, container, false)
        TimeTracer.forCategory(this::class.java.simpleName).mark("inflate end")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById<LinearLayout>(R.id.tab_layout)!!
        recyclerView = view.findViewById<WRecyclerView>(R.id.recycler_view)!!
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasMore(false)
        recyclerView.setNestedScrollingEnabled(true)

        // Created before refreshData runs, because refreshData writes into the adapter.
        adapter = HomeListAdapter(this@BaseTabFragment)
        recyclerView.setAdapter(adapter)

        refreshData(tabItem)
        adapter.notifyDataSetChanged()
    }

    /**
     * Flattens the blocks into ListEntry rows in block order, and a block with banners, cards and
     * a waterfall contributes all three. A null tabItem or block list yields an empty list that
     * still replaces the adapter's data.
     */
    protected open fun refreshData(tabItem: TabItem?) {
        LogManager.debug(tag, "refreshData")
        this.tabItem = tabItem
        val list: ArrayList<ListEntry> = ArrayList()
        tabItem?.vecShowBlock?.let {
            LogManager.debug(tag, "showBlock size:" + it.size)
            for (showBlock in it) {
                if (!showBlock?.vecBanner.isNullOrEmpty()) {
                    // One type 1 row stands for all banners of the block.
                    list.add(ListEntry(1, showBlock))
                }
                if (!showBlock?.vecCard.isNullOrEmpty()) {
                    // Cards never become rows; they are drawn as a grid directly into tabLayout.
                    addCards(showBlock?.vecCard)
                }
                if (!showBlock?.vecWaterFall.isNullOrEmpty()) {
                    addWaterFallItems(list, showBlock)
                }
                LogManager.debug(tag, "showBlock id:" + showBlock.iId)
            }
        }
        adapter.setDataList(list)
    }

    private fun addWaterFallItems(list: ArrayList<ListEntry>, showBlock: WatchShowBlock?) {
        // Index of the waterfall within the block. It advances even for waterfalls with a null or
        // empty song list, so positions match vecWaterFall indices.
        var position1 = 0
        showBlock?.vecWaterFall?.let {
            for (waterFall in it) {
                waterFall?.vecSong?.let { vecSong ->
                    if (vecSong.size > 0) {
                        val entry = ListEntry(6, showBlock)
                        entry.position = position1
                        list.add(entry)
                    }
                    var subPosition1 = 0
                    for (accompanyItem in vecSong) {
                        val entry = ListEntry(3, showBlock)
                        entry.song = accompanyItem
                        entry.position = position1
                        entry.subPosition = subPosition1
                        list.add(entry)
                        subPosition1++
                    }
                    if (vecSong.size > 0) {
                        val entry = ListEntry(4, showBlock)
                        entry.position = position1
                        list.add(entry)
                    }
                }
                position1++
            }
        }
    }

    /**
     * Each card spans sY0 rows by sX0 columns. The column count comes from the last card that has an sY1.
     */
    private fun addCards(cards: ArrayList<CardItem>?) {
        LogManager.debug(tag, "cards size:" + cards?.size + ":")
        if (cards.isNullOrEmpty()) {
            return
        }
        val gridLayout = GridLayout(context)
        var columns = 0
        var cardsCount = 0
        for (d in cards) {
            val line = d.stLayout?.sY0
            val columnSize = d.stLayout?.sX0
            if (columnSize != null && line != null) {
                // Sum of cell areas, so a card two rows tall and one column wide counts 2 cells.
                cardsCount += columnSize * line
            }
            d.stLayout?.sY1?.toInt()?.let { columns = it }
        }
        // Without any sY1 there is no column count, so no grid is built.
        if (columns == 0) {
            return
        }
        gridLayout.columnCount = columns
        // Rounds up, so 10 cells in 4 columns give 3 rows.
        if (cardsCount % columns == 0) {
            gridLayout.rowCount = cardsCount / columns
        } else {
            gridLayout.rowCount = ((cardsCount / columns) + 1)
        }
        LogManager.debug(tag, "lines:" + gridLayout.rowCount + " columns" + columns)
        val rectArray: Array<IntArray> = Array(gridLayout.rowCount) { IntArray(gridLayout.columnCount) }
        for (d in cards) {
            if (d.stLayout == null) return
            val line = d.stLayout?.sY0
            val columnSize = d.stLayout?.sX0
            if (columnSize != null && line != null) {
                val context = context ?: continue
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                val params = GridLayout.LayoutParams()
                // GridLayout.UNDEFINED lets the grid place each card in the next free cells, in
                // list order.
                params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, line.toInt())
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnSize.toInt())
                // A card spanning n columns is n base widths plus the n-1 margins between them.
                // For example, width 100 and margin 10 give 210 for two columns, so wide cards
                // line up with narrow ones.
                params.width = AppRuntime.getDimensionPixelSize2(R.dimen.card_fragment_width_2) + (columnSize.toInt()-1)*(AppRuntime.getDimensionPixelSize2(R.dimen.card_fragment_width_2) + AppRuntime.getDimensionPixelSize2(R.dimen.card_fragment_margin))
                params.height = AppRuntime.getDimensionPixelSize2(R.dimen.card_fragment_height_2)
                params.topMargin = AppRuntime.getDimensionPixelSize2(R.dimen.card_fragment_margin)
                params.leftMargin = AppRuntime.getDimensionPixelSize2(R.dimen.card_fragment_margin)
                imageView.layoutParams = params
                LogManager.debug(tag, " width：" + params.width + " height：" + params.height + " Name:" + d.strName + " Url：" + d.strImgUrl)
                val options: RequestOptions = RequestOptions().placeholder(R.color.record_tips_bg)
                Glide.with(context).applyDefaultRequestOptions(options).load(d.strImgUrl).into(imageView)
                // A failed add is only logged; the click listener is still attached and the loop
                // moves on.
                try {
                    gridLayout.addView(imageView)
                } catch (e: Exception) {
                    LogManager.error(tag, "add error!!!" + e.message)
                }

                imageView.setOnClickListener {
                    // The value 100, or 101 when the current tab's iTabType is 2, is passed to
                    // JumpUrlHelper as its last argument. tabItem is read at click time, not when
                    // the card was built.
                    var tag = 100
                    if (tabItem != null && tabItem!!.iTabType == 2) {
                        tag = 101
                    }
                    JumpUrlHelper.handleJumpUrlClick(0, this@BaseTabFragment.context, d.strSchema, "", "", tag)
                }
            }
        }
        // The grid is appended, so each call adds another grid below any earlier ones.
        tabLayout.addView(gridLayout)
    }


}
