/*
 * Shows a read-only list of rows and redraws the whole list whenever rows is assigned. Both news
 * fragments build Row values and pass their click handling in through the constructor. Each bind
 * looks up its views by id, because the holder caches no fields.
 */
package com.pelvonor.chat.modules.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ImageLoader

/** Rows of the messages tab's lists (news_chat_item); a tap tells [onClick] the row's key. */
class NewsRowAdapter(private val onClick: (Row) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * key is the other user's id, used to open the chat. content and time are CharSequence, so
     * formatted and relative-time strings pass straight through. unread drives the badge.
     */
    class Row(val key: String, val avatar: String?, val name: String?, val content: CharSequence?, val time: CharSequence?, val unread: Int)

    var rows: List<Row> = listOf()
        set(value) {
            /**
             * No diff is computed, so each assignment rebinds every visible row.
             */
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_chat_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val view = holder.itemView
        ImageLoader.displayImage(view.context, row.avatar, view.findViewById<SimpleDraweeView>(R.id.news_item_avatar))
        view.findViewById<TextView>(R.id.news_item_name).text = row.name
        view.findViewById<TextView>(R.id.news_item_content).text = row.content
        view.findViewById<TextView>(R.id.news_item_time).text = row.time
        view.findViewById<TextView>(R.id.news_item_unread).apply {
            // The badge hides at 0 or below and caps its text: 150 unread shows "99+", 7 shows
            // "7".
            visibility = if (row.unread > 0) View.VISIBLE else View.GONE
            text = if (row.unread > 99) "99+" else row.unread.toString()
        }
        // The listener captures this bind's row. Rebinding the holder to another position replaces
        // it.
        view.setOnClickListener { onClick(row) }
    }

    override fun getItemCount() = rows.size
}
