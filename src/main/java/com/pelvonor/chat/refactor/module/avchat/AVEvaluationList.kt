/*
 * Pairs the per-star tag lists with the per-star titles read from the JSON key star_title.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.google.gson.annotations.SerializedName

data class AVEvaluationList(
    val comment: AVEvaluationComment,
    @SerializedName("star_title") val starTitle: AVEvaluationTitle,
)
