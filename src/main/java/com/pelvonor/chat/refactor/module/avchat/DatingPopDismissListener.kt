/*
 * Handles the dating pop's dismissal. It unsubscribes every topic in PopChatHelper.datingTopics,
 * hides the push window on click if it is showing, and records an upload action.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.UploadActionUtils

internal object DatingPopDismissListener : (Boolean, Boolean, String) -> Unit {
    override fun invoke(isClick: Boolean, hasMsg: Boolean, content: String) {
        // This runs before the click check, so the topics are dropped whether or not the user
        // clicked.
        MsgCenter.unSubscribe(*PopChatHelper.datingTopics.toTypedArray())
        if (isClick) {
            PopChatHelper.avChatPushPopupWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
        UploadActionUtils.addAction("pop:video_invite_dial_back_click", "视频邀请-回拨弹窗-点击回拨", "click")
    }
}
