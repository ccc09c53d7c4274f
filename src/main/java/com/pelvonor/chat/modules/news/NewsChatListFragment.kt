/*
 * Observes the repository's chat LiveData for as long as the view lives and rebuilds every row on
 * each emission, mapping each chat through rowOf. The list field is only set in onViewCreated, so
 * scrollToUnread checks it before use. NewsFragment calls scrollToUnread and clearAllUnread from
 * its tab tap and its clear-all button.
 */
package com.pelvonor.chat.modules.news

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.im.db.entity.ChatEntity
import com.pelvonor.chat.im.repository.ChatListRepository
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.im.Message

/** The user's conversations (the chat list of the message store), newest first; a tap opens the chat. */
class NewsChatListFragment : Fragment() {

    private lateinit var list: RecyclerView
    private val adapter = NewsRowAdapter { ChatActivity.toChat(requireContext(), it.key) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.main_list_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById(R.id.main_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val empty = view.findViewById<View>(R.id.main_list_empty)
        ChatListRepository.getInstance().loadChats().observe(viewLifecycleOwner) { chats ->
            adapter.rows = (chats ?: listOf()).filter { it.chatRelationType != 2 }.map(::rowOf)
            empty.visibility = if (adapter.rows.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun rowOf(chat: ChatEntity): NewsRowAdapter.Row {
        val data = Message.MessageData.parse(chat.data)
        // A non-empty draft outranks the last message. Image, voice, video and gift show a fixed
        // label. Text, a missing type and unknown types show the content. An unparsable message
        // shows nothing.
        val content = when {
            !chat.draft.isNullOrEmpty() -> getString(R.string.news_draft, chat.draft)
            data == null -> ""
            data.type == null || data.type == "text" -> data.content ?: ""
            data.type == "image" -> getString(R.string.news_type_image)
            data.type == "voice" -> getString(R.string.news_type_voice)
            data.type == "video" -> getString(R.string.news_type_video)
            data.type == "gift" -> getString(R.string.news_type_gift)
            else -> data.content ?: ""
        }
        // A lastTime of 0 or less shows no time. Otherwise the time is shown relative to now, e.g.
        // "5 minutes ago".
        val time = if (chat.lastTime > 0) DateUtils.getRelativeTimeSpanString(chat.lastTime) else ""
        return NewsRowAdapter.Row(chat.uid, chat.avatar, chat.nickname, content, time, chat.unread)
    }

    /** Scrolls to the next conversation with unread messages (from the top again after the last). */
    fun scrollToUnread() {
        if (!::list.isInitialized) return
        val rows = adapter.rows
        val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // Example: with unread rows at 2 and 7 and row 3 the first visible, the scroll goes to 7.
        // With row 7 first visible, no later row is unread, so it wraps to 2. With no unread rows
        // there is no scroll.
        val next = rows.indices.firstOrNull { it > first && rows[it].unread > 0 } ?: rows.indices.firstOrNull { rows[it].unread > 0 }
        next?.let { (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0) }
    }

    /** Marks every conversation read. */
    fun clearAllUnread() {
        // Only rows currently showing an unread count are cleared, one repository call per
        // conversation.
        adapter.rows.filter { it.unread > 0 }.forEach { ChatListRepository.getInstance().clearUnread(it.key) }
    }
}
