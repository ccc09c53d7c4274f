/*
 * Drives the tab strip and sticker grid under the chat input. load wires both RecyclerViews and
 * fetches the sticker packs. A tab tap switches between the emoji pager (tab 0) and one pack's
 * grid, and sticker cells send on tap and preview on long press. Both adapters read the shared
 * packs and stickers fields at bind time, so each change to them is followed by
 * notifyDataSetChanged, and one preview popup is created on the first long press and reused.
 */
package com.tencent.qcloud.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ChatInputBinding
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.JSONUtil

/**
 * The tabs under the chat input's emoji panel: the first shows the emoji pager, each further one a
 * sticker pack of the server's (emotion/list) as a grid. A tap on a sticker sends it; a long press
 * shows it enlarged (EmotionPreviewPopupWindow) until the finger lifts.
 */
class StickerTabs(private val binding: ChatInputBinding, private val send: (EmotionList.Data.DataList) -> Unit) {

    private val context = binding.root.context
    /**
     * Stays empty when the request fails, leaving only the emoji tab.
     */
    private var packs: List<EmotionList.Data> = emptyList()
    private var stickers: List<EmotionList.Data.DataList> = emptyList()
    private var preview: EmotionPreviewPopupWindow? = null

    fun load() {
        binding.emotionTab.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.emotionTab.adapter = tabAdapter
        binding.listViewGifface.layoutManager = GridLayoutManager(context, 4)
        binding.listViewGifface.adapter = stickerAdapter
        // The adapters are attached before the request, so the emoji tab shows at once and packs
        // arrive later as extra tabs.
        post("emotion/list").start {
            if (it.requestErrorCode != ErrorCode.NO_ERROR) return@start
            // A null body is parsed as an empty object, and a null parse result or missing data
            // becomes an empty list, so packs is never null.
            packs = JSONUtil.fromJSON(it.responseData ?: "{}", EmotionList::class.java)?.data.orEmpty()
            tabAdapter.notifyDataSetChanged()
        }
    }

    /** Tab 0: the emoji; tab n: the stickers of pack n - 1. */
    private fun select(tab: Int) {
        binding.emotionViewPager.isVisible = tab == 0
        binding.listViewGifface.isVisible = tab > 0
        // Tab 2, for example, shows packs[1]; a pack without a list shows an empty grid.
        stickers = if (tab > 0) packs[tab - 1].list.orEmpty() else emptyList()
        stickerAdapter.notifyDataSetChanged()
    }

    private fun imageHolder(parent: ViewGroup, size: Int): RecyclerView.ViewHolder {
        val px = (size * parent.resources.displayMetrics.density).toInt()
        val view = ImageView(parent.context).apply {
            // Tabs (40 dp) are square, while stickers (80 dp) fill their grid column's width at 80
            // dp height; at density 2.0 a sticker is 160 px tall with 20 px padding on each side.
            layoutParams = ViewGroup.LayoutParams(if (size > 40) ViewGroup.LayoutParams.MATCH_PARENT else px, px)
            scaleType = ImageView.ScaleType.FIT_CENTER
            val padding = px / 8
            setPadding(padding, padding, padding, padding)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    private val tabAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = imageHolder(parent, 40)
        override fun getItemCount(): Int = packs.size + 1
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as ImageView
            if (position == 0) {
                view.contentDescription = context.getString(R.string.layouts_chat_emoji)
                ImageLoader.displayImage(context, R.drawable.layouts_icon, view)
            } else {
                view.contentDescription = packs[position - 1].name
                ImageLoader.displayImage(context, packs[position - 1].icon, view)
            }
            // The position is read at click time rather than captured at bind time, so it matches
            // the adapter's current order.
            view.setOnClickListener { select(holder.bindingAdapterPosition) }
        }
    }

    private val stickerAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = imageHolder(parent, 80)
        override fun getItemCount(): Int = stickers.size

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sticker = stickers[position]
            val view = holder.itemView as ImageView
            view.contentDescription = sticker.name
            ImageLoader.displayImage(context, sticker.filename, view)
            view.setOnClickListener { send(sticker) }
            view.setOnLongClickListener {
                (preview ?: EmotionPreviewPopupWindow(context).also { p -> preview = p }).show(it, sticker)
                // Returning true consumes the long press, so lifting the finger afterwards does
                // not also send the sticker.
                true
            }
            view.setOnTouchListener { _: View, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    preview?.takeIf { it.isShowing }?.hide()
                }
                // Returning false leaves the event to the view, so its click and long-click
                // listeners still fire; this listener only watches for the finger lifting.
                false
            }
        }
    }
}
