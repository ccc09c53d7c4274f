package com.pelvonor.chat.modules.index.dating

import android.view.View
import android.view.animation.Animation

/**
 * A rush card of the speed-matching page slides across from right to left once; when the slide
 * ends the card is hidden, which frees its slot for the next card.
 */
class RightToLeftAnimationListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
