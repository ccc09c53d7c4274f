package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.UploadActionUtils

/** The dial-back pop was ignored: its topics are dropped and the pops go on at their interval. */
internal object DatingPopRefuseListener : () -> Unit {
    override fun invoke() {
        MsgCenter.unSubscribe(*PopChatHelper.datingTopics.toTypedArray())
        UploadActionUtils.addAction("pop:video_invite_dial_back_close", "视频邀请-回拨弹窗-忽略", "click")
        ActivityList.topActivity?.let { PopChatHelper.nextPop(it) }
    }
}
