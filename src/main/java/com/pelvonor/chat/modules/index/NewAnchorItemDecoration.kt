package com.pelvonor.chat.modules.index

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.common.util.ScreenUtil

/**
 * Spacing of the new-anchor row of the live list: 5dp between anchors and 12dp before the first
 * and after the last, so three fit across the screen with the width the row's items are given.
 */
class NewAnchorItemDecoration : RecyclerView.ItemDecoration() {
    private val padding = ScreenUtil.dip2px(2.5f)
    private val edgePadding = ScreenUtil.dip2px(12f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(padding, 0, padding, 0)
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) outRect.left = edgePadding
        if (position == (parent.adapter?.itemCount ?: 0) - 1) outRect.right = edgePadding
    }
}
