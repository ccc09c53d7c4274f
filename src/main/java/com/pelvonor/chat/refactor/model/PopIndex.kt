package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/** A pop-up pushed to the user; broadCast names it (FirstMaiSuccess, FansGroupCard, …). */
data class PopIndex(
    @SerializedName("broad_cast") var broadCast: String = "",
    var title: String = "",
    var content: String = "",
    var icon: String = "",
    var button: String = "",
    var link: String = ""
)
