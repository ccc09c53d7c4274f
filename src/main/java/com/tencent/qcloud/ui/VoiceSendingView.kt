package com.tencent.qcloud.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.tencent.qcloud.timchat.utils.FileUtil
import com.tencent.qcloud.timchat.utils.RecorderUtil

/**
 * The panel in the middle of the chat while a voice message is recorded: the time recorded so
 * far and what releasing the button will do (send, or cancel once the finger slid up). It records
 * the microphone while shown (once the app may use it).
 */
class VoiceSendingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val time = TextView(context)
    private val hint = TextView(context)
    private var startedAt = 0L
    private val recorder = RecorderUtil()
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

    /** Shows itself and records. */
    fun open() {
        visibility = VISIBLE
        showRecording()
    }

    /** Ends the recording and hides: the take goes to send, or is dropped when send is null. */
    fun close(send: ((String, Long) -> Unit)?) {
        if (send == null) release() else finish(send)
        visibility = GONE
    }

    /** Recording: shows the time running and "slide up to cancel". */
    fun showRecording() {
        if (!recorder.isRecording) {
            PermissionUtil.requestPermissions(R.string.permission_audio, ActivityPermissionRequest.SEND_VOICE) { granted ->
                if (granted && isShown) recorder.startRecording()
            }
        }
        if (startedAt == 0L) {
            startedAt = System.currentTimeMillis()
            removeCallbacks(ticker)
            post(ticker)
        }
        hint.setText(R.string.im_voice_slide_to_cancel)
    }

    /**
     * Recording ended: a take of at least MIN_SECONDS goes to send (its file and seconds); a shorter
     * one is refused and deleted.
     */
    fun finish(send: (String, Long) -> Unit) {
        if (!recorder.isRecording) return release()
        recorder.stopRecording()
        stopTicker()
        if (recorder.timeInterval >= MIN_SECONDS) {
            send(recorder.filePath, recorder.timeInterval)
        } else {
            ToastUtils.showToast(R.string.voice_sign_too_short)
            FileUtil.deleteCacheFile(recorder.filePath)
        }
    }

    /** Recording ended: the take is not sent and is deleted. */
    fun release() {
        if (recorder.isRecording) {
            recorder.stopRecording()
            FileUtil.deleteCacheFile(recorder.filePath)
        }
        stopTicker()
    }

    private fun stopTicker() {
        removeCallbacks(ticker)
        startedAt = 0L
        time.text = ""
    }

    companion object {
        const val MIN_SECONDS = 5
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }
}
