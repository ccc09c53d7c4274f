package com.pelvonor.chat.refactor.widget.recyclerview2

import android.view.View
import android.view.ViewGroup

/** A view a RecyclerView2 shows in its list, such as the view shown while the list is empty. */
interface IActionView {
    /** The view; asked for once. */
    fun getView(): View

    /** The list's load status changed. */
    fun onRecyclerViewLoadStatusChanged(status: LoadStatus)

    /** The view is put into the list with these layout params. */
    fun onBindToRecyclerView(recyclerView: RecyclerView2, layoutParams: ViewGroup.LayoutParams)
}
