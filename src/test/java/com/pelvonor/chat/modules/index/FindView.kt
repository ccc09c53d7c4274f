package com.pelvonor.chat.modules.index

import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.refactor.net.StubSession

/** The first view of the tree under view (itself included) that matches, depth first. */
internal fun find(view: View, match: (View) -> Boolean): View? {
    if (match(view)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
    return null
}

/** Lays root out on a 1080 x 4000 screen until pick finds a view in it, and gives that view. */
internal fun awaitLaidOut(root: View, pick: (View) -> View?): View {
    var found: View? = null
    StubSession.awaitMain {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
        found = pick(root)
        found != null
    }
    return found!!
}
