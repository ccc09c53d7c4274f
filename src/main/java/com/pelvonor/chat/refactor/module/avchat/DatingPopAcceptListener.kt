package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.model.SpeedDatingInfo

/** Dial back from the pop of a pushed call invite: calls the user offered (video). */
internal class DatingPopAcceptListener(private val context: Context) : (SpeedDatingInfo) -> Unit {
    override fun invoke(info: SpeedDatingInfo) {
        AVChatManager.call(context, info.uid, "video", CreateInType.CALL_POP_CHAT.value, "pop_chat_push")
    }
}
