package com.pelvonor.chat.refactor.util

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Downloads files over HTTP (HttpURLConnection, on a pool of two threads) into a directory. The
 * file is written under a temporary name and renamed to the last part of the address when
 * complete, so a half-written file never carries the final name. The callback comes once, on the
 * main thread.
 */
object DownloadManager {

    enum class DownloadStatus { SUCCESS, FAILED }

    /** What is being downloaded: the address and the file it goes to. */
    class DownloadRequest(val url: String, val saveDir: File, val file: File)

    private val executor by lazy { Executors.newFixedThreadPool(2) }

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

        val address = try {
            URL(url)
        } catch (e: IOException) {
            Log.w("DownloadManager", "bad url $url")
            post(DownloadStatus.FAILED, null)
            return
        }
        executor.execute {
            var connection: HttpURLConnection? = null
            try {
                connection = address.openConnection() as HttpURLConnection
                connection.connectTimeout = 15_000
                connection.readTimeout = 60_000
                if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
                saveDir.mkdirs()
                val temp = File(saveDir, "$name.download")
                connection.inputStream.use { input -> temp.outputStream().use { out -> input.copyTo(out) } }
                if (request.file.exists()) request.file.delete()
                if (!temp.renameTo(request.file)) throw IOException("cannot rename $temp")
                post(DownloadStatus.SUCCESS, request.file)
            } catch (e: Exception) {
                Log.w("DownloadManager", "$url: $e")
                post(DownloadStatus.FAILED, null)
            } finally {
                connection?.disconnect()
            }
        }
    }
}
