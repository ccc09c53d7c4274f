package com.pelvonor.chat.im.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of chat_table: one conversation in the message list, keyed by the other user's uid (or a
 * group's id). data is the last message's content as JSON text; sort pins a chat above the others,
 * last_time orders the rest (newest first).
 */
@Entity(tableName = "chat_table")
class ChatEntity(@ColumnInfo(name = "data") var data: String) {
    @PrimaryKey
    var uid: String = ""

    var nickname: String? = null
    var avatar: String? = null

    /** "chat" for a private chat, "group" for a group chat. */
    @ColumnInfo(name = "chat_type")
    var chatType: String? = TYPE_CHAT

    @ColumnInfo(name = "can_sort")
    var canSort: Boolean = true

    var sort: Int = 0

    @ColumnInfo(name = "last_time")
    var lastTime: Long = 0

    @ColumnInfo(name = "updated_at")
    var updatedAt: Long = 0

    var draft: String? = null

    /** Which list the chat shows in: 0 or 1 the message list, 2 the folded list of greetings. */
    @ColumnInfo(name = "chat_relation_type")
    var chatRelationType: Int = 0

    /** "1" when the chat's notices are muted. */
    @ColumnInfo(name = "extra")
    var noDisturb: String? = null

    /** "1" while a group message that names the user is unread. */
    @ColumnInfo(name = "extra2")
    var hasAtMessage: String? = null

    /** The number of unread messages, as text. */
    var extra3: String? = null
    var extra4: String? = null

    /** Unread messages in this chat (kept in extra3). */
    var unread: Int
        get() = extra3?.toIntOrNull() ?: 0
        set(value) {
            extra3 = value.toString()
        }

    companion object {
        const val TYPE_CHAT = "chat"
    }
}
