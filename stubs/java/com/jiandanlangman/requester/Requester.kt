// Stand-in for the unserved HTTP client library com.jiandanlangman.requester: sends requests over
// OkHttp to the API host, parses the JSON answer with Gson and calls back on the main thread.
package com.jiandanlangman.requester

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient

object Requester {

    /**
     * The API host requests go to, ending in "/", e.g. "http://127.0.0.1:18080/"; a path such as
     * "user/info" is appended to it. The app sets it from its own host setting.
     */
    @JvmStatic
    @Volatile
    var baseUrl: String = ""

    @Volatile
    private var globalHeaders: (() -> Map<String, String>)? = null

    /** Headers added to every request (e.g. token, uid, Authorization), asked for at send time. */
    @JvmStatic
    fun setGlobalHeaders(provider: (() -> Map<String, String>)?) {
        globalHeaders = provider
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val calls = HashMap<Any, MutableList<Call>>()

    fun post(path: String, tag: Any?): Request = Request("POST", path, tag)

    fun get(path: String, tag: Any?): Request = Request("GET", path, tag)

    /** Cancels the requests sent with this tag; their callbacks are not called. */
    fun cancelAll(tag: Any) {
        val cancelled = synchronized(calls) { calls.remove(tag) } ?: return
        cancelled.forEach { it.cancel() }
    }

    internal fun <T : ParsedData> execute(request: Request, clazz: Class<T>, callback: ((Response<T>) -> Unit)?) {
        val url = baseUrl + request.path.trimStart('/')
        val builder = okhttp3.Request.Builder()
        globalHeaders?.invoke()?.forEach { (name, value) -> builder.header(name, value) }
        request.headers.forEach { (name, value) -> builder.header(name, value) }
        if (request.method == "GET") {
            val query = request.params.entries.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
            }
            builder.url(if (query.isEmpty()) url else url + (if (url.contains('?')) "&" else "?") + query)
        } else {
            val form = FormBody.Builder()
            request.params.forEach { (name, value) -> form.add(name, value) }
            builder.url(url).post(form.build())
        }
        val call = client.newCall(builder.build())
        val tag = request.tag
        if (tag != null) synchronized(calls) { calls.getOrPut(tag) { ArrayList() }.add(call) }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                finish(call, tag, ErrorCode.NETWORK_ERROR, "", clazz, callback)
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val body = response.use {
                    if (it.isSuccessful) it.peekBody(Long.MAX_VALUE).string() else null
                }
                if (body == null) finish(call, tag, ErrorCode.NETWORK_ERROR, "", clazz, callback)
                else finish(call, tag, null, body, clazz, callback)
            }
        })
    }

    private fun <T : ParsedData> finish(
        call: Call, tag: Any?, failure: ErrorCode?, body: String, clazz: Class<T>,
        callback: ((Response<T>) -> Unit)?
    ) {
        if (tag != null) synchronized(calls) {
            calls[tag]?.let { it.remove(call); if (it.isEmpty()) calls.remove(tag) }
        }
        if (call.isCanceled() || callback == null) return
        val json = try {
            JsonParser().parse(body).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: RuntimeException) {
            null
        }
        val code = failure ?: when {
            json == null -> ErrorCode.PARSE_DATA_ERROR
            json.has("status") && json.get("status").let { !it.isJsonPrimitive || it.asString != "ok" } -> ErrorCode.CUSTOM_ERROR
            else -> ErrorCode.NO_ERROR
        }
        val parsed = try {
            gson.fromJson(json ?: JsonObject(), clazz)
        } catch (e: RuntimeException) {
            gson.fromJson(JsonObject(), clazz)
        }
        val result = Response(if (failure == null && parsed == null) ErrorCode.PARSE_DATA_ERROR else code, body, parsed)
        mainHandler.post { callback(result) }
    }
}
