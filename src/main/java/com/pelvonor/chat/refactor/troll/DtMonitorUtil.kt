package com.pelvonor.chat.refactor.troll

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream

/**
 * Reads the bodies the network monitor sees.
 */
object DtMonitorUtil {

    /**
     * The body as text: unzipped first when its Content-Encoding is gzip, then decoded with the
     * charset (UTF-8 when none is given).
     */
    fun getBodyStr(bytes: ByteArray, charset: Charset?, contentEncoding: String?): String {
        val plain = if ("gzip".equals(contentEncoding, ignoreCase = true)) {
            GZIPInputStream(ByteArrayInputStream(bytes)).use { it.readBytes() }
        } else {
            bytes
        }
        return String(plain, charset ?: Charsets.UTF_8)
    }

    /**
     * The text parsed as JSON; JsonNull when it is null, empty or not JSON.
     */
    fun parseJson(json: String?): JsonElement {
        if (json.isNullOrEmpty()) return JsonNull.INSTANCE
        return try {
            JsonParser().parse(json)
        } catch (e: Exception) {
            JsonNull.INSTANCE
        }
    }
}
