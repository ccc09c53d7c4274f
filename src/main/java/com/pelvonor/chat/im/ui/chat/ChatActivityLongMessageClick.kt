/*
 * Maps the action code picked from a long-press popup onto one bound message: delete, copy,
 * forward, repeat or add as phrase. Each action goes to the owning activity or its view model, and
 * codes not listed do nothing.
 */
package com.pelvonor.chat.im.ui.chat

import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils

class ChatActivityLongMessageClick(private val activity: ChatActivity, private val message: Message) :
    Function1<Int, Unit> {
    override fun invoke(action: Int) {
        when (action) {
            LongClickPopWindow.DELETE -> {
                activity.viewModel.delMessage(message)
            }
            LongClickPopWindow.COPY -> {
                OtherUtils.copyToClipboard(activity, message.data?.content)
                ToastUtils.getInstance().showToast(activity.getString(R.string.copy_success))
            }
            LongClickPopWindow.FORWARD -> {
                // Forwards a one-element list, which holds null when the message data or its
                // content is null.
                activity.forward(arrayListOf(message.data?.content))
            }
            LongClickPopWindow.REPEAT -> {
                activity.repeatMessage(message)
                // The scroll to the bottom is posted 500 ms later on the root view instead of
                // running at once.
                activity.binding.root.postDelayed(scrollToBottomRunnable(activity), 500)
            }
            LongClickPopWindow.ADD_PHRASE -> {
                // The phrase is added only when the content is non-null, while copy and forward
                // pass the content through even when it is null.
                message.data?.content?.let { activity.viewModel.addPhrase(it) }
            }
        }
    }
}
