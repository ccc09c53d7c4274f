package com.pelvonor.chat.modules.index

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R

/**
 * A sheet of choices at the bottom of the screen, with a title and a cancel row. Picking a choice
 * closes the sheet and hands the choice's key to the callback; cancel or a tap outside closes it
 * with no choice.
 */
class PopList {

    private var dialog: Dialog? = null

    fun showMultipleList(
        activity: Activity,
        title: String,
        textSizeSp: Int,
        list: ArrayList<PopListData>,
        callBack: PopListAdapter.ClickCallBack
    ) {
        if (activity.isFinishing) return
        val view = LayoutInflater.from(activity).inflate(R.layout.index_pop_list, null)
        val dialog = Dialog(activity, R.style.IndexPopListDialog)
        this.dialog = dialog
        view.findViewById<TextView>(R.id.popListTitle).text = title
        view.findViewById<RecyclerView>(R.id.popListRecyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = PopListAdapter(list, textSizeSp, object : PopListAdapter.ClickCallBack {
                override fun onClick(item: String?) {
                    dismiss()
                    callBack.onClick(item)
                }
            })
        }
        view.findViewById<TextView>(R.id.popListCancel).setOnClickListener { dismiss() }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
