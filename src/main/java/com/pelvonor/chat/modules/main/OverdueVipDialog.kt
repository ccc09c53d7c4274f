/*
 * Tells the user the VIP has expired. The title, HTML tip and button text come from the pop-up
 * data, and a three-column grid shows the lost privileges read from the pop's list. The close icon
 * and the renew button both dismiss, the button after opening the VIP store. onDismiss then hands
 * over to the caller's callback, which is skipped when the state is already saved.
 */
package com.pelvonor.chat.modules.main

import android.content.DialogInterface
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.DialogOverdueVipBinding
import com.pelvonor.chat.databinding.ItemPrivilegeBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.PopListData2
import com.pelvonor.chat.refactor.util.ImageLoader
import org.json.JSONArray

/**
 * The pop-up "VipExpire": the VIP has expired; it lists the privileges lost (the pop's list, a JSON
 * array of {icon, name}) and the button opens the VIP store.
 */
class OverdueVipDialog(val data: PopListData2.Data, private val onDismissed: () -> Unit) :
    BaseBindingDialogFragment<DialogOverdueVipBinding>() {

    override fun initView() {
        binding.tvTitle.text = data.title
        binding.tvTip.text = Html.fromHtml(data.text)
        binding.tvBtnRenewal.text = data.button
        // A list that is null or not a JSON array gives an empty grid instead of throwing.
        val privileges = runCatching { JSONArray(data.list) }.getOrNull() ?: JSONArray()
        binding.rcPrivilege.layoutManager = GridLayoutManager(context, 3)
        binding.rcPrivilege.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ItemPrivilegeBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // An element that is not an object leaves its cell unbound, with no icon or name
                // set.
                val item = privileges.optJSONObject(position) ?: return
                val row = ItemPrivilegeBinding.bind(holder.itemView)
                ImageLoader.displayImage(holder.itemView.context, item.optString("icon"), row.ivImg)
                row.tvName.text = item.optString("name")
            }

            // Counts every array element, objects or not, so non-object elements still take a
            // cell.
            override fun getItemCount() = privileges.length()
        }
        binding.ivCancel.onClick { dismiss() }
        binding.tvBtnRenewal.onClick {
            H5.store("vip")
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closed with its screen (the state already saved): no next pop-up to show then.
        if (!isStateSaved) onDismissed()
    }
}
