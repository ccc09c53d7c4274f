package com.pelvonor.chat.refactor.intface

import android.view.ViewGroup
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder

/** Makes the row holders of a list screen (RecyclerViewFragment.setViewHolder). */
fun interface OnCreateViewHolder<T> {
    fun createViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<T>
}
