/*
 * Returns a bound reference to the fragment's binding property, which callers can read and
 * reassign.
 */
package com.pelvonor.chat.modules.index

import com.pelvonor.chat.databinding.FragmentIndexNearByBinding
import kotlin.reflect.KMutableProperty0

internal fun refreshDataBinding(fragment: IndexNearByFragment): KMutableProperty0<FragmentIndexNearByBinding> {
    return fragment::binding
}
