package com.pelvonor.chat.refactor.widget.recyclerview2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelvonor.chat.R

/**
 * The line a RecyclerView2 shows while its list is empty: "no data" after a load that found
 * nothing, "failed, pull to retry" after one that failed, nothing while hidden.
 */
class ErrorView(context: Context) : IActionView {

    private val view = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 14f
        setTextColor(ContextCompat.getColor(context, R.color.ui_text_secondary))
        val padding = (48 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        visibility = View.GONE
    }

    fun hide() {
        view.visibility = View.GONE
    }

    fun showEmptyView() {
        view.setText(R.string.ui_list_empty)
        view.visibility = View.VISIBLE
    }

    fun showErrorView() {
        view.setText(R.string.ui_list_error)
        view.visibility = View.VISIBLE
    }

    override fun getView(): View = view

    override fun onRecyclerViewLoadStatusChanged(status: LoadStatus) {
    }

    override fun onBindToRecyclerView(recyclerView: RecyclerView2, layoutParams: ViewGroup.LayoutParams) {
    }
}
