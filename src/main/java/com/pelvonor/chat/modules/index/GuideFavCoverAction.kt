package com.pelvonor.chat.modules.index

import com.qw.curtain.lib.IGuide

/** A tap on the highlighted area of the favourite guide closes the guide. */
class GuideFavCoverAction(private val iGuide: IGuide) : () -> Unit {
    override fun invoke() {
        iGuide.dismissGuide()
    }
}
