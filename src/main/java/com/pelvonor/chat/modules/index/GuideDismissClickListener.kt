/*
 * Click listener that closes the given guide by calling dismissGuide on any click.
 */
package com.pelvonor.chat.modules.index

import android.view.View
import com.qw.curtain.lib.IGuide

class GuideDismissClickListener(
    private val iGuide: IGuide
) : View.OnClickListener {
    override fun onClick(v: View) {
        iGuide.dismissGuide()
    }
}
