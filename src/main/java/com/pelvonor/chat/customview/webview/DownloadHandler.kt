package com.pelvonor.chat.customview.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

/** Hands a download the page starts (an app package, a file) to the system to fetch. */
class DownloadHandler(private val context: Context) : DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        if (url.isNullOrEmpty()) return
        WebViewUtils.toLoadInnerApp(url, context)
    }
}
