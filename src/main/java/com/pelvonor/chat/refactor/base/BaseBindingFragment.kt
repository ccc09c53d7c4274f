package com.pelvonor.chat.refactor.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.pelvonor.chat.customview.BaseFragment

/**
 * A lazily loaded page whose view is the binding VB (the subclass's type argument): `binding` is
 * set from onCreateView until onDestroyView, and initView sets the page up once the view exists.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {

    var binding: VB? = null
        private set

    open fun initView() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created: VB = inflateBindingOf(this, BaseBindingFragment::class.java, inflater, container)
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
