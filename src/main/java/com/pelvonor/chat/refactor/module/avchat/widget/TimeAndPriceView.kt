package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * How long a connected call has lasted (mm:ss, or h:mm:ss past an hour) and its price, ticking
 * every second while it runs.
 */
class TimeAndPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var base = 0L
    private var running = false
    var price: String = ""
        set(value) {
            field = value
            update()
        }

    /** Called each second with the seconds the call has lasted. */
    var onTick: ((Long) -> Unit)? = null

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            update()
            onTick?.invoke(seconds)
            postDelayed(this, 1000)
        }
    }

    val seconds: Long
        get() = if (base == 0L) 0 else (SystemClock.elapsedRealtime() - base) / 1000

    fun start() {
        if (running) return
        base = SystemClock.elapsedRealtime()
        running = true
        removeCallbacks(tick)
        postDelayed(tick, 1000)
        update()
    }

    fun stop() {
        running = false
        removeCallbacks(tick)
    }

    private fun update() {
        val s = seconds
        val time = if (s >= 3600) String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format("%02d:%02d", s / 60, s % 60)
        text = if (price.isEmpty()) time else "$time  $price"
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }
}
