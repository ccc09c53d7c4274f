/*
 * Shows evaluation tags as toggleable chips in a RecyclerView. Each tag's checked state lives on
 * its bean in the shared data list, and after every tap the adapter reports whether any tag is
 * checked.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.ItemAvEvaluationTagBinding
import com.pelvonor.chat.refactor.util.resToColor

class AVEvaluationAdapter(val callback: (Boolean) -> Unit) : RecyclerView.Adapter<AVEvaluationViewHolder>() {

    /**
     * Callers fill this list, and both the item count and the bound content are read straight from
     * it.
     */
    val data: ArrayList<AVEvaluationBean> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AVEvaluationViewHolder {
        val binding = ItemAvEvaluationTagBinding.inflate(LayoutInflater.from(parent.context))
        return AVEvaluationViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: AVEvaluationViewHolder, position: Int) {
        val bean = data[position]
        holder.binding.tvTag.text = bean.content
        // The click handler flips the bean in place and rebinds only that row, using the position
        // captured when the row was bound.
        holder.binding.tvTag.onClick {
            bean.check = !bean.check
            notifyItemChanged(position)
            callback.invoke(data.any { it.check }) // 有无勾选标签
        }
        // Both branches set the background, text color and bold, because a recycled holder still
        // carries the previous item's styling.
        if (bean.check) {
            holder.binding.tvTag.setBackgroundResource(R.drawable.shape_bg_red_20_r4)
            holder.binding.tvTag.setTextColor(R.color.red_FF4D81.resToColor())
            holder.binding.tvTag.paint.isFakeBoldText = true
        } else {
            holder.binding.tvTag.setBackgroundResource(R.drawable.shape_bg_border_ee_r4)
            holder.binding.tvTag.setTextColor(R.color.gray_9.resToColor())
            holder.binding.tvTag.paint.isFakeBoldText = false
        }
    }
}
