package com.tencent.qcloud.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvonor.chat.R

/**
 * The panel in the middle of the chat while a voice message is recorded: the time recorded so
 * far and what releasing the button will do (send, or cancel once the finger slid up).
 */
class VoiceSendingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val time = TextView(context)
    private val hint = TextView(context)
    private var startedAt = 0L
    private val ticker = object : Runnable {
        override fun run() {
            val seconds = (System.currentTimeMillis() - startedAt) / 1000
            time.text = String.format("%d:%02d", seconds / 60, seconds % 60)
            postDelayed(this, 500)
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#B3000000"))
            cornerRadius = 8 * resources.displayMetrics.density
        }
        time.setTextColor(Color.WHITE)
        time.textSize = 24f
        hint.setTextColor(Color.WHITE)
        hint.textSize = 13f
        addView(time)
        addView(hint)
    }

    /** Recording: shows the time running and "slide up to cancel". */
    fun showRecording() {
        if (startedAt == 0L) {
            startedAt = System.currentTimeMillis()
            removeCallbacks(ticker)
            post(ticker)
        }
        hint.setText(R.string.im_voice_slide_to_cancel)
        hint.setBackgroundColor(Color.TRANSPARENT)
    }

    /** The finger slid up: releasing now cancels. */
    fun showCancel() {
        hint.setText(R.string.im_voice_release_to_cancel)
        hint.setBackgroundColor(Color.parseColor("#FF4D81"))
    }

    /** Recording ended. */
    fun release() {
        removeCallbacks(ticker)
        startedAt = 0L
        time.text = ""
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }
}
