package com.pelvonor.chat.im

import android.content.Context
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.im.repository.GroupMessageRepository
import com.pelvonor.chat.im.repository.MessageRepository
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import org.json.JSONObject

/**
 * The chat layer's link to the app: its context, the signed-in user's name and picture on the
 * messages sent here, and the MQTT messages it takes in (chat_text: a message to this user;
 * group_text: a message to one of their groups).
 */
object IMManager {

    @JvmStatic
    val context: Context
        get() = MyApplication.applicationContext

    private var receiving = false

    private val chatTextReceiver: (String, String, JSONObject) -> Boolean = { _, _, json ->
        val msg = json.optJSONObject("msg")
        if (msg != null) MessageRepository.getInstance().newTextMessageArrived(msg.toString())
        false
    }

    private val groupTextReceiver: (String, String, JSONObject) -> Boolean = { _, _, json ->
        val msg = json.optJSONObject("msg")
        if (msg != null) GroupMessageRepository.getInstance().newGroupMessageArrived(msg.toString())
        false
    }

    /** Starts taking in chat messages (chat_text) and group messages (group_text) from the message service; once. */
    @JvmStatic
    fun init() {
        if (receiving) return
        receiving = true
        MsgCenter.registerMsgReceiver(chatTextReceiver, "chat_text")
        MsgCenter.registerMsgReceiver(groupTextReceiver, "group_text")
    }

    /** Called when the user signs in or their profile changes: the chat layer takes in their messages. */
    @JvmStatic
    fun updateUserInfo() {
        init()
    }

    @JvmStatic
    fun setAvatar(avatar: String?) {
        Login.avatar = avatar ?: ""
    }

    @JvmStatic
    fun setNickname(nickname: String?) {
        Login.nickname = nickname ?: ""
    }
}
