package com.pelvonor.chat.utils

import android.net.Uri

/** Helpers for web addresses. */
object NativeUtil {

    /**
     * The query parameters of the address, decoded, e.g. "a?x=1&t=%E6%A0%87" gives
     * {x=1, t=标}. A parameter given twice keeps its first value; none gives an empty map.
     */
    @JvmStatic
    fun getMapParams(url: String?): Map<String, String> {
        if (url.isNullOrEmpty()) return emptyMap()
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            return emptyMap()
        }
        if (uri.isOpaque) return emptyMap()
        val map = LinkedHashMap<String, String>()
        for (name in uri.queryParameterNames) {
            map[name] = uri.getQueryParameter(name) ?: ""
        }
        return map
    }
}
