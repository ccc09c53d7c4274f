/*
 * Passes each progress value the WebView reports on to the optional callback, after the base
 * WebChromeClient handling; a null callback leaves only that handling.
 */
package com.pelvonor.chat.customview.webview

import android.webkit.WebChromeClient
import android.webkit.WebView

/** Reports the page's loading progress (0..100) to the callback. */
class ProgressChromeClient(private val progressCallBack: ((Int) -> Unit)?) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressCallBack?.invoke(newProgress)
    }
}
