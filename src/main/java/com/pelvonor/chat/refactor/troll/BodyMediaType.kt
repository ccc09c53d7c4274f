package com.pelvonor.chat.refactor.troll

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * The media types the API's request bodies are sent as.
 */
object BodyMediaType {
    val JSON: MediaType = "application/json; charset=utf-8".toMediaType()
}
