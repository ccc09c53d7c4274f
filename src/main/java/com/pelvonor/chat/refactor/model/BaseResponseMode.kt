package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName
import com.jiandanlangman.requester.ParsedData

/**
 * The part every answer of the API has: status "ok" on success, else an error code and message.
 * Models of the Requester client extend it with their own fields.
 */
open class BaseResponseMode : ParsedData {

    @SerializedName("status")
    var status: String = ""

    @SerializedName("err_code")
    var errCode: String = ""

    @SerializedName("err_msg")
    var errMsg: String = ""
}
