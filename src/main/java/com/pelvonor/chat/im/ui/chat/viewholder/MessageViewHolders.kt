/*
 * Concrete message rows built on one inflated item layout. BubbleViewHolder picks the side by
 * whether the sender is the logged-in user. It resets that bubble with setLeft or setRight and
 * hands it to fill, where each subclass adds views built in code. A partial bind refreshes only
 * the send state on this user's side. SystemViewHolder skips the bubble and shows its text in the
 * layout's system line. Text, voice and gift bubbles share bubbleText for font size, color and
 * view id.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.im.Login
import com.pelvonor.chat.im.ui.chat.LongClickPopWindow
import com.pelvonor.chat.modules.main.AccostGiftDialog
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.utils.OtherUtils
import com.tencent.qcloud.timchat.utils.MediaUtil
import java.io.File

/**
 * Not attached to parent, because RecyclerView attaches the row itself.
 */
private fun inflateItem(parent: ViewGroup) = MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

/** The text of a bubble, white on this user's side. */
private fun bubbleText(parent: ViewGroup, mine: Boolean, text: String, viewId: Int) = TextView(parent.context).apply {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    // The other user's text uses the app's primary text color.
    setTextColor(ContextCompat.getColor(context, if (mine) android.R.color.white else R.color.im_text_primary))
    this.text = text
    id = viewId
}

/** A message in a bubble on its sender's side; the subclass fills the bubble. */
abstract class BubbleViewHolder(parent: ViewGroup, callBack: (View?, Message, Int) -> Unit) :
    BaseMessageViewHolder<MessageItemBinding>(parent, inflateItem(parent), callBack) {

    override fun onBind(messageList: List<Message>, message: Message, position: Int, avatar: String,
                        leftVipLevel: String, rightVipLevel: String) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // The side comes from message.uid, not from sendByMyself.
        val mine = message.uid == Login.uid
        // setLeft and setRight must run before fill. They empty the bubble and restore the
        // background and padding that an earlier fill on this reused holder, such as
        // ImageViewHolder's, may have cleared.
        if (mine) setRight() else setLeft()
        fill(if (mine) binding.rightMessage else binding.leftMessage, mine, message)
    }

    protected abstract fun fill(bubble: FrameLayout, mine: Boolean, message: Message)

    override fun onBindPayloads(message: Message, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        // Only this user's side has a send state to refresh; the left-side hook is empty.
        if (message.uid == Login.uid) setRightPayloads() else setLeftPayloads()
    }
}

/** A text message: the text in the bubble; it can be copied, forwarded and kept as a phrase. */
class TextViewHolder(parent: ViewGroup, callBack: (View?, Message, Int) -> Unit) : BubbleViewHolder(parent, callBack) {

    /**
     * Adds copy, forward and add-phrase to the base delete. The base bind also adds resend when
     * the message failed.
     */
    override fun longClickMode(): Int = LongClickPopWindow.DELETE or LongClickPopWindow.COPY or
            LongClickPopWindow.FORWARD or LongClickPopWindow.ADD_PHRASE

    override fun fill(bubble: FrameLayout, mine: Boolean, message: Message) {
        bubble.addView(bubbleText(parent, mine, message.data?.content ?: "", R.id.im_message_text))
    }
}

/** A picture or a sticker: the image in the bubble, sized from its width and height; a tap shows it large. */
class ImageViewHolder(parent: ViewGroup, callBack: (View?, Message, Int) -> Unit) : BubbleViewHolder(parent, callBack) {

    override fun fill(bubble: FrameLayout, mine: Boolean, message: Message) {
        // Drops the bubble frame so the image fills it; the next setLeft or setRight puts the
        // frame back.
        bubble.setBackgroundResource(0)
        bubble.setPadding(0, 0, 0, 0)
        // Without data the bubble stays empty and has no frame.
        val data = message.data ?: return
        val image = ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            id = R.id.im_message_image
        }
        // setImageViewSize replaces the zero size. With no width or height the image is a square
        // of the max edge, so a 1080 px wide screen gives 486 by 486.
        val params = FrameLayout.LayoutParams(0, 0)
        setImageViewSize(data, params)
        bubble.addView(image, params)
        // A local file that still exists wins, so the sender's own copy is shown; otherwise the
        // server file name is used.
        val local = data.path?.takeIf { it.isNotEmpty() && File(it).exists() }
        val url = local ?: OtherUtils.getFileUrl(data.filename ?: "")
        OtherUtils.displayImage(parent.context, url, image)
        // Only server images open large on a tap; a local-file image has no tap action.
        if (local == null && !data.filename.isNullOrEmpty()) {
            image.setOnClickListener { OtherUtils.showBigImage(parent.context, url) }
        }
    }
}

/** A voice message: its seconds in the bubble; a tap plays it (the file here, else from the asset host). */
class VoiceViewHolder(parent: ViewGroup, callBack: (View?, Message, Int) -> Unit) : BubbleViewHolder(parent, callBack) {

    override fun fill(bubble: FrameLayout, mine: Boolean, message: Message) {
        val data = message.data ?: return
        // length is divided by 1000 and truncated: "3500" shows 3", and text that is not a number
        // shows 0".
        val voice = bubbleText(parent, mine, "${(data.length?.toLongOrNull() ?: 0) / 1000}\"", R.id.im_message_voice)
        voice.setOnClickListener {
            // The check runs at tap time, so a file deleted after binding falls back to the remote
            // copy.
            val local = data.path?.takeIf { it.isNotEmpty() && File(it).exists() }
            MediaUtil.getInstance().play(local ?: OtherUtils.getFileUrl(data.filename ?: ""))
        }
        bubble.addView(voice)
    }
}

/** A gift: its picture and "name x number" in the bubble; a tap shows the gift's details. */
class GiftViewHolder(parent: ViewGroup, callBack: (View?, Message, Int) -> Unit) : BubbleViewHolder(parent, callBack) {

    override fun fill(bubble: FrameLayout, mine: Boolean, message: Message) {
        val data = message.data ?: return
        // Chooses the sender's or the receiver's prefix by data.uid. When data.uid is null, the
        // bubble's side decides.
        val prefix = if (data.uid == Login.uid || (data.uid == null && mine)) data.prefix_text else data.prefix_text_to
        // The number prints as it is: name Cake with number 3 gives "Cake x3" after the prefix.
        bubble.addView(bubbleText(parent, mine, "${prefix ?: ""}${data.name ?: ""} x${data.number}", R.id.im_message_text))
        // The tap needs a FragmentActivity context; with any other context nothing opens.
        bubble.setOnClickListener { view ->
            (view.context as? FragmentActivity)?.let { AccostGiftDialog(it, message).show(it.supportFragmentManager, "AccostGiftDialog") }
        }
    }
}

/** A notice from the server in the middle of the chat. */
class SystemViewHolder(parent: ViewGroup, callBack: (View?, Message, Int) -> Unit) :
    BaseMessageViewHolder<MessageItemBinding>(parent, inflateItem(parent), callBack) {

    override fun onBind(messageList: List<Message>, message: Message, position: Int, avatar: String,
                        leftVipLevel: String, rightVipLevel: String) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // Runs after the base bind has shown the normal row, and hides it again. The timestamp and
        // listeners set by the base bind still apply.
        binding.normalLayout.visibility = View.GONE
        binding.systemMessage.visibility = View.VISIBLE
        binding.systemMessage.text = message.data?.content ?: ""
    }
}
