/*
 * Binds card rows to the main_card_list_item layout and passes the tapped Row back whole, so the
 * caller can choose by its key. The holder keeps no view references, so every bind looks up the
 * icon, text and action views by id.
 */
package com.pelvonor.chat.modules.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ImageLoader

/** Rows of a card pop-up's list (main_card_list_item): picture, text and an action word; a tap tells [onItemClick]. */
class CardListAdapter(
    private val rows: List<Row>,
    private val onItemClick: (Row) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * key is never displayed; the adapter only hands it back inside the Row on a tap.
     */
    class Row(val icon: String?, val text: CharSequence, val action: CharSequence, val key: String)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.main_card_list_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val view = holder.itemView
        val icon = view.findViewById<SimpleDraweeView>(R.id.main_card_item_icon)
        // Visibility is set in both cases, so a recycled row that had an icon does not keep
        // showing it for a row without one.
        icon.visibility = if (row.icon.isNullOrEmpty()) View.GONE else View.VISIBLE
        ImageLoader.displayImage(view.context, row.icon, icon)
        view.findViewById<TextView>(R.id.main_card_item_text).text = row.text
        view.findViewById<TextView>(R.id.main_card_item_action).text = row.action
        view.setOnClickListener { onItemClick(row) }
    }

    override fun getItemCount() = rows.size
}
