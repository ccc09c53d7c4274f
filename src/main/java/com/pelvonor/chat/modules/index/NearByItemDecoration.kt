/*
 * Gives every RecyclerView item 5 dp of left and right spacing and zero vertical spacing. The
 * first item's left edge and the last item's right edge are widened to 12 dp.
 */
package com.pelvonor.chat.modules.index

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.common.util.ScreenUtil

class NearByItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * These public vars are read on each getItemOffsets call, so changes apply on the next layout.
     */
    var padding = ScreenUtil.dip2px(5f)
    var firstLastPadding = ScreenUtil.dip2px(12f)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(padding, 0, padding, 0)
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == 0) {
            outRect.left = firstLastPadding
        }
        val itemCount = parent.adapter?.itemCount
        // A null adapter makes itemCount null, so the comparison fails. A single item gets 12 dp
        // on both sides.
        if (adapterPosition == itemCount?.minus(1)) {
            outRect.right = firstLastPadding
        }
    }
}
