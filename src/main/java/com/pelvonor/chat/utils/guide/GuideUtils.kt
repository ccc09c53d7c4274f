package com.pelvonor.chat.utils.guide

import android.view.View

/**
 * Places the views of a guide layer over the screen it explains. The layer fills the window, so
 * places are worked out from the views' positions on the screen once both are laid out.
 */
object GuideUtils {

    /** Puts the view centred below the target, offset px lower. */
    fun bottomCenter(target: View, view: View, offset: Int) {
        view.post {
            val (dx, dy) = offsetBetween(target, view)
            view.x = dx + (target.width - view.width) / 2f
            view.y = dy + target.height + offset.toFloat()
        }
    }

    /**
     * Sizes the cover to the target, grown by the paddings on each side, puts it on the target
     * and runs the action when it is tapped.
     */
    @JvmOverloads
    fun coverGuide(target: View, cover: View, action: () -> Unit, horizontalPadding: Int = 0, verticalPadding: Int = 0) {
        cover.setOnClickListener { action() }
        cover.post {
            cover.layoutParams = cover.layoutParams.apply {
                width = target.width + horizontalPadding * 2
                height = target.height + verticalPadding * 2
            }
            val (dx, dy) = offsetBetween(target, cover)
            cover.x = dx - horizontalPadding
            cover.y = dy - verticalPadding
        }
    }

    /** Where the target is in the coordinates of the view's parent. */
    private fun offsetBetween(target: View, view: View): Pair<Float, Float> {
        val targetLocation = IntArray(2)
        target.getLocationOnScreen(targetLocation)
        val parentLocation = IntArray(2)
        (view.parent as? View)?.getLocationOnScreen(parentLocation)
        return Pair((targetLocation[0] - parentLocation[0]).toFloat(), (targetLocation[1] - parentLocation[1]).toFloat())
    }
}
