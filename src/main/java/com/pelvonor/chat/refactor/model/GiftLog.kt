/*
 * Gson model of a gift message: the sender's uid, nickname and avatar at the top level, with the
 * gift itself nested under data.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/** A gift sent during a call (message with data_type "gift"). */
data class GiftLog(
    var uid: Int = 0,
    var nickname: String = "",
    var avatar: String = "",
    var data: Data = Data()
) {
    /**
     * The gift part; number is how many were sent, and AVChatEffectsFragment shows giftName,
     * number and icon from it.
     */
    data class Data(
        @SerializedName("data_type") var dataType: String = "",
        @SerializedName("gift_id") var giftId: String = "",
        @SerializedName("gift_name") var giftName: String = "",
        var icon: String = "",
        @SerializedName("effect_pic") var effectPic: String = "",
        var number: Int = 0
    )
}
