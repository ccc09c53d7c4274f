package com.pelvonor.chat.im.api

import org.json.JSONObject

/**
 * The common fields of a chat API answer: status ("ok" or "error"), err_code and err_msg of a
 * refusal, the server time s_t_ms, and the object under dataKey ("data" when null).
 */
class JSONObjectResponse(
    val status: String,
    val err_code: String,
    val err_msg: String,
    val s_t_ms: Long,
    val data: JSONObject?
) {
    val isOk: Boolean get() = status == "ok" && err_code.isEmpty()

    companion object {
        @JvmStatic
        fun create(json: JSONObject, dataKey: String?): JSONObjectResponse = JSONObjectResponse(
            json.optString("status"),
            json.optString("err_code"),
            json.optString("err_msg"),
            json.optLong("s_t_ms"),
            json.optJSONObject(dataKey ?: "data")
        )
    }
}
