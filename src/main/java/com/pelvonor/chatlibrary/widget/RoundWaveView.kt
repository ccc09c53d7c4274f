/*
 * Draws a solid inner circle at 60% of half the shorter side, with rings that grow from it to the
 * edge while fading. A repeating linear animator moves a shared phase from 0 to 1 once per
 * duration, and each update redraws the view. The paint's gradient runs from corner to corner and
 * is rebuilt when the size or the colours change. The rings stay still until startAnimation is
 * called, and stopAnimation puts them back at phase 0.
 */
package com.pelvonor.chatlibrary.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.min

/**
 * Rings that spread out from the middle of the view and fade (a pulse behind a call button):
 * circleCount rings, one every duration / circleCount, each growing from the inner circle to the
 * view's edge in duration milliseconds, filled with the colours as a gradient.
 */
class RoundWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var colors = intArrayOf(0xFFFF4D81.toInt(), 0xFFFF9A4D.toInt())
    private var duration = 1500L
    private var circleCount = 2
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var phase = 0f
    private var animator: ValueAnimator? = null

    fun setColors(colors: IntArray) {
        this.colors = colors
        updateShader()
        invalidate()
    }

    fun setDuration(duration: Int) {
        this.duration = duration.toLong()
        // A running pulse is restarted so the new length takes effect; a stopped one only keeps
        // the value for the next start.
        if (animator != null) startAnimation()
    }

    fun setCircleCount(count: Int) {
        circleCount = count.coerceAtLeast(1)
        invalidate()
    }

    fun startAnimation() {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@RoundWaveView.duration
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
        phase = 0f
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    private fun updateShader() {
        paint.shader = if (colors.size >= 2) {
            LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), colors, null, Shader.TileMode.CLAMP)
        } else {
            null
        }
        // With one colour the paint is solid; an empty array leaves the paint's previous colour.
        if (colors.size == 1) paint.color = colors[0]
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val maxRadius = min(width, height) / 2f
        val minRadius = maxRadius * 0.6f
        for (i in 0 until circleCount) {
            // Each ring is offset by i / circleCount of a cycle and wraps at 1, e.g. 2 rings at
            // phase 0.7 sit at 0.7 and 0.2.
            val progress = (phase + i.toFloat() / circleCount) % 1f
            // Opacity falls linearly from 60% at the inner circle to 0 at the edge, e.g. progress
            // 0.5 gives (1 - 0.5) * 255 * 0.6 = 76.
            paint.alpha = ((1f - progress) * 255 * 0.6f).toInt()
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * progress, paint)
        }
        paint.alpha = 255
        canvas.drawCircle(cx, cy, minRadius, paint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
