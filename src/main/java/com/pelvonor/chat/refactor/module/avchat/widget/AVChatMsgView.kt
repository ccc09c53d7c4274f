/*
 * Keeps the call's chat lines as styled text and shows them through an adapter built in init.
 * addMessage is the only way a line gets in: it appends one line, tells the adapter of that single
 * new row and scrolls to it.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The messages said during a call, newest at the bottom: the sender's name in colour, then the
 * text.
 */
class AVChatMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val messages = ArrayList<CharSequence>()

    init {
        // stackFromEnd lays the rows out from the bottom, so a few lines sit at the foot of the
        // view rather than at its top.
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val text = TextView(parent.context).apply {
                    setTextColor(Color.WHITE)
                    textSize = 14f
                    setPadding(0, 4, 0, 4)
                }
                return object : ViewHolder(text) {}
            }

            override fun getItemCount() = messages.size

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                (holder.itemView as TextView).text = messages[position]
            }
        }
    }

    fun addMessage(name: String, text: String) {
        val line = SpannableStringBuilder(name).append("：").append(text)
        // The span covers the name and the full-width colon after it: for the name "Amy" it runs
        // from index 0 up to 4, and the text after stays white.
        line.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFD24D")), 0, name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        messages.add(line)
        // Only the new last row is announced, so rows already shown are not all redrawn. Scrolling
        // to the same index then keeps the newest line in view.
        adapter?.notifyItemInserted(messages.size - 1)
        scrollToPosition(messages.size - 1)
    }
}
