package com.pelvonor.chat.customview.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.module.avchat.PopChatHelper

/**
 * The in-app web page. The app's own pages get the app's cookies, payment and other outside pages
 * do not. Flags in the URL decide whether the title bar shows and with what title, whether the
 * loading bar shows, whether pulling down reloads, whether a failed load closes the page, how long
 * the page may take (milliseconds) and whether the page is see-through. Opened with a height, the
 * page is a sheet at the bottom of the screen.
 */
open class MyWebActivity : RootActivity(), IWebViewPage {

    private lateinit var webView: WebView
    private lateinit var titleBar: View
    private lateinit var titleView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var errorView: View

    private val handler = Handler(Looper.getMainLooper())
    private var url = ""
    private var showProgress = true
    private var errorClose = false
    private var loaded = false
    private var timeoutMs = 0L
    private val timeoutRunnable = Runnable {
        if (!loaded) {
            webView.stopLoading()
            onLoadError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_web)
        webView = findViewById(R.id.webView)
        titleBar = findViewById(R.id.webTitleBar)
        titleView = findViewById(R.id.webTitle)
        progressBar = findViewById(R.id.webProgress)
        refreshLayout = findViewById(R.id.webRefresh)
        errorView = findViewById(R.id.webError)

        url = intent.getStringExtra(EXTRA_URL) ?: ""
        titleView.text = intent.getStringExtra(EXTRA_TITLE) ?: ""
        findViewById<View>(R.id.webBack).setOnClickListener { onBackPressed() }
        refreshLayout.setOnRefreshListener { webView.reload() }
        errorView.setOnClickListener {
            errorView.visibility = View.GONE
            load()
        }
        val dialogHeight = intent.getIntExtra(EXTRA_DIALOG_HEIGHT, 0)
        if (dialogHeight > 0) showAsSheet(dialogHeight)

        WebViewUtils.initWebViewSet(
            url, webView, this, intent.getBooleanExtra(EXTRA_EXTERNAL, false), this,
            intent.getStringExtra(EXTRA_REFERER),
            closeCallback = { finish() },
            progressCallBack = { progress -> showProgress(progress) },
            errorCallback = { onLoadError() },
            loadFinishCallBack = { onLoadFinished() }
        ) { showTitle, title, showLoadAnim, enableRefresh, closeOnError, timeout, transparent ->
            titleBar.visibility = if (showTitle) View.VISIBLE else View.GONE
            if (title.isNotEmpty()) titleView.text = title
            showProgress = showLoadAnim
            refreshLayout.isEnabled = enableRefresh
            errorClose = closeOnError
            timeoutMs = timeout
            if (timeout > 0) handler.postDelayed(timeoutRunnable, timeout)
            if (transparent) {
                findViewById<View>(R.id.webRoot).setBackgroundColor(Color.TRANSPARENT)
                webView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /** The page takes the bottom of the screen at the given height, over the dimmed screen below. */
    private fun showAsSheet(height: Int) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        window.setGravity(Gravity.BOTTOM)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.5f)
        setFinishOnTouchOutside(true)
        findViewById<View>(R.id.webRoot).fitsSystemWindows = false
    }

    private fun load() {
        loaded = false
        handler.removeCallbacks(timeoutRunnable)
        if (timeoutMs > 0) handler.postDelayed(timeoutRunnable, timeoutMs)
        webView.loadUrl(url)
    }

    private fun showProgress(progress: Int) {
        progressBar.progress = progress
        progressBar.visibility = if (showProgress && progress < 100) View.VISIBLE else View.GONE
    }

    private fun onLoadFinished() {
        loaded = true
        handler.removeCallbacks(timeoutRunnable)
        refreshLayout.isRefreshing = false
        if (titleView.text.isNullOrEmpty()) titleView.text = webView.title
    }

    private fun onLoadError() {
        handler.removeCallbacks(timeoutRunnable)
        refreshLayout.isRefreshing = false
        if (errorClose) {
            finish()
        } else {
            errorView.visibility = View.VISIBLE
        }
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        WebViewUtils.onAppPageCallback(this, WebViewUtils.ON_RESUME)
    }

    override fun onPause() {
        WebViewUtils.onAppPageCallback(this, WebViewUtils.ON_PAUSE)
        webView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The store's actions hold the timed call pops back while their page is open.
        PopChatHelper.inStore = false
        handler.removeCallbacks(timeoutRunnable)
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"
        const val EXTRA_REFERER = "referer"
        const val EXTRA_EXTERNAL = "isExternalUrl"
        const val EXTRA_DIALOG_HEIGHT = "dialogHeight"

        /**
         * Opens the page. referer, when given, goes with the first request; an external page
         * (payments and other outside sites) gets none of the app's cookies.
         */
        @JvmStatic
        fun toWebView(activity: Activity, title: String?, url: String?, referer: String?, isExternalUrl: Boolean) {
            start(activity, title, url, referer, isExternalUrl, 0)
        }

        internal fun start(
            context: Context, title: String?, url: String?, referer: String?, isExternalUrl: Boolean, dialogHeight: Int
        ) {
            val intent = Intent(context, MyWebActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_REFERER, referer)
                .putExtra(EXTRA_EXTERNAL, isExternalUrl)
                .putExtra(EXTRA_DIALOG_HEIGHT, dialogHeight)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
