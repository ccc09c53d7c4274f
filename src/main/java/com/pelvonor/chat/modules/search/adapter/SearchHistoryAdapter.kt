package com.pelvonor.chat.modules.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.db.models.SearchHistory

/** The user's past searches as tags; a tap searches the words again. */
class SearchHistoryAdapter(val list: ArrayList<SearchHistory>, private val click: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_history, parent, false)) {}

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val name = list[position].name
        (holder.itemView as TextView).text = name
        holder.itemView.setOnClickListener { click(name) }
    }
}
