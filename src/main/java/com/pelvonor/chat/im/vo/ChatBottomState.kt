/*
 * Carries eleven string fields as one immutable value, with equals, hashCode and copy generated by
 * the data class.
 */
package com.pelvonor.chat.im.vo

data class ChatBottomState(
        val chat_price: String,
        val chat_video: String,
        val expression: String,
        val photo: String,
        val video: String,
        val gif: String,
        val police_photo: String,
        val police_video: String,
        val chat_mai_state: String,
        val pm_photo: String,
        val pm_text_user_msg: String
)
