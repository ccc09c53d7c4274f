package com.pelvonor.chat.refactor.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that shows one item of type T. */
abstract class BaseRecyclerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun setData(itemData: T, position: Int)
}
