package com.pelvonor.chat.refactor.im

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of message_table: one private-chat message as stored on the phone. msg_uid names the chat
 * it belongs to (the other user's uid); data is the message content as the server's JSON text.
 * A message still being sent, or one that failed, carries a local chat_text_id ("local_...").
 */
@Entity(tableName = "message_table")
class MessageEntity(@ColumnInfo(name = "data") var data: String) {
    @PrimaryKey
    @ColumnInfo(name = "chat_text_id")
    var chatTextId: String = ""

    @ColumnInfo(name = "local_msg_id")
    var localMsgId: String? = null

    @ColumnInfo(name = "msg_uid")
    var msgUid: String? = null

    var uid: String? = null

    @ColumnInfo(name = "to_uid")
    var toUid: String? = null

    @ColumnInfo(name = "created_at_ms")
    var createdAtMs: Long = 0

    @ColumnInfo(name = "staff_nickname")
    var staffNickname: String? = null

    var state: MessageState? = MessageState.NORMAL

    /** 1 once the user deleted the message here. */
    var del: Int = 0

    var nickname: String? = null
    var avatar: String? = null

    @ColumnInfo(name = "to_nickname")
    var toNickname: String? = null

    @ColumnInfo(name = "to_avatar")
    var toAvatar: String? = null

    /** The created_in the message was sent from. */
    var extra: String? = null
    var extra2: String? = null
    var extra3: String? = null
    var extra4: String? = null
}
