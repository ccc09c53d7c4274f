package com.pelvonor.chat.customview.webview

/** A screen that shows a web page; the page's bridge and the app's callbacks load through it. */
interface IWebViewPage {
    /** Loads the URL (or runs the "javascript:" URL) in the page's web view. */
    fun loadUrl(url: String)
}
