package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/** The user's chat phrases (quick replies). */
data class AutoReplyModel(var list: ArrayList<AutoReplyListItem> = ArrayList()) : BaseResponseMode() {

    /** isSys "1" for a phrase of the app, which cannot be edited. */
    data class AutoReplyListItem(
        var id: String = "",
        var content: String = "",
        @SerializedName("is_sys") var isSys: String = "0"
    ) {
        /** Whether the phrase needs more than one line in the list; worked out on the device. */
        @Transient
        var isMultipleLines: Boolean = false
    }
}
