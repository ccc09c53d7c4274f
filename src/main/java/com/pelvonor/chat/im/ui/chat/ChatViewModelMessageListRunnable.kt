package com.pelvonor.chat.im.ui.chat

import com.pelvonor.chat.im.repository.ChatListRepository
import com.pelvonor.chat.refactor.im.Message

/**
 * Makes the stored list the screen shows (off the main thread): the stored messages with the
 * screen's unstored ones after them; whether the other user has written yet; the chat read.
 */
class ChatViewModelMessageListRunnable(
    private val observer: ChatViewModelMessageListObserver,
    private val list: List<Message>?
) : Runnable {
    override fun run() {
        val viewModel = observer.viewModel
        val messages = ArrayList<Message>(list ?: emptyList())
        messages.addAll(viewModel.noDBMessages)
        val otherHasWritten = messages.any { it.uid == viewModel.uid }
        observer.tipSource.postValue(!otherHasWritten)
        viewModel.lastLoadWasMore = observer.isLoadMore
        observer.result.postValue(messages)
        ChatListRepository.getInstance().clearUnread(viewModel.uid)
    }
}
