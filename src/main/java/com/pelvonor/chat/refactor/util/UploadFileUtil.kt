package com.pelvonor.chat.refactor.util

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.troll.util.HeaderInjectHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.util.concurrent.TimeUnit

/**
 * Uploads files to the API's upload/file, as the signed-in user, in one multipart request:
 * `newUploadTask().addFile(path).start { result -> result?.data }`. The answer's data lists the
 * stored paths of the files, in the order they were added.
 */
object UploadFileUtil {

    /** The answer of upload/file: data holds the stored paths (relative to the file host). */
    class UploadTaskResult(val data: List<String> = listOf()) : BaseResponseMode()

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun newUploadTask(): UploadTask = UploadTask()

    class UploadTask internal constructor() {

        private val files = ArrayList<File>()

        fun addFile(path: String?): UploadTask {
            if (!path.isNullOrEmpty()) files.add(File(path))
            return this
        }

        /**
         * Sends the files; the callback, on the main thread, gets the result, or null when no file
         * could be read, the request failed or the server refused it.
         */
        fun start(callback: (UploadTaskResult?) -> Unit) {
            val readable = files.filter { it.isFile }
            if (readable.isEmpty()) {
                mainHandler.post { callback(null) }
                return
            }
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            readable.forEachIndexed { index, file ->
                val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
                body.addFormDataPart("file$index", file.name, file.asRequestBody(type.toMediaTypeOrNull()))
            }
            val builder = Request.Builder().url(Apis.getApiFullUrl(Apis.UPLOAD_FILE)).post(body.build())
            // The same sign-in headers as the app's other API requests.
            HeaderInjectHelper.userHeaders().forEach { (name, value) -> builder.header(name, value) }
            val request = builder.build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.w("UploadFileUtil", "upload failed: $e")
                    mainHandler.post { callback(null) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val result = response.use {
                        val text = try { it.body?.string() } catch (e: IOException) { null }
                        if (!it.isSuccessful || text == null) null
                        else try {
                            Gson().fromJson(text, UploadTaskResult::class.java)
                        } catch (e: RuntimeException) {
                            null
                        }
                    }?.takeIf { it.status == "ok" }
                    mainHandler.post { callback(result) }
                }
            })
        }
    }
}
