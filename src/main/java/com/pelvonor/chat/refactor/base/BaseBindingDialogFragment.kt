package com.pelvonor.chat.refactor.base

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A BaseDialogFragment whose content is the binding VB (the subclass's type argument), created
 * when the dialog's view is.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding> : BaseDialogFragment() {

    lateinit var binding: VB
        private set

    override fun getRootView(): View? {
        binding = inflateBindingOf(this, BaseBindingDialogFragment::class.java, layoutInflater, null)
        return binding.root
    }
}
