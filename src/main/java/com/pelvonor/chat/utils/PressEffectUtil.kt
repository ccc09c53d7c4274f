/*
 * One shared touch listener animates whatever view it is attached to. A press fades the view to
 * 70% opacity and 95% size over 80 ms, and a lift or cancel animates it back. addPressEffect
 * attaches the listener, and removePressEffect detaches it and restores the view at once.
 */
package com.pelvonor.chat.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Makes views dim and shrink a little while pressed. */
object PressEffectUtil {

    private const val PRESSED_ALPHA = 0.7f
    private const val PRESSED_SCALE = 0.95f

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.animate().alpha(PRESSED_ALPHA).scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(80).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(80).start()
        }
        // The touch goes on to the view, so clicks still work.
        false
    }

    fun addPressEffect(vararg views: View?) {
        // Setting this listener replaces any touch listener the view already had; null entries are
        // skipped.
        views.forEach { it?.setOnTouchListener(touchListener) }
    }

    fun removePressEffect(vararg views: View?) {
        views.forEach {
            it?.setOnTouchListener(null)
            // The running animation is cancelled first, so it cannot overwrite the values set just
            // after it.
            it?.animate()?.cancel()
            it?.alpha = 1f
            it?.scaleX = 1f
            it?.scaleY = 1f
        }
    }
}
