package com.pelvonor.chat.im.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.common.im.other.LKMessageSend
import com.pelvonor.chat.im.IMManager
import com.pelvonor.chat.im.repository.ChatListRepository
import com.pelvonor.chat.im.repository.MessageRepository
import com.pelvonor.chat.im.vo.MessageAction
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.ToastUtils

/**
 * The private chat with one user (uid): its stored messages, a page at a time from the newest,
 * and what the user sends. Texts go through LKMessageSend; pictures, videos and stickers through
 * MessageRepository, which tells updateMessage how each send ended.
 */
class ChatViewModel : ViewModel() {

    val repository = MessageRepository.getInstance()

    var uid = ""
        private set
    var nickname = ""
    var avatar = ""

    /** The messages shown, oldest first. */
    val messageList = MediatorLiveData<List<Message>>()

    /** True while the other user has not written yet (the chat shows its safety tip). */
    val tipSource = MutableLiveData<Boolean>()

    val newMessage = MutableLiveData<Message>()
    val updateMessage = MutableLiveData<Message>()
    val messageAction: LiveData<MessageAction> get() = repository.messageAction

    /** Messages shown but not stored (setMessage), kept across reloads. */
    internal val noDBMessages = ArrayList<Message>()

    /** True when the last list came from loading older messages (the screen keeps its place). */
    var lastLoadWasMore = false
        internal set

    private var pages = 1
    private var source: LiveData<List<Message>>? = null

    fun init(uid: String, nickname: String, avatar: String) {
        this.uid = uid
        this.nickname = nickname
        this.avatar = avatar
        repository.currentChatUid = uid
        ChatListRepository.getInstance().clearUnread(uid)
        load(false)
    }

    /** Shows the next older page too. */
    fun loadMore() {
        pages++
        load(true)
    }

    private fun load(isLoadMore: Boolean) {
        source?.let { messageList.removeSource(it) }
        val next = repository.loadMessages(uid, 1, pages * PAGE_SIZE)
        source = next
        messageList.addSource(next, ChatViewModelMessageListObserver(this, messageList, tipSource, isLoadMore))
    }

    /** Shows a message that is not stored (a notice for this screen only). */
    fun setMessage(message: Message) {
        noDBMessages.add(message)
        val list = ArrayList(messageList.value ?: emptyList())
        list.add(message)
        messageList.value = list
    }

    fun sendText(text: String, createIn: String, callback: LKMessageSend.SendMessageResult?) {
        val params = "&to_uid=" + uid + "&content=" + android.net.Uri.encode(text) + "&created_in=" + createIn
        LKMessageSend.getInstance().sendTextMessage(IMManager.context, uid.toIntOrNull() ?: 0, createIn, text,
            nickname, avatar, "", params, callback)
    }

    fun sendLocalPhoto(path: String, width: Int, height: Int) {
        repository.sendLocalPhoto(uid, nickname, avatar, path, width, height, updateMessage)
    }

    fun sendLocalVideo(path: String, cover: String, length: String, width: Int, height: Int) {
        repository.sendLocalVideo(uid, nickname, avatar, path, cover, length, width, height, updateMessage)
    }

    fun sendLocalVoice(path: String, seconds: Long) {
        repository.sendLocalVoice(uid, nickname, avatar, path, seconds, updateMessage)
    }

    fun sendEmotion(emotion: EmotionList.Data.DataList) {
        repository.sendEmotion(uid, nickname, avatar, emotion, newMessage, updateMessage)
    }

    fun delMessage(message: Message) {
        if (noDBMessages.remove(message)) {
            messageList.value = messageList.value?.filter { it !== message }
            return
        }
        repository.delMessage(message)
    }

    /** Keeps a text as one of the user's phrases (user-msg/create). */
    fun addPhrase(text: String) {
        post("user-msg/create").addParam("type", "pm_text").addParam("content", text).start {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                ToastUtils.showToast(IMManager.context.getString(com.pelvonor.chat.R.string.save_success))
            }
        }
    }

    override fun onCleared() {
        if (repository.currentChatUid == uid) repository.currentChatUid = null
        super.onCleared()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
