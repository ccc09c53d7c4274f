/*
 * Holds a chat's messages in a plain list and gives each one a view holder by its content type.
 * submit replaces everything and redraws the whole list. update swaps one message in place and
 * notifies with a state payload, so the payload overload of onBindViewHolder refreshes only the
 * send state instead of rebinding the bubble. The screen sets avatar, the VIP levels and
 * showSender, and each bind passes them on.
 */
package com.pelvonor.chat.im.ui.chat

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.im.ui.chat.viewholder.BaseMessageViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.GiftViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.ImageViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.SystemViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.TextViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.VideoViewHolder
import com.pelvonor.chat.im.ui.chat.viewholder.VoiceViewHolder
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.refactor.im.Message

/**
 * The messages of a chat, oldest first, each drawn by the holder of its content type. avatar is
 * the other user's picture.
 */
class MessageAdapter(
    private val messageLongClickCallBack: (View?, Message, Int) -> Unit
) : RecyclerView.Adapter<BaseMessageViewHolder<*>>() {

    /**
     * The order matters because each holder compares a message with the entry before it to decide
     * whether to show the time line.
     */
    val messages = ArrayList<Message>()
    var avatar: String = ""
    var leftVipLevel: String = ""
    var rightVipLevel: String = ""

    /** Group chats show each message's sender. */
    var showSender = false

    /**
     * The caller's list is copied, so later changes to it do not reach the adapter. There is no
     * diffing: every row redraws.
     */
    fun submit(list: List<Message>) {
        messages.clear()
        messages.addAll(list)
        notifyDataSetChanged()
    }

    /** Redraws the send state of a message (matched by its id or its id while it was sent). */
    fun update(message: Message) {
        // Matches the stored id or, when the update carries local_msg_id, a row that still holds
        // that id, so a row added under a local id is replaced by its updated message.
        val index = messages.indexOfFirst {
            it.chat_text_id == message.chat_text_id || (message.local_msg_id != null && it.chat_text_id == message.local_msg_id)
        }
        // A message that is not in the list changes nothing.
        if (index < 0) return
        messages[index] = message
        // The payload lets the partial bind keep the existing bubble views.
        notifyItemChanged(index, PAYLOAD_STATE)
    }

    /**
     * The view type is the DataType's ordinal, which lets onCreateViewHolder index values() to get
     * the type back.
     */
    override fun getItemViewType(position: Int): Int = DataType.of(messages[position].data?.type).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder<*> =
        when (DataType.values()[viewType]) {
            // Pictures and stickers share one holder.
            DataType.IMAGE, DataType.EMOTION -> ImageViewHolder(parent, messageLongClickCallBack)
            DataType.VIDEO -> VideoViewHolder(parent, messageLongClickCallBack)
            DataType.VOICE -> VoiceViewHolder(parent, messageLongClickCallBack)
            DataType.GIFT -> GiftViewHolder(parent, messageLongClickCallBack)
            DataType.SYSTEM -> SystemViewHolder(parent, messageLongClickCallBack)
            DataType.TEXT -> TextViewHolder(parent, messageLongClickCallBack)
        }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: BaseMessageViewHolder<*>, position: Int) {
        // Set before onBind because the base bind reads it to choose the avatar and show the name.
        holder.showSender = showSender
        holder.onBind(messages, messages[position], position, avatar, leftVipLevel, rightVipLevel)
    }

    override fun onBindViewHolder(holder: BaseMessageViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        // Any other payload, or none at all, falls back to the full bind.
        if (payloads.contains(PAYLOAD_STATE)) {
            holder.onBindPayloads(messages[position], avatar, leftVipLevel, rightVipLevel)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    companion object {
        private const val PAYLOAD_STATE = "state"
    }
}
