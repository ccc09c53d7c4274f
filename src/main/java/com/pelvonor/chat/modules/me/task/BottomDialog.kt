package com.pelvonor.chat.modules.me.task

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.pelvonor.chat.R

/**
 * A choice among [items] at the bottom of the screen, under [title]; the wheel starts at
 * [position] (the first item when below 0). Save tells the listener the chosen item; the listener
 * closes the dialog.
 */
class BottomDialog(
    context: Context,
    style: Int,
    private val items: List<String>,
    private val current: String,
    private val position: Int,
    private val title: String
) : Dialog(context, style) {

    interface IOnDialogClickListener {
        fun onSaveListener(item: String)
    }

    private var listener: IOnDialogClickListener? = null

    fun setOnDialogClickListener(listener: IOnDialogClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bottom_choice)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.bottom_title).text = title
        val picker = findViewById<NumberPicker>(R.id.bottom_picker)
        if (items.isNotEmpty()) {
            picker.minValue = 0
            picker.maxValue = items.size - 1
            picker.displayedValues = items.toTypedArray()
            picker.value = position.coerceIn(0, items.size - 1)
        }
        picker.wrapSelectorWheel = false
        findViewById<TextView>(R.id.bottom_save).setOnClickListener {
            if (items.isNotEmpty()) listener?.onSaveListener(items[picker.value]) else dismiss()
        }
    }
}
