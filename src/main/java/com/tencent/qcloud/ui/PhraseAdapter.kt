/*
 * Lists reply phrases; tapping a row passes its text to callback, and long phrases can be toggled
 * between a short and a full text view. data is a public list the caller fills; the adapter only
 * reads it.
 */
package com.tencent.qcloud.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemPhraseBinding
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.AutoReplyModel
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.resToString

class PhraseAdapter(val callback: (String) -> Unit) : RecyclerView.Adapter<PhraseViewHolder>() {

    val data = ArrayList<AutoReplyModel.AutoReplyListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhraseViewHolder {
        val binding = ItemPhraseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhraseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhraseViewHolder, position: Int) {
        val item = data[position] ?: return
        // Multi-line items start collapsed with the expand label shown; other items show the full
        // view and hide the button.
        if (item.isMultipleLines) {
            single(holder)
            holder.binding.tvBtnFull.text = resToString(R.string.full)
            holder.binding.tvBtnFull.visibility = View.VISIBLE
        } else {
            full(holder)
            holder.binding.tvBtnFull.visibility = View.GONE
        }
        holder.binding.tvText.text = item.content
        holder.binding.tvTextFull.text = item.content
        holder.binding.root.onClick { callback.invoke(item.content) }
        holder.binding.tvBtnFull.onClick {
           // The short view being shown marks the collapsed state, so a tap swaps to the full view
           // and the label to R.string.single, and a second tap swaps back.
           if (holder.binding.tvText.isShown) {
               holder.binding.tvBtnFull.text = resToString(R.string.single)
               full(holder)
           } else {
               holder.binding.tvBtnFull.text = resToString(R.string.full)
               single(holder)
           }
        }
        // Only the last row of a list longer than 3 gets 40dp of bottom space, e.g. position 4 of
        // 5; other rows reset to 0 because recycled holders may still carry that padding.
        if (position == itemCount - 1 && itemCount > 3) {
            holder.binding.itemView.setPadding(0, 0, 0, ScreenUtil.dp2px(40))
        } else {
            holder.binding.itemView.setPadding(0, 0, 0, 0)
        }
    }

    private fun full(holder: PhraseViewHolder) {
        holder.binding.tvText.visibility = View.GONE
        holder.binding.tvTextFull.visibility = View.VISIBLE
    }

    private fun single(holder: PhraseViewHolder) {
        holder.binding.tvText.visibility = View.VISIBLE
        holder.binding.tvTextFull.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
