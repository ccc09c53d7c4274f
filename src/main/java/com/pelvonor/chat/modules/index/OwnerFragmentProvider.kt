/*
 * Function object that returns, on every invoke, the fragment it was built with.
 */
package com.pelvonor.chat.modules.index

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
