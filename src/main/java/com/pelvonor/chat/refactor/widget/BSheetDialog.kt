package com.pelvonor.chat.refactor.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.pelvonor.chat.R

/**
 * A sheet of choices at the bottom of the screen with a cancel line under them; tapping a choice
 * closes the sheet and gives the listener that choice's id.
 */
class BSheetDialog private constructor(context: Context) : Dialog(context, R.style.UiDialog) {

    class Builder(private val context: Context) {
        private class Item(val id: Int, val text: String, @ColorInt val color: Int?)

        private val items = ArrayList<Item>()
        private var listener: ((Int) -> Unit)? = null

        fun addItem(id: Int, text: String) = apply { items.add(Item(id, text, null)) }

        fun addItem(id: Int, @StringRes text: Int, @ColorInt color: Int) =
            apply { items.add(Item(id, context.getString(text), color)) }

        fun setOnItemClickListener(listener: (Int) -> Unit) = apply { this.listener = listener }

        fun build(): BSheetDialog {
            val dialog = BSheetDialog(context)
            val list = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundResource(R.color.ui_divider)
            }
            val inflater = LayoutInflater.from(context)
            items.forEach { item ->
                val line = inflater.inflate(R.layout.pop_menu_item, list, false) as TextView
                line.text = item.text
                item.color?.let { line.setTextColor(it) }
                line.setOnClickListener {
                    dialog.dismiss()
                    listener?.invoke(item.id)
                }
                list.addView(line, LinearLayout.LayoutParams(line.layoutParams).apply { bottomMargin = 1 })
            }
            val cancel = inflater.inflate(R.layout.pop_menu_item, list, false) as TextView
            cancel.setText(R.string.ui_cancel)
            cancel.setOnClickListener { dialog.dismiss() }
            list.addView(cancel, LinearLayout.LayoutParams(cancel.layoutParams).apply {
                topMargin = (8 * context.resources.displayMetrics.density).toInt()
            })
            dialog.setContentView(list)
            dialog.window?.apply {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            dialog.setCanceledOnTouchOutside(true)
            return dialog
        }
    }
}
