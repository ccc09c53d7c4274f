package com.pelvonor.chat.refactor.module.avchat

import android.os.Handler
import android.os.Message
import com.pelvonor.chat.refactor.base.ActivityList

/** PopChatHelper's timer: message 121 asks again for a call pop, over the screen on top. */
internal object HandlerCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 121) return false
        ActivityList.topActivity?.let { PopChatHelper.checkPopChat(it) }
        return true
    }
}
