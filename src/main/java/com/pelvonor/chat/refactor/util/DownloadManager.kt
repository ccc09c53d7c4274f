package com.pelvonor.chat.refactor.util

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Downloads files over HTTP into a directory. The file is written under a temporary name and
 * renamed to the last part of the address when complete, so a half-written file never carries
 * the final name. Callbacks come on the main thread.
 */
object DownloadManager {

    enum class DownloadStatus { START, SUCCESS, FAILED }

    /** What is being downloaded: the address and the file it goes to. */
    class DownloadRequest(val url: String, val saveDir: File, val file: File)

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Downloads [url] into [saveDir] (made when missing). The callback gets the status, the
     * request, whether the download succeeded and the file (null unless it succeeded).
     */
    @JvmStatic
    fun download(
        url: String,
        saveDir: File,
        downloadCallback: (DownloadStatus, DownloadRequest, Boolean, File?) -> Unit
    ) {
        val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { "download_${url.hashCode()}" }
        val request = DownloadRequest(url, saveDir, File(saveDir, name))
        fun post(status: DownloadStatus, file: File?) =
            mainHandler.post { downloadCallback(status, request, status == DownloadStatus.SUCCESS, file) }

        val httpRequest = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            Log.w("DownloadManager", "bad url $url")
            post(DownloadStatus.FAILED, null)
            return
        }
        post(DownloadStatus.START, null)
        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.w("DownloadManager", "$url: $e")
                post(DownloadStatus.FAILED, null)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body
                    if (!it.isSuccessful || body == null) {
                        Log.w("DownloadManager", "$url: HTTP ${it.code}")
                        post(DownloadStatus.FAILED, null)
                        return
                    }
                    try {
                        saveDir.mkdirs()
                        val temp = File(saveDir, "$name.download")
                        temp.outputStream().use { out -> body.byteStream().copyTo(out) }
                        if (request.file.exists()) request.file.delete()
                        if (!temp.renameTo(request.file)) throw IOException("cannot rename $temp")
                        post(DownloadStatus.SUCCESS, request.file)
                    } catch (e: IOException) {
                        Log.w("DownloadManager", "$url: $e")
                        post(DownloadStatus.FAILED, null)
                    }
                }
            }
        })
    }
}
