package com.pelvonor.chat.utils

import org.json.JSONArray
import org.json.JSONObject
import com.pelvonor.chat.refactor.util.JSONUtil as Json

/**
 * JSON to objects and back for the app's screens, statically for Java; the work is done by
 * com.pelvonor.chat.refactor.util.JSONUtil. Parse failures give null.
 */
object JSONUtil {

    @JvmStatic
    fun <T> fromJSON(json: JSONObject, clazz: Class<T>): T? = Json.fromJSON(json, clazz)

    @JvmStatic
    fun <T> fromJSON(json: String, clazz: Class<T>): T? = Json.fromJSON(json, clazz)

    @JvmStatic
    fun <T> fromJSONArray(json: String, clazz: Class<T>): ArrayList<T>? = Json.fromJSONArray(json, clazz)

    @JvmStatic
    fun <T> fromJSONArray(json: JSONArray, clazz: Class<T>): ArrayList<T>? = Json.fromJSONArray(json, clazz)

    @JvmStatic
    fun toJSON(obj: Any?): String? = if (obj == null) null else Json.toJSON(obj)
}
