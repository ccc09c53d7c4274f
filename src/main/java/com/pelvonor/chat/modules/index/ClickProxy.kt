package com.pelvonor.chat.modules.index

import android.view.View
import com.pelvonor.chat.utils.OtherUtils

/**
 * A click listener that lets one tap through and drops the quick repeats after it (a double tap
 * opens one screen, not two). Subclasses handle the tap in onClicked.
 */
abstract class ClickProxy : View.OnClickListener {

    final override fun onClick(v: View) {
        if (OtherUtils.isFastDoubleClick()) return
        onClicked(v)
    }

    abstract fun onClicked(v: View)
}
