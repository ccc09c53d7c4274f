package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * A video-call invitation the server pops up to the user (pop/video-chat): who invites, how to
 * show it, and how often it may come back.
 */
data class PopVideoChat(
    @SerializedName("pop_param") var popParam: PopParam? = null,
    @SerializedName("user_data") var userData: UserData? = null
) : BaseResponseMode() {

    /** popCount: how many times it has popped; interval: seconds to the next; displayTime: seconds shown. */
    data class PopParam(
        @SerializedName("pop_count") var popCount: Int = 0,
        var interval: String = "0",
        @SerializedName("display_time") var displayTime: String = "0"
    )

    data class UserData(
        var id: String? = null,
        var nickname: String = "",
        var avatar: String = "",
        @SerializedName("dating_cover") var datingCover: String = "",
        @SerializedName("room_cover") var roomCover: String = "",
        @SerializedName("video_chat_jia_text") var videoChatJiaText: String = "",
        @SerializedName("video_chat_ji_text") var videoChatJiText: String = "",
        @SerializedName("video_chat_ji_jia_text") var videoChatJiJiaText: String = "",
        /** small_window_style_centered, full_screen_style or small_window_style_top. */
        @SerializedName("pop_style") var popStyle: String = "",
        /** MQTT topics to follow while the invitation stands. */
        @SerializedName("dating_server_topic") var datingServerTopic: List<String>? = null
    )
}
