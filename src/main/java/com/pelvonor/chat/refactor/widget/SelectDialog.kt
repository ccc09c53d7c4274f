package com.pelvonor.chat.refactor.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * A choice dialog: a title, an optional picture, a message and two buttons. The listener hears
 * which button closed it: POSITIVE (the right one) or NEGATIVE (the left one); the second
 * argument, whether a check box was ticked, is false (this dialog shows none).
 */
class SelectDialog private constructor(context: Context) : Dialog(context, R.style.UiDialog) {

    class Builder(private val context: Context) {
        private var title: String? = null
        private var imageUri: String? = null
        private var message: String? = null
        private var cancelable = true
        private var negativeText: String? = null
        private var positiveText: String? = null
        private var listener: ((Int, Boolean) -> Unit)? = null

        fun setTitle(title: String?) = apply { this.title = title }

        fun setImageURI(uri: String?) = apply { imageUri = uri }

        fun setMessage(message: String?) = apply { this.message = message }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setNegativeButtonText(text: String?) = apply { negativeText = text }

        fun setPositiveButtonText(text: String?) = apply { positiveText = text }

        fun setListener(listener: (which: Int, isChecked: Boolean) -> Unit) = apply { this.listener = listener }

        fun build(): SelectDialog {
            val dialog = SelectDialog(context)
            val view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_select, null)
            view.findViewById<TextView>(R.id.selectDialogTitle).showText(title)
            val image = view.findViewById<ImageView>(R.id.selectDialogImage)
            if (!imageUri.isNullOrEmpty()) {
                image.visibility = View.VISIBLE
                ImageLoader.displayImage(context, imageUri, image)
            }
            view.findViewById<TextView>(R.id.selectDialogMessage).text = message
            view.findViewById<TextView>(R.id.selectDialogNegative).apply {
                if (!negativeText.isNullOrEmpty()) text = negativeText
                setOnClickListener {
                    dialog.dismiss()
                    listener?.invoke(NEGATIVE, false)
                }
            }
            view.findViewById<TextView>(R.id.selectDialogPositive).apply {
                if (!positiveText.isNullOrEmpty()) text = positiveText
                setOnClickListener {
                    dialog.dismiss()
                    listener?.invoke(POSITIVE, false)
                }
            }
            dialog.setContentView(view)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)
            return dialog
        }

        private fun TextView.showText(value: String?) {
            text = value
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    companion object {
        const val POSITIVE = 0
        const val NEGATIVE = 1
    }
}
