package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.LayoutAvchatBottomControlBarBinding

/**
 * The buttons under a connected call: say something, private messages (with an unread dot), the
 * camera, gifts, the lucky gift, the mall and more. Each tap goes to the listener.
 */
class AVChatBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onSendMessage() {}
        fun onPrivateMessage() {}
        fun onCamera() {}
        fun onGift() {}
        fun onLuckyGift() {}
        fun onMall() {}
        fun onMore() {}
    }

    val binding: LayoutAvchatBottomControlBarBinding

    var listener: Listener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        binding = LayoutAvchatBottomControlBarBinding.inflate(LayoutInflater.from(context), this)
        binding.flSendMessage.onClick { listener?.onSendMessage() }
        binding.privateMsgButton.onClick { listener?.onPrivateMessage() }
        binding.cameraOrKanTaLayout.onClick { listener?.onCamera() }
        binding.giftButton.onClick { listener?.onGift() }
        binding.luckyGiftLayout.onClick { listener?.onLuckyGift() }
        binding.mallButton.onClick { listener?.onMall() }
        binding.moreButton.onClick { listener?.onMore() }
        setUnread(0)
    }

    fun setUnread(count: Int) {
        binding.unreadNumberTip.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /** The camera button shows the camera while it is on; off, it shows the "look at her" icon. */
    fun setCameraOn(on: Boolean) {
        binding.cameraIcon.visibility = if (on) View.VISIBLE else View.GONE
        binding.kanTaIcon.visibility = if (on) View.GONE else View.VISIBLE
    }
}
