/*
 * Gson-mapped user in a match record. Age and the online flag are strings too.
 */
package com.pelvonor.chat.modules.index.dating

import com.google.gson.annotations.SerializedName

data class MatchHistoryUser(
    val id: String,
    val nickname: String,
    val avatar: String,
    val gender: String,
    val age: String,
    @SerializedName("is_online")
    val isOnline: String
)
