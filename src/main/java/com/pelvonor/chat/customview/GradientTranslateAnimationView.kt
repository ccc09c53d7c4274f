/*
 * Paints its own pill-shaped background behind its children. An endless, linear 1.5 s animator
 * moves offset from 0 to 1 and invalidates on each tick. onDraw then slides a mirrored gradient
 * shader by that offset before drawing the children. The animation runs only while the view is
 * attached to a window.
 */
package com.pelvonor.chat.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pelvonor.chat.R

/**
 * A rounded box whose gradient background keeps sliding sideways while it is on screen (the
 * "in a room" badge), holding its child views.
 */
class GradientTranslateAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    private val bounds = RectF()
    private var offset = 0f
    /**
     * offset is a fraction of one cycle; onDraw turns it into a shift of up to two widths.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            offset = it.animatedValue as Float
            invalidate()
        }
    }

    init {
        // A ViewGroup skips onDraw by default; without this call the background would never be
        // painted.
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val start = ContextCompat.getColor(context, R.color.ui_accent)
        val end = ContextCompat.getColor(context, R.color.ui_gradient_end)
        // The three stops (start, end, start) span one width, and MIRROR repeats them every two
        // widths. A full cycle's shift of two widths therefore lands on the same picture, so the
        // restart does not jump. With a width of 100, an offset of 0.5 shifts the gradient by 100
        // px.
        paint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, intArrayOf(start, end, start), null, Shader.TileMode.MIRROR)
    }

    override fun onDraw(canvas: Canvas) {
        matrix.setTranslate(offset * width * 2, 0f)
        paint.shader?.setLocalMatrix(matrix)
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(bounds, height / 2f, height / 2f, paint)
        super.onDraw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the endless animator from invalidating the view after it has left the
        // window.
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
