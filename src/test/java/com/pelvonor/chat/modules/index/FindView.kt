package com.pelvonor.chat.modules.index

import android.view.View
import android.view.ViewGroup

/** The first view of the tree under view (itself included) that matches, depth first. */
internal fun find(view: View, match: (View) -> Boolean): View? {
    if (match(view)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
    return null
}
