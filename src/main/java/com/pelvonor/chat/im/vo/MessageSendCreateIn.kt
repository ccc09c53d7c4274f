package com.pelvonor.chat.im.vo

/** Where a chat message was sent from; the server's created_in of coin/text. */
enum class MessageSendCreateIn(val value: String) {
    PM_TEXT("pm_text"),
    PM_PHOTO("pm_photo"),
    PM_VOICE("pm_voice"),
    PM_EMOTION("pm_emotion"),
    PM_GIFT("pm_gift"),
    CITY("city"),
    CITY_GROUP("city_group")
}
