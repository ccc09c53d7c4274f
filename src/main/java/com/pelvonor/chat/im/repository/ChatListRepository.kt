package com.pelvonor.chat.im.repository

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.im.Login
import com.pelvonor.chat.im.db.dao.ChatDao
import com.pelvonor.chat.im.db.entity.ChatEntity
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.refactor.im.MessageEntity

/**
 * The signed-in user's chats (chat_table): one row per other user with their name and picture,
 * the last message, its time and the unread count. Kept up to date as messages are stored.
 */
class ChatListRepository private constructor() {

    companion object {
        const val SYSTEM_NOTICE = "system_notice"

        @Volatile
        private var instance: ChatListRepository? = null

        @JvmStatic
        fun getInstance(): ChatListRepository = instance ?: synchronized(this) {
            instance ?: ChatListRepository().also { instance = it }
        }
    }

    private fun dao(): ChatDao? = MessageRepository.database()?.chatDao()

    /** The message list, pinned chats first, then newest first. */
    fun loadChats(page: Int = 1, pageSize: Int = 1000): LiveData<List<ChatEntity>> {
        val dao = dao() ?: return MutableLiveData(emptyList())
        return dao.loadAll(SYSTEM_NOTICE, page, pageSize, PreferenceManager.getInstance().userGender == 2)
    }

    fun loadChat(uid: String): LiveData<ChatEntity> {
        val dao = dao() ?: return MutableLiveData()
        return dao.loadChatByUid(uid)
    }

    /** Runs after the user's database opens: every chat's last message and the unread total made right. */
    @WorkerThread
    fun syncChats() {
        val chatDao = dao() ?: return
        val messageDao = MessageRepository.database()?.messageDao() ?: return
        for (chat in chatDao.loadAllList(true)) {
            val last = messageDao.findLastMessageByUid(chat.uid) ?: continue
            if (last.createdAtMs != chat.lastTime || last.data != chat.data) {
                chat.data = last.data
                chat.lastTime = last.createdAtMs
                chatDao.update(chat)
            }
        }
        UnreadRepository.getInstance().refresh()
    }

    /**
     * A message was stored: its chat shows it as the last message, with the other user's name and
     * picture; an arriving message counts unread unless its chat is on screen (openChatUid).
     */
    @WorkerThread
    fun onMessageStored(message: MessageEntity, openChatUid: String?) {
        val dao = dao() ?: return
        val chatUid = message.msgUid ?: return
        val mine = message.uid == Login.uid
        val chat = dao.findByUid(chatUid) ?: ChatEntity(message.data).apply { uid = chatUid }
        if (message.createdAtMs >= chat.lastTime) {
            chat.data = message.data
            chat.lastTime = message.createdAtMs
        }
        val nickname = if (mine) message.toNickname else message.nickname
        val avatar = if (mine) message.toAvatar else message.avatar
        if (!nickname.isNullOrEmpty()) chat.nickname = nickname
        if (!avatar.isNullOrEmpty()) chat.avatar = avatar
        chat.chatType = ChatEntity.TYPE_CHAT
        chat.updatedAt = System.currentTimeMillis()
        if (mine) chat.chatRelationType = 1
        if (!mine && chatUid != openChatUid) chat.unread = chat.unread + 1
        dao.insert(chat)
        UnreadRepository.getInstance().refresh()
    }

    /** A message was deleted here: the chat shows the one before it (or none). */
    @WorkerThread
    fun onMessageDeleted(chatUid: String, last: MessageEntity?) {
        val dao = dao() ?: return
        val chat = dao.findByUid(chatUid) ?: return
        chat.data = last?.data ?: ""
        dao.update(chat)
    }

    /** The user has read a chat. */
    fun clearUnread(chatUid: String) {
        AppExecutors.diskIO().execute {
            val dao = dao() ?: return@execute
            val chat = dao.findByUid(chatUid) ?: return@execute
            if (chat.unread == 0) return@execute
            chat.unread = 0
            dao.update(chat)
            UnreadRepository.getInstance().refresh()
        }
    }

    /** Saves what the user typed but did not send, shown in the list and put back on return. */
    fun saveDraft(chatUid: String, draft: String) {
        AppExecutors.diskIO().execute {
            val dao = dao() ?: return@execute
            val chat = dao.findByUid(chatUid) ?: return@execute
            if ((chat.draft ?: "") == draft) return@execute
            chat.draft = draft
            dao.update(chat)
        }
    }

    /** Unread messages over all chats. */
    @WorkerThread
    internal fun unreadTotal(): Int = dao()?.loadAllList(true)?.sumOf { it.unread } ?: 0
}
