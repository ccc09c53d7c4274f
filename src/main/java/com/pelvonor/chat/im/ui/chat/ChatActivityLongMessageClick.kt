package com.pelvonor.chat.im.ui.chat

import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils

class ChatActivityLongMessageClick(private val activity: ChatActivity, private val message: Message) :
    Function1<Int, Unit> {
    override fun invoke(i: Int) {
        // Codes are single bits: 1 delete, 2 copy, 4 forward, 8 resend, 16 add as phrase; other
        // values, including combined bits, are ignored.
        when (i) {
            1 -> {
                activity.viewModel.delMessage(message)
            }
            2 -> {
                OtherUtils.copyToClipboard(activity, message.data?.content)
                ToastUtils.getInstance().showToast(activity.getString(R.string.copy_success))
            }
            4 -> {
                activity.forward(arrayListOf(message.data?.content))
            }
            8 -> {
                activity.repeatMessage(message)
                activity.binding.root.postDelayed(scrollToBottomRunnable(activity), 500)
            }
            16 -> {
                // A message without content adds no phrase.
                message.data?.content?.let { activity.viewModel.addPhrase(it) }
            }
        }
    }
}
