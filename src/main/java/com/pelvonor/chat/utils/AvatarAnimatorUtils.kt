package com.pelvonor.chat.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.PI
import kotlin.math.sin

/** Makes a row of avatars jump one after another, over and over. */
class AvatarAnimatorUtils {

    /**
     * Starts the animation on the views and returns it (pause/resume/cancel it with the list).
     * Each view in turn grows to 1.2 times and back in 500 ms.
     */
    fun initAvatarTimerAnim(views: List<View>): ValueAnimator {
        val count = views.size.coerceAtLeast(1)
        return ValueAnimator.ofFloat(0f, count.toFloat()).apply {
            duration = 500L * count
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                val current = value.toInt().coerceAtMost(count - 1)
                val scale = 1f + 0.2f * sin((value - current) * PI).toFloat()
                views.forEachIndexed { index, view ->
                    val s = if (index == current) scale else 1f
                    view.scaleX = s
                    view.scaleY = s
                }
            }
            start()
        }
    }
}
