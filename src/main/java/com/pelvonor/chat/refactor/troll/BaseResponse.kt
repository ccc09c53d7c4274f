/*
 * Holds the common envelope of a server reply: status and error fields, a generic data payload,
 * and a numeric code that defaults to CODE_SUCCESS (200).
 */
package com.pelvonor.chat.refactor.troll

import com.google.gson.annotations.SerializedName
import com.jiandanlangman.requester.ParsedData

open class BaseResponse<T> : ParsedData {

    @SerializedName("status")
    open val status = "ok"

    @SerializedName("err_code")
    val errCode = ""

    @SerializedName("err_msg")
    val errMsg = ""

    @SerializedName("data")
    var data : T? = null

    @SerializedName("code")
    var code = CODE_SUCCESS

    @SerializedName("message")
    var message = "ok"

    companion object {
        const val CODE_SUCCESS = 200
    }

}
