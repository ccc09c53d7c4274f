/*
 * Stores MessageState as its enum ordinal, so reordering the enum changes how saved rows read
 * back, and an ordinal outside the enum throws.
 */
package com.pelvonor.chat.im.db.converter

import androidx.room.TypeConverter
import com.pelvonor.chat.refactor.im.MessageState

class MessageStateConverter {
    @TypeConverter
    fun toMessageState(ordinal: Int): MessageState {
        return MessageState.values()[ordinal]
    }

    @TypeConverter
    fun toOrdinal(messageState: MessageState?): Int? {
        return messageState?.ordinal
    }
}
