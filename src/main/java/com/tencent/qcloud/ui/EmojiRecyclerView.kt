/*
 * Shows a fixed list of emoji in an eight-column grid, optionally followed by a delete cell, and
 * reports each tap to one registered callback. The adapter reads showDel and the shared EMOJI list
 * at bind time, so setEmojiDelBtn only changes the flag and rebinds everything. A tap yields the
 * emoji string, or an empty string from the delete cell.
 */
package com.tencent.qcloud.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The emoji grid of EmojiFragment. A tap hands the emoji to the click callback; the delete key
 * (shown with setEmojiDelBtn) hands it an empty string.
 */
class EmojiRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Null until setClickCallBack is called; taps before that are ignored.
     */
    private var clickCallBack: ((String) -> Unit)? = null
    private var showDel = true

    private val emojiAdapter = object : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Rows are 44 dp tall, converted to pixels: at density 3.0 that is 132 px.
            val size = (44 * parent.resources.displayMetrics.density).toInt()
            val view = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            }
            return object : ViewHolder(view) {}
        }

        // With the 40 emoji and the delete cell this gives 41 items: five full rows of 8, and the
        // delete key alone on a sixth row.
        override fun getItemCount(): Int = EMOJI.size + if (showDel) 1 else 0

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val text = if (position < EMOJI.size) EMOJI[position] else DELETE
            (holder.itemView as TextView).text = text
            holder.itemView.setOnClickListener {
                clickCallBack?.invoke(if (position < EMOJI.size) EMOJI[position] else "")
            }
        }
    }

    init {
        layoutManager = GridLayoutManager(context, 8)
        adapter = emojiAdapter
    }

    fun setClickCallBack(callback: (String) -> Unit) {
        clickCallBack = callback
    }

    fun setEmojiDelBtn(show: Boolean) {
        if (showDel == show) return
        showDel = show
        emojiAdapter.notifyDataSetChanged()
    }

    companion object {
        private const val DELETE = "\u232B"
        val EMOJI = listOf(
            "😀", "😁", "😂", "🤣", "😊", "😍", "😘", "😜", "🤔", "😎", "😏", "😒", "😔", "😢", "😭", "😡",
            "😱", "😴", "🤗", "🙄", "😇", "🥰", "😋", "🤭", "👍", "👎", "👏", "🙏", "💪", "👌", "✌️", "🤝",
            "❤️", "💔", "💋", "🌹", "🎁", "🎉", "🔥", "⭐"
        )
    }
}
