package com.pelvonor.chat.im.ui.chat.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.im.Login
import com.pelvonor.chat.im.ui.chat.LongClickPopWindow
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.OtherUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One message row of a chat: the time above it when it came a while after the one before, the
 * other user's side (left) or this user's (right) with the avatar, and the send state of this
 * user's messages. Subclasses fill the bubble (leftMessage or rightMessage). A long press hands
 * the bubble, the message and the menu items it allows (LongClickPopWindow flags) to
 * messageLongClickCallBack; a tap on the failed mark asks to send it again (REPEAT only).
 */
abstract class BaseMessageViewHolder<VB : ViewBinding>(
    val parent: ViewGroup,
    val binding: VB,
    private val messageLongClickCallBack: (View?, Message, Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    lateinit var message: Message
        protected set

    /** In a group chat each message shows its sender's avatar and name. */
    var showSender = false

    private val item = binding as? MessageItemBinding
    private val leftBackground: Drawable? = item?.leftMessage?.background
    private val rightBackground: Drawable? = item?.rightMessage?.background
    private val leftPadding = item?.leftMessage?.let { intArrayOf(it.paddingLeft, it.paddingTop, it.paddingRight, it.paddingBottom) }
    private val rightPadding = item?.rightMessage?.let { intArrayOf(it.paddingLeft, it.paddingTop, it.paddingRight, it.paddingBottom) }

    /** The long-press menu of this kind of message. */
    protected open fun longClickMode(): Int = LongClickPopWindow.DELETE

    open fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        this.message = message
        val item = item ?: return
        val previous = messageList.getOrNull(position - 1)
        if (previous == null || message.created_at_ms - previous.created_at_ms > TIME_GAP_MS) {
            item.timestamp.visibility = View.VISIBLE
            item.timestamp.text = timeText(message.created_at_ms)
        } else {
            item.timestamp.visibility = View.GONE
        }
        item.systemMessage.visibility = View.GONE
        item.normalLayout.visibility = View.VISIBLE
        item.leftAvatar.setImageURI(OtherUtils.getFileUrl(if (showSender) message.avatar ?: "" else avatar))
        item.leftVipLevel.visibility = View.GONE
        item.rightVipLevel.visibility = View.GONE
        item.tvLeftName.visibility = if (showSender) View.VISIBLE else View.GONE
        item.tvLeftName.text = message.nickname ?: ""
        item.tvRightName.visibility = View.GONE
        item.tvStatus.visibility = View.GONE
        val longClick = View.OnLongClickListener { view ->
            var mode = longClickMode()
            if (message.state == MessageState.FAILURE) mode = mode or LongClickPopWindow.REPEAT
            messageLongClickCallBack(view, message, mode)
            true
        }
        item.leftMessage.setOnLongClickListener(longClick)
        item.rightMessage.setOnLongClickListener(longClick)
        item.sendError.setOnClickListener { messageLongClickCallBack(it, message, LongClickPopWindow.REPEAT) }
    }

    /** A changed message (its send state) bound again without redrawing the bubble. */
    open fun onBindPayloads(message: Message, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        this.message = message
    }

    /** Shows the other user's side with an empty bubble. */
    open fun setLeft() {
        val item = item ?: return
        item.leftPanel.visibility = View.VISIBLE
        item.rightPanel.visibility = View.GONE
        item.leftMessage.removeAllViews()
        item.leftMessage.background = leftBackground
        leftPadding?.let { item.leftMessage.setPadding(it[0], it[1], it[2], it[3]) }
    }

    /** Shows this user's side with an empty bubble and the send state. */
    open fun setRight() {
        val item = item ?: return
        item.leftPanel.visibility = View.GONE
        item.rightPanel.visibility = View.VISIBLE
        item.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
        item.rightMessage.removeAllViews()
        item.rightMessage.background = rightBackground
        rightPadding?.let { item.rightMessage.setPadding(it[0], it[1], it[2], it[3]) }
        setSendState()
    }

    open fun setLeftPayloads() {
    }

    open fun setRightPayloads() {
        setSendState()
    }

    private fun setSendState() {
        val item = item ?: return
        item.sending.visibility = if (message.state == MessageState.SENDING) View.VISIBLE else View.GONE
        item.sendError.visibility = if (message.state == MessageState.FAILURE) View.VISIBLE else View.GONE
    }

    /** Longest edge of a picture or video in a bubble. */
    fun getImageMaxEdge(): Int = (ScreenUtil.getScreenWidth() * 0.45).toInt()

    /** Shortest edge of a picture or video in a bubble. */
    fun getImageMinEdge(): Int = ScreenUtil.dp2px(72)

    /** Sizes a picture's view from its width and height, within the bubble's edges. */
    fun setImageViewSize(data: Message.MessageData, params: FrameLayout.LayoutParams) {
        val width = data.width ?: 0
        val height = data.height ?: 0
        val size = if (width > 0 && height > 0) {
            com.pelvonor.chat.common.util.ImageUtil.getThumbnailDisplaySize(width, height, getImageMaxEdge(), getImageMinEdge())
        } else {
            intArrayOf(getImageMaxEdge(), getImageMaxEdge())
        }
        params.width = size[0]
        params.height = size[1]
    }

    companion object {
        /** A time line shows above a message that came more than five minutes after the one before. */
        const val TIME_GAP_MS = 5 * 60 * 1000L

        fun timeText(ms: Long): String {
            val today = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
            val day = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(ms))
            val pattern = if (today == day) "HH:mm" else "MM-dd HH:mm"
            return SimpleDateFormat(pattern, Locale.CHINA).format(Date(ms))
        }
    }
}
