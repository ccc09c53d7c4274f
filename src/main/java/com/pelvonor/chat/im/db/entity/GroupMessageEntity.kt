package com.pelvonor.chat.im.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pelvonor.chat.refactor.im.MessageState

/**
 * A row of group_message_table: a group-chat message, keyed like a private one (msg_uid is the
 * group's id), with the sender's nickname, role and tag in the group.
 */
@Entity(tableName = "group_message_table")
class GroupMessageEntity(@ColumnInfo(name = "data") var data: String) {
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
    var del: Int = 0
    var nickname: String? = null
    var avatar: String? = null

    @ColumnInfo(name = "to_nickname")
    var toNickname: String? = null

    @ColumnInfo(name = "to_avatar")
    var toAvatar: String? = null

    @ColumnInfo(name = "group_nickname")
    var groupNickname: String? = null

    var role: String? = null
    var tag: String? = null
    var extra: String? = null
    var extra2: String? = null
    var extra3: String? = null
    var extra4: String? = null
}
