/*
 * Builds each choice row of a PopList in code as a bare TextView and binds the choice's label to
 * it. The tap listener set at bind time passes that choice's key to the ClickCallBack the adapter
 * was given, which in PopList closes the sheet before passing the key on.
 */
package com.pelvonor.chat.modules.index

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.ScreenUtil

/** The choices of a PopList, one row each; a tap hands the choice's key to the callback. */
class PopListAdapter(
    private val list: List<PopListData>,
    private val textSizeSp: Int,
    private val callBack: ClickCallBack
) : RecyclerView.Adapter<PopListAdapter.ViewHolder>() {

    interface ClickCallBack {
        fun onClick(item: String?)
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * Every row gets the same size and look here, so only the text and the listener change per
     * bind; textSizeSp is read as sp, so 16 gives 16sp.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(52))
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
            setTextColor(ContextCompat.getColor(parent.context, R.color.gray_3))
            setBackgroundResource(R.drawable.index_pop_list_item_bg)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.textView.text = item.label
        // The listener is replaced on every bind, so a reused row hands back the key of the choice
        // it now shows, not an earlier one.
        holder.textView.setOnClickListener { callBack.onClick(item.key) }
    }

    override fun getItemCount(): Int = list.size
}
