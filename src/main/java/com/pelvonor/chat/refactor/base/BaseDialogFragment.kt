package com.pelvonor.chat.refactor.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.pelvonor.chat.R

/**
 * A dialog whose content is getRootView() on a transparent, untitled window; initView sets it up
 * once it exists. A touch outside closes it only when touchOutCancel() says so and the host
 * screen, if it is an IDialogCancelable, allows it; a host IDialogCancelable hears of every close.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /** A host screen that follows its dialogs. */
    interface IDialogCancelable {
        /** A dialog over this screen has closed. */
        fun onDialogDismiss()

        /** Whether a touch outside may close the dialogs over this screen. */
        val isTouchCancelable: Boolean
    }

    /** The dialog's content view. */
    open fun getRootView(): View? = null

    abstract fun initView()

    /** Whether a touch outside the content closes the dialog. */
    open fun touchOutCancel(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.UiDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        getRootView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        val host = activity as? IDialogCancelable
        dialog?.setCanceledOnTouchOutside(touchOutCancel() && (host == null || host.isTouchCancelable))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? IDialogCancelable)?.onDialogDismiss()
    }
}
