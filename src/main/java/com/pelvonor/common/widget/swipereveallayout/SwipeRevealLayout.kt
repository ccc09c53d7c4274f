/*
 * Slides the front child sideways with a ViewDragHelper to uncover the child behind it, which is
 * pinned to the right edge. The helper captures only the front view and keeps it between zero and
 * minus the hidden view's width. On release, or on open and close calls, settle animates the view
 * to one end, and computeScroll runs that animation frame by frame. The opened flag is the single
 * state: layout re-applies it to the front view, and changeState reports each change to the
 * listener.
 */
package com.pelvonor.common.widget.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * A row whose front view (the last child) slides left to show the view behind it (the first
 * child, e.g. a delete button) at its right edge. A fling or a drag past half opens or closes it.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Told when the row has opened or closed. */
    interface SwipeListener {
        fun onOpened(view: SwipeRevealLayout)
        fun onClosed(view: SwipeRevealLayout)
    }

    private var mainView: View? = null
    private var secondaryView: View? = null
    private var opened = false
    internal var swipeListener: SwipeListener? = null

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = child === mainView

        // A non-zero range lets the helper take over a sideways drag even when it starts on a
        // clickable child; with no hidden view the range is zero and nothing drags.
        override fun getViewHorizontalDragRange(child: View): Int = revealWidth()

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(-revealWidth(), 0)

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // A fling faster than FLING_VELOCITY decides by its direction; otherwise the row opens
            // when more than half is showing. For example, with a 200 px hidden view, a release at
            // left -120 shows 120, which is more than 100, so the row opens.
            val open = when {
                xvel < -FLING_VELOCITY -> true
                xvel > FLING_VELOCITY -> false
                else -> -releasedChild.left > revealWidth() / 2
            }
            settle(open)
        }
    })

    val isOpened: Boolean
        get() = opened

    fun open(animation: Boolean) = move(true, animation)

    fun close(animation: Boolean) = move(false, animation)

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount >= 2) {
            secondaryView = getChildAt(0)
            mainView = getChildAt(childCount - 1)
        } else if (childCount == 1) {
            mainView = getChildAt(0)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        secondaryView?.let {
            // The hidden view sits at the right edge, behind the front view.
            val width = it.measuredWidth
            it.layout(right - left - width, it.top, right - left, it.bottom)
        }
        // FrameLayout has just put the front view back at zero, so it is shifted to where the
        // opened flag says it belongs, keeping an open row open across layouts.
        mainView?.offsetLeftAndRight((if (opened) -revealWidth() else 0) - (mainView?.left ?: 0))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Returning true keeps the later move and up events of the gesture coming here, which the
        // helper needs to finish the drag.
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }

    private fun revealWidth(): Int = secondaryView?.width ?: 0

    private fun move(open: Boolean, animation: Boolean) {
        val main = mainView ?: return
        // Before the first layout there is nothing to animate, so the view jumps straight to its
        // place.
        if (animation && isLaidOut) {
            settle(open)
        } else {
            main.offsetLeftAndRight((if (open) -revealWidth() else 0) - main.left)
            changeState(open)
        }
    }

    private fun settle(open: Boolean) {
        val main = mainView ?: return
        if (dragHelper.smoothSlideViewTo(main, if (open) -revealWidth() else 0, main.top)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
        // The state, and so the listener call, changes when the slide starts, not when it ends.
        changeState(open)
    }

    private fun changeState(open: Boolean) {
        // Repeats are ignored, so the listener hears only real changes, not every close of an
        // already closed row.
        if (opened == open) return
        opened = open
        if (open) swipeListener?.onOpened(this) else swipeListener?.onClosed(this)
    }

    private companion object {
        const val FLING_VELOCITY = 300f
    }
}
