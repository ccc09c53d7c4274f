package com.pelvonor.chat.refactor.troll.util

import com.google.gson.JsonElement

object ResponseUtil {

    /**
     * True for the API's error answer: an object whose status is not "ok" and that carries an
     * err_code. Such an answer is turned into an ApiException instead of being parsed.
     */
    fun shouldBlockResponse(json: JsonElement?): Boolean {
        if (json == null || !json.isJsonObject) return false
        val obj = json.asJsonObject
        val status = obj.get("status")
        val statusOk = status != null && status.isJsonPrimitive && status.asString == "ok"
        return !statusOk && obj.has("err_code") && !obj.get("err_code").isJsonNull
    }
}
