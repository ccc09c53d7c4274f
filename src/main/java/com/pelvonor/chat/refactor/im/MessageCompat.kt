package com.pelvonor.chat.refactor.im

/**
 * A chat message as the server hands it back ("msg" of a send), for the chat's message store:
 * who sent it to whom, when, its content (data: JSON text, or plain text) and its state here.
 */
class MessageCompat {
    var chat_text_id: String = ""
    var msg_uid: String = ""
    var uid: String = ""
    var to_uid: String = ""
    var nickname: String = ""
    var avatar: String = ""
    var to_nickname: String = ""
    var to_avatar: String = ""
    var data: String = ""
    var created_in: String = ""
    var created_at_ms: Long = 0
    var state: MessageState = MessageState.NORMAL
}
