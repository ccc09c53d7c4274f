package com.pelvonor.chat.customview.webview

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * The bridge pages reach as `APPJs`. Pages call it on a background thread, so each call goes on
 * to the main thread.
 */
class LKJSObject(private val context: Context, private val webViewPage: IWebViewPage) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Closes the page's screen. */
    @JavascriptInterface
    fun closePage() {
        mainHandler.post { (context as? Activity)?.finish() }
    }

    /** Opens a link in the app it belongs to (another app's scheme, or the browser). */
    @JavascriptInterface
    fun toLoadInnerApp(url: String) {
        mainHandler.post { WebViewUtils.toLoadInnerApp(url, context) }
    }

    /** Asks the app to call the page's onAppPageCallback with the given action. */
    @JavascriptInterface
    fun onAppPageCallback(lifeCycle: String) {
        mainHandler.post { WebViewUtils.onAppPageCallback(webViewPage, lifeCycle) }
    }
}
