package com.pelvonor.chat.customview.webview

import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps web links in the page and hands other schemes (payment and other apps) to the system;
 * when such a link is the page's very first load, nothing is left to show and the page closes.
 * Reports a finished page, and a failed main page to errorCallback.
 */
class PageViewClient(
    private val loadFinishCallBack: (() -> Unit)?,
    private val context: Context,
    private val webView: WebView,
    private val closeCallback: () -> Unit,
    private val errorCallback: (() -> Unit)? = null
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        overrideUrl(request.url.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = overrideUrl(url)

    private fun overrideUrl(url: String): Boolean {
        if (url.startsWith("http://") || url.startsWith("https://")) return false
        val nothingShown = isBlank(webView.url)
        WebViewUtils.toLoadInnerApp(url, context)
        if (nothingShown) closeCallback()
        return true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (!isBlank(url)) loadFinishCallBack?.invoke()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) errorCallback?.invoke()
    }

    /** The empty page initWebViewSet shows before the real one. */
    private fun isBlank(url: String?) = url.isNullOrEmpty() || url == "about:blank" || url.startsWith("data:")
}
