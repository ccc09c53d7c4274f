/*
 * Turns objects into JSON request bodies and wraps bodies so they can be gzip-compressed as they
 * are written.
 */
package com.pelvonor.chat.refactor.troll

import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.GzipSink
import okio.buffer

object RequestBodyUtils {

    fun buildJSONRequestBody(obj: Any): RequestBody {
        // If serialization throws, the exception is passed on to the caller.
        val json = if (obj is String) {
            obj
        } else {
            Gson().toJson(obj)
        }
        return RequestBody.create(BodyMediaType.JSON, json)
    }

    fun buildGzipBody(body: RequestBody, gzip: Boolean): RequestBody {
        val type = body.contentType()
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return type
            }

            override fun writeTo(sink: BufferedSink) {
                val bufferedSink = if (gzip) {
                    GzipSink(sink).buffer()
                } else {
                    sink
                }
                body.writeTo(bufferedSink)
                // When compressing, closing writes the gzip trailer; in both cases it also closes
                // the sink handed in.
                bufferedSink.close()
            }

            override fun contentLength(): Long {
                // -1 marks the length as unknown, since the compressed size is only known after
                // writing.
                return -1L
            }
        }
    }
}
