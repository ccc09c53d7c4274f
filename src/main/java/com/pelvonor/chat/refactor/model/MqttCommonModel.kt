package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * A pop-up pushed over MQTT (coin_chat_rush, chat_accost_pop): data is the pop as JSON, uidArr
 * the users it is for (all when empty).
 */
data class MqttCommonModel(
    var type: String = "",
    var data: String = "",
    @SerializedName("uid_arr") var uidArr: List<String> = listOf()
) {

    /** The user a pop offers, with the room topics to follow while it shows. */
    data class MqttUserInfo(
        var uid: String = "",
        var nickname: String = "",
        var avatar: String = "",
        var city: String = "",
        @SerializedName("is_fresh") var isFresh: String = "",
        @SerializedName("wealth_level") var wealthLevel: String = "",
        @SerializedName("room_topic") val roomTopic: List<String>? = null
    )
}
