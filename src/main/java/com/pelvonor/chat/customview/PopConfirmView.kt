/*
 * Builds a two-button confirm dialog from values stored by chained setters, and reads those values
 * only when show() runs. Setters called after show() therefore change nothing on screen until
 * show() is called again. show() walks the context's wrapper chain to find the owning activity and
 * inflates the layout there. It keeps the built dialog so that dismiss() can close it later, and a
 * tap outside the dialog closes it just as cancel does.
 */
package com.pelvonor.chat.customview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelvonor.chat.R

/**
 * A confirm dialog: a message with a cancel button and a confirm button; confirming runs the yes
 * listener and closes it, cancelling only closes it. Each getInstance() starts a new one.
 */
class PopConfirmView private constructor() {

    private var text: String? = null
    private var bold = false
    private var yesText: String? = null
    private var yesClickListener: View.OnClickListener? = null
    private var dialog: Dialog? = null

    fun setText(text: String?): PopConfirmView {
        this.text = text
        return this
    }

    fun isBold(bold: Boolean): PopConfirmView {
        this.bold = bold
        return this
    }

    fun setYesText(yesText: String?): PopConfirmView {
        this.yesText = yesText
        return this
    }

    fun setYesClickListener(listener: View.OnClickListener?): PopConfirmView {
        yesClickListener = listener
        return this
    }

    /** Shows the dialog over the activity the context belongs to; without one nothing shows. */
    fun show(context: Context?) {
        val activity = scanForActivity(context) ?: return
        if (activity.isFinishing) return
        val view = LayoutInflater.from(activity).inflate(R.layout.pop_confirm_view, null)
        val dialog = Dialog(activity, R.style.UiDialog)
        view.findViewById<TextView>(R.id.popConfirmText).apply {
            text = this@PopConfirmView.text
            typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        view.findViewById<TextView>(R.id.popConfirmNo).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.popConfirmYes).apply {
            // A null or empty yesText leaves the button with the label it has in the layout.
            if (!yesText.isNullOrEmpty()) text = yesText
            setOnClickListener {
                // The dialog is closed first and the listener runs after it, so any window the
                // listener opens comes after this one.
                dialog.dismiss()
                yesClickListener?.onClick(it)
            }
        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        // Each show() replaces this reference, so dismiss() closes only the most recently shown
        // dialog.
        this.dialog = dialog
        dialog.show()
    }

    fun dismiss() {
        // Does nothing when show() returned before building a dialog, because no activity was
        // found or it was finishing.
        dialog?.dismiss()
    }

    companion object {
        @JvmStatic
        fun getInstance() = PopConfirmView()

        /**
         * Unwraps ContextWrapper layers recursively; a ContextThemeWrapper around an activity
         * yields that activity, while a chain ending in any other context gives null and show()
         * then returns without a dialog.
         */
        internal fun scanForActivity(context: Context?): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> scanForActivity(context.baseContext)
            else -> null
        }
    }
}
