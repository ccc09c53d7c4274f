/*
 * Collects menu entries with addMenu and builds the bottom sheet only in show(), so entries added
 * after show() appear only on a later show(). show() builds a vertical list in code, with one
 * inflated item per entry and a one-pixel divider between entries. It keeps the dialog so that
 * dismiss() can close it.
 */
package com.pelvonor.chat.customview

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvonor.chat.R

/**
 * A menu sheet at the bottom of the screen, one line per addMenu; a tap closes the sheet and runs
 * that line's listener. Each getInstance() starts a new one.
 */
class PopMenuView private constructor() {

    /**
     * Entries keep the order they were added in, and duplicate texts are allowed; each entry
     * becomes its own line.
     */
    private val menus = ArrayList<Pair<String, View.OnClickListener?>>()
    private var dialog: Dialog? = null

    fun addMenu(text: String, listener: View.OnClickListener?): PopMenuView {
        menus.add(text to listener)
        return this
    }

    fun show(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        val dialog = Dialog(activity, R.style.UiDialog)
        val list = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.ui_dialog_background)
        }
        val inflater = LayoutInflater.from(activity)
        menus.forEachIndexed { index, (text, listener) ->
            if (index > 0) {
                list.addView(View(activity).apply { setBackgroundResource(R.color.ui_divider) },
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
            }
            val item = inflater.inflate(R.layout.pop_menu_item, list, false) as TextView
            item.text = text
            item.setOnClickListener {
                // The sheet closes first, then the entry's listener runs, and a null listener only
                // closes the sheet.
                dialog.dismiss()
                listener?.onClick(it)
            }
            list.addView(item)
        }
        dialog.setContentView(list)
        // Full width with wrapped height makes the dialog span the bottom edge, exactly as tall as
        // its list.
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        this.dialog = dialog
        dialog.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    companion object {
        @JvmStatic
        fun getInstance() = PopMenuView()
    }
}
