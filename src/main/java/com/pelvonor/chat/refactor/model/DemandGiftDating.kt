package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/** During a call, the other side asks the user (datingId) for a gift. */
data class DemandGiftDating(
    @SerializedName("dating_id") var datingId: Int = 0,
    @SerializedName("room_id") var roomId: String = "",
    var data: Data = Data()
) {
    data class Data(
        @SerializedName("intro_title") var introTitle: String = "",
        var filename: String = "",
        @SerializedName("intro_content") var introContent: String = "",
        @SerializedName("button_left_text") var buttonLeftText: String = "",
        @SerializedName("button_right_text") var buttonRightText: String = "",
        /** "send_gift" sends giftId on the right button. */
        @SerializedName("button_right_type") var buttonRightType: String = "",
        @SerializedName("gift_id") var giftId: String = ""
    )
}
