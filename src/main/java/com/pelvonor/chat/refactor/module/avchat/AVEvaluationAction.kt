/*
 * Holds the coin_chat_id value that Gson maps from the evaluation action JSON.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.google.gson.annotations.SerializedName

data class AVEvaluationAction(
    @SerializedName("coin_chat_id") val coinChatId: String,
)
