/*
 * Groups evaluation tags by star rating, with Gson mapping the JSON keys star_1 to star_5 onto one
 * list per star level.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.google.gson.annotations.SerializedName

data class AVEvaluationComment(
    @SerializedName("star_1") val star1: List<AVEvaluationBean>,
    @SerializedName("star_2") val star2: List<AVEvaluationBean>,
    @SerializedName("star_3") val star3: List<AVEvaluationBean>,
    @SerializedName("star_4") val star4: List<AVEvaluationBean>,
    @SerializedName("star_5") val star5: List<AVEvaluationBean>,
)
