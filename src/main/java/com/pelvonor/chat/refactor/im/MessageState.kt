package com.pelvonor.chat.refactor.im

/** Where a chat message stands: sent and stored, still being sent, or failed. Stored by ordinal. */
enum class MessageState {
    NORMAL,
    SENDING,
    FAILURE
}
