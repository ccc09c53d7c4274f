/*
 * Supplies the empty-state view for a RecyclerView2 list of match history: it inflates the layout,
 * widens it to the screen width after layout, and wires its match button to close the hosting
 * activity. Both list callbacks have empty bodies, so the view does not react to load status
 * changes or binding.
 */
package com.pelvonor.chat.modules.index.dating

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.databinding.LayoutEmptyMatchHistoryBinding
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.recyclerview2.IActionView
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2

class EmptyMatchHistoryLayout(val activity: Activity?) : IActionView {
    override fun getView(): View {
        // Falls back to the application context when no activity was given; in that case the
        // button click does nothing.
        return LayoutEmptyMatchHistoryBinding.inflate(LayoutInflater.from(activity ?: RefactorLibrary.application)).run {
            // Stretch the empty view to the full screen width once it is attached
            root.post {
                val layoutParams = root.layoutParams
                layoutParams.width = ScreenUtil.getScreenWidth()
                root.layoutParams = layoutParams
            }
            tvBtnMatch.onClick {
                activity?.finish()
            }
            root
        }
    }

    override fun onRecyclerViewLoadStatusChanged(status: LoadStatus) {
    }

    override fun onBindToRecyclerView(
        recyclerView: RecyclerView2,
        layoutParams: ViewGroup.LayoutParams
    ) {
    }
}
