/*
 * Gson-mapped match history record; length_text and error_code_text map to camel-case fields, the
 * latter nullable.
 */
package com.pelvonor.chat.modules.index.dating

import com.google.gson.annotations.SerializedName

data class MatchHistory(
    val id: String,
    @SerializedName("length_text")
    val lengthText: String,
    val length: Long,
    val user: MatchHistoryUser,
    @SerializedName("error_code_text")
    val errorCodeText :String?,

    )
