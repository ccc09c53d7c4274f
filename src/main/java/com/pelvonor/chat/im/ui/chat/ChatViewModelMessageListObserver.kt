/*
 * Observes a message list and moves its processing off the main thread by posting a
 * ChatViewModelMessageListRunnable to the work executor. The runnable receives this observer,
 * which carries the view model, result LiveData, tip source and load-more flag.
 */
package com.pelvonor.chat.im.ui.chat

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.refactor.im.Message

class ChatViewModelMessageListObserver(
    val viewModel: ChatViewModel,
    val result: MediatorLiveData<List<Message>>,
    val tipSource: MutableLiveData<Boolean>,
    val isLoadMore: Boolean
) : Observer<List<Message>> {
    /**
     * A null list is passed on unchanged.
     */
    override fun onChanged(list: List<Message>?) {
        AppExecutors.workThread().execute(
            ChatViewModelMessageListRunnable(
                this,
                list
            )
        )
    }
}
