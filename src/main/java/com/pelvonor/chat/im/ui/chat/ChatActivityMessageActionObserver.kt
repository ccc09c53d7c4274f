/*
 * Handles each MessageAction for the chat screen and applies every field that is set. In order,
 * these are a typing signal for this chat's uid, a message not stored in the database, a no_auth
 * prompt, a gift to show and new coin balances. One action can trigger several of these, and every
 * non-null action ends by posting a keep-at-bottom task.
 */
package com.pelvonor.chat.im.ui.chat

import androidx.lifecycle.Observer
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.im.vo.MessageAction

class ChatActivityMessageActionObserver(private val activity: ChatActivity) : Observer<MessageAction> {
    override fun onChanged(action: MessageAction?) {
        if (action == null) {
            return
        }
        if (action.typingUid == activity.uid) {
            activity.typing()
        }
        action.noDBMessage?.let {
            // The message is dropped entirely when the activity is not running.
            if (activity.isRunning()) {
                activity.viewModel.setMessage(it)
                activity.binding.root.postDelayed(scrollListToEndRunnable(activity.binding.root), 500)
            }
        }
        if (action.errorCode == "no_auth") {
            PopConfirmView.getInstance().setText(action.errorMsg).setYesClickListener(observeYesClickListener.invoke(activity.binding.root))
                .setYesText(activity.getString(R.string.go_to_auth)).show(activity)
        }
        action.giftItem?.let { it ->
            //判断是否需要特效
            var video = false
            // Video counts only when both the 1080p and 540p sources are non-empty, so a set 1080p
            // with an empty 540p gives false.
            if (!it.video_effect_1080p.isNullOrEmpty()) {
                video = !it.video_effect_540p.isNullOrEmpty()
            }
            val pic = !it.effect_pic.isNullOrEmpty()
            // With effect_length 0 nothing animates even when sources exist, and the gift goes to
            // the dialog fragment instead, which is skipped if that fragment is null.
            if (it.effect_length > 0 && (video || pic) ) {
                activity.showGiftEffectView(it, !it.isNeed_small_screen)
            } else {
                //不需要特效直接从聊天室打印信息
                activity.chatGiftDialogFragment?.showLocalMsg(it.number, it)
            }
        }
        action.coinLog?.let {
            // A balance overwrites its label only when positive, so 0 leaves the previous value
            // showing.
            if (it.has_money > 0) {
                activity.binding.coins.text = "${it.has_money}"
            }
            if (it.has_sys_money > 0) {
                activity.binding.tvSysMoney.text = "${it.has_sys_money}"
            }
        }
        activity.binding.root.postDelayed(keepAtBottomRunnable(activity), 500)
    }
}
