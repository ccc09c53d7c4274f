package com.pelvonor.chat

import android.content.Context
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.im.repository.MessageRepository
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.im.MessageCompat
import org.json.JSONObject

/**
 * The app's side of the refactored layer's bridge: the room the user is in (from the room
 * controller), the greeting sent when chatting a user up, and the app's message store.
 */
object AppBridgeListener : RefactorLibrary.IBridgeListener {

    override val inRoomState: Int
        get() = RoomController.getInstance().inRoomState

    /**
     * The greeting of user/info's chat_accost_pop_info, the one the app's one-tap accost sends;
     * the callback is not called when the server gives none.
     */
    override fun getHitOnText(context: Context, callback: (String) -> Unit) {
        post("user/info").addParam("infos", "chat_accost_pop_info").start {
            if (it.requestErrorCode != ErrorCode.NO_ERROR) return@start
            JSONObject(it.responseData).optJSONObject("chat_accost_pop_info")?.optString("content")
                ?.takeIf { text -> text.isNotEmpty() }?.let(callback)
        }
    }

    override fun insertMessage(message: MessageCompat) {
        MessageRepository.getInstance().insertMessageCompat(message)
    }
}
