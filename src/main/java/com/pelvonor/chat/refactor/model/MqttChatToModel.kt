package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * A call invitation (message chat_to / chat_cancel): who calls and how the call is offered.
 * The JSON keys are snake_case.
 */
data class MqttChatToModel(
    var uid: Int = 0,
    var nickname: String = "",
    var avatar: String = "",
    var data: Data = Data()
) {

    data class Data(
        /** "video" or "audio". */
        var type: String = "",
        /** 0 for a repeat of an invitation already shown. */
        var new: Int = 0,
        /** How long the invitation stands, in ms. */
        var mtime: Long = 0,
        @SerializedName("coin_chat_id") var coinChatId: String = "",
        @SerializedName("room_background") var roomBackground: String = "",
        @SerializedName("room_cover") var roomCover: String = "",
        /** "1" connects the call without asking. */
        @SerializedName("auto_chat_start") var autoChatStart: String = "",
        /** small_window_style_centered, full_screen_style or small_window_style_top. */
        @SerializedName("pop_style") var popStyle: String = "",
        @SerializedName("video_chat_jia_text") var videoChatJiaText: String = "",
        @SerializedName("video_chat_ji_text") var videoChatJiText: String = "",
        @SerializedName("video_chat_ji_jia_text") var videoChatJiJiaText: String = ""
    )
}
