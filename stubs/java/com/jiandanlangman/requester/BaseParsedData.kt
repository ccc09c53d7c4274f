// Stand-in for the unserved HTTP client library com.jiandanlangman.requester: the model callers get
// when they ask for no model of their own.
package com.jiandanlangman.requester

import com.google.gson.annotations.SerializedName

open class BaseParsedData : ParsedData {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("err_code")
    var errCode: String? = null

    @SerializedName("err_msg")
    var errMsg: String? = null
}
