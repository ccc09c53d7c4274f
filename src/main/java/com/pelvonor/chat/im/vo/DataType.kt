/*
 * Each constant carries the string stored in messages; of maps such a string back, and null or an
 * unknown string gives TEXT.
 */
package com.pelvonor.chat.im.vo

/** The type of a message's content (Message.MessageData.type). */
enum class DataType(val value: String) {
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video"),
    VOICE("voice"),
    EMOTION("emotion"),
    GIFT("gift"),
    SYSTEM("system");

    companion object {
        @JvmStatic
        fun of(value: String?): DataType = values().firstOrNull { it.value == value } ?: TEXT
    }
}
