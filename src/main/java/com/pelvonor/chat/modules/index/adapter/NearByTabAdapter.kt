/*
 * Draws the nearby sub-tabs as text chips whose look depends only on whether the tab's name equals
 * currentType. A tap reports the tab first, then makes it current and rebinds every chip, so the
 * tapped tab's chip turns bold on the f2f4f7 shape and the others go back to gray_9 on a
 * transparent background.
 */
package com.pelvonor.chat.modules.index.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.model.SystemSkinModel

/**
 * The sub-tabs of the nearby list ("distance", "online", ...), as chips in a row. The chip of the
 * current type is shown selected; a tap selects the chip and hands its tab to onTabClick.
 */
class NearByTabAdapter(
    private val tabs: List<SystemSkinModel.Menu.Children>,
    private val onTabClick: (SystemSkinModel.Menu.Children) -> Unit
) : RecyclerView.Adapter<NearByTabAdapter.TabViewHolder>() {

    private var currentType: String = ""

    class TabViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * This only stores the type, and the chips show it at their next bind. If they are already
     * drawn, the caller must refresh the adapter.
     */
    fun setCurrentType(type: String) {
        currentType = type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val horizontal = ScreenUtil.dip2px(10)
        val vertical = ScreenUtil.dip2px(4)
        val textView = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(horizontal, vertical, horizontal, vertical)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        return TabViewHolder(textView)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val tab = tabs[position]
        val textView = holder.textView
        // An empty style label falls back to the name; for example, a label "" with the name
        // "online" shows "online".
        textView.text = tab.style.label.ifEmpty { tab.name }
        val selected = tab.name == currentType
        textView.setBackgroundResource(if (selected) R.drawable.shape_corners_solid_f2f4f7 else R.color.transparent)
        textView.setTextColor(ContextCompat.getColor(textView.context, if (selected) R.color.gray_3 else R.color.gray_9))
        textView.paint.isFakeBoldText = selected
        textView.setOnClickListener {
            // The position is read at tap time. NO_POSITION (-1), for a chip being removed or not
            // yet laid out, makes the tap do nothing.
            val clicked = tabs[holder.bindingAdapterPosition.takeIf { it >= 0 } ?: return@setOnClickListener]
            onTabClick(clicked)
            currentType = clicked.name
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = tabs.size
}
