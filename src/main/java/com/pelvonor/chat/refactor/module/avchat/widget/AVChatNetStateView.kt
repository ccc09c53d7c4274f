package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelvonor.chat.refactor.R

/**
 * The quality of the call's network, shown only while it is poor: quality 0 is unknown, 1-3 good
 * enough, 4 poor, 5 bad, 6 down.
 */
class AVChatNetStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        visibility = GONE
    }

    fun setQuality(quality: Int, remote: Boolean) {
        when {
            quality in 4..5 -> {
                setText(if (remote) R.string.avchat_net_poor_remote else R.string.avchat_net_poor_local)
                visibility = VISIBLE
            }
            quality >= 6 -> {
                setText(R.string.avchat_net_down)
                visibility = VISIBLE
            }
            else -> visibility = GONE
        }
    }
}
