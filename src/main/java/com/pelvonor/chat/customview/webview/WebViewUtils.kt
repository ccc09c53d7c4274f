/*
 * Prepares a WebView for one page: handelUrlAction parses query flags from the URL into
 * object-level fields, and initWebViewSet hands them to urlActionCallBack before it installs
 * handlers and settings and loads the URL. Non-external URLs also get app cookies and the APPJs
 * JavaScript bridge. Because WebViewUtils is a singleton, these flag fields are shared by every
 * caller and are overwritten on each initWebViewSet call. onAppPageCallback later pushes lifecycle
 * messages such as ON_RESUME into the loaded page.
 */
package com.pelvonor.chat.customview.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.ishumei.smantifraud.SmAntiFraud
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.NativeUtil
import java.net.URLDecoder

object WebViewUtils {
    const val ON_RESUME = "{action:'resume'}"//通知页面应用进入了前台
    const val ON_PAUSE = "{action:'pause'}"//通知页面应用进入了后台


    //title 栏或传递过来的值
    private var showTitle = true


    private var showLoadAnim = true


    //自定义下拉刷新的实现
    private var showRefresh = false

    //控制加载错误时页面关闭
    private var errorClose = false

    /**
     * 加载超时时间
     */
    private var timeOut = 0L

    //控制是否需要半透明页面
    private var isTransparent = false

    /**
     * Decoded page title; stays empty unless show_title_bar is "1" and a title parameter is
     * present.
     */
    private var titleValue: String = ""

    private fun handelUrlAction(url: String) {
        // Each page starts from the defaults; the flags of an earlier page do not carry over.
        showTitle = true; titleValue = ""; showLoadAnim = true; showRefresh = false
        errorClose = false; timeOut = 0L; isTransparent = false
        // Only the value "1" turns a flag on; any other value turns it off, and an absent key
        // keeps the default. For ?show_title_bar=1&title=My%20Page&timeout=5000, showTitle is
        // true, titleValue is "My Page", timeOut is 5000 and the rest keep their defaults.
        val map = NativeUtil.getMapParams(url)
        map["show_title_bar"]?.let {
            showTitle = it == "1"
            if (it == "1") {
                if (map["title"] != null) {
                    titleValue = URLDecoder.decode(map["title"], "UTF-8")
                }
            }
        }

        map["show_progress"]?.let { showLoadAnim = it == "1" }
        map["enable_pull_to_refresh"]?.let { showRefresh = it == "1" }
        map["error_close_page"]?.let { errorClose = it == "1" }
        // A non-numeric timeout makes toLong throw NumberFormatException, which propagates out of
        // initWebViewSet before anything is loaded.
        map["timeout"]?.let { timeOut = it.toLong() }
        map["transparent"]?.let { isTransparent = it == "1" }
    }


    /**
     * Lets Java callers leave out the three defaulted callbacks.
     */
    @JvmOverloads
    fun initWebViewSet(
        url: String,
        webView: WebView,
        context: Context,
        isExternalUrl: Boolean,
        webViewPage: IWebViewPage,
        httpHeader: String?,
        closeCallback: () -> Unit,
        progressCallBack: ((Int) -> Unit)? = null,
        errorCallback: (() -> Unit)? = null,
        loadFinishCallBack: (() -> Unit)? = null,
        urlActionCallBack: (Boolean,String,Boolean,Boolean,Boolean,Long,Boolean) -> Unit
    ) {
        Log.e("zlj",url)

        // Must run before urlActionCallBack, which receives the flags this call has just reset and
        // parsed.
        handelUrlAction(url)

        //控制控件显示隐藏
        urlActionCallBack(showTitle, titleValue, showLoadAnim, showRefresh, errorClose,
            timeOut, isTransparent)
        // Loads an empty HTML document before the new clients and settings are applied.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.webChromeClient = ProgressChromeClient(progressCallBack)
        webView.webViewClient = PageViewClient(loadFinishCallBack,context,webView,closeCallback,errorCallback)

        webView.setDownloadListener(DownloadHandler(context))

        val webSettings = webView.settings

        webSettings.javaScriptEnabled = true    //支持js
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        // Cookies are written only for app URLs and before loadUrl, so the first request to that
        // host already carries them; external URLs get neither these cookies nor the APPJs bridge.
        if (!isExternalUrl) setCookie(url, context)


        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        //允许js打开新window;
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // mixedContentMode exists only from API 21; on older versions the WebView default applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //不允许https页面加载http资源
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW;

        }

        //添加js方法映射
        if (!isExternalUrl) webView.addJavascriptInterface(LKJSObject(context, webViewPage), "APPJs")
        // A non-null httpHeader is sent as the Referer header of this load request.
        if (httpHeader != null) {
            val map = HashMap<String, String>()
            //设置请求头

            map["Referer"] = httpHeader
            webView.loadUrl(url, map)

        } else {
            webView.loadUrl(url)
        }
    }

    private fun setCookie(url: String, context: Context) {
        // A URL without a host, such as a bare path, skips all cookie writes.
        val host = Uri.parse(url).host
        if (host != null) {
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Every stored cookie, for all hosts, is cleared before the fresh set is written, so
            // values from an earlier user or session do not remain.
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()
            cookieManager.setCookie(host, "p=android") //p=android
            cookieManager.setCookie(host, "v=" + MyApplication.VERSION_CODE)//appbuild版本
            cookieManager.setCookie(host, "c=" + MyApplication.CHANNEL_NAME)
            cookieManager.setCookie(host, "vs=" + MyApplication.VERSION_NAME)//appbuild名
            cookieManager.setCookie(host, "real_v=173")
            cookieManager.setCookie(host, "n=" + MyApplication.getInstance().packageNameEnum.n)
            cookieManager.setCookie(host, "_uid=" + PreferenceManager.getInstance().userId)//用户id
            cookieManager.setCookie(host, "token=" + PreferenceManager.getInstance().userToken)//用户token
            //表示http请求时间
            cookieManager.setCookie(host, "_mtime=" + System.currentTimeMillis())//时间戳
            //表示版云盾id
            cookieManager.setCookie(
                host,
                "sm_id=" + if (PreferenceManager.getInstance()
                        .agreeAgreement
                ) ApiUtils.getSMID(
                    PreferenceManager.getInstance().userId.toString()
                ) else ""
            )//版云盾id
            // sm_id above and smei_id here are written with empty values until agreeAgreement is
            // true.
            cookieManager.setCookie(
                host,
                "smei_id=" + if (PreferenceManager.getInstance().agreeAgreement) SmAntiFraud.getDeviceId() else ""
            )//设备id

            cookieManager.setCookie(host, "x=" + PreferenceManager.getInstance().latitude)//纬度
            cookieManager.setCookie(host, "y=" + PreferenceManager.getInstance().longitude)//经度
            cookieManager.setCookie(host, "device_id=" + MyApplication.getOAID()) //设备id
            cookieManager.setCookie(
                host,
                "env=" + if (PreferenceManager.getInstance().online) "build" else "dev"
            )//app环境表示(build/dev)正式/测试
            // Status and navigation bar heights are sent in dp, converted from pixels by
            // ScreenUtil.px2dp.
            cookieManager.setCookie(
                host,
                "status_bar_height=" + ScreenUtil.px2dp(
                    ScreenUtil.getStatusBarHeight(
                        MyApplication.getInstance()
                    )
                )//px转dp(状态栏高度)
            )
            cookieManager.setCookie(
                host,
                "bottom_bar_height=" + ScreenUtil.px2dp(
                    ScreenUtil.getNavBarHeight(
                        MyApplication.getInstance()
                    )
                )//px转dp(导航栏高度)
            )
            // Flushes the written cookies to storage through CookieSyncManager.
            CookieSyncManager.getInstance().sync()
        }
    }

    /**
     * 外部打开应用
     * @param url String
     */
    internal fun toLoadInnerApp(url: String, context: Context) {
        // Any failure to start the activity, such as no app handling the URL's scheme, is caught
        // and ignored, so the call then does nothing.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        } catch (e: Exception) {
        }

    }

    fun onAppPageCallback(
        webView: IWebViewPage,
        lifeCycle:String
    ) {
        // lifeCycle is inserted unquoted, so ON_RESUME yields
        // javascript:onAppPageCallback({action:'resume'}) and the page receives an object literal.
        webView.loadUrl("javascript:onAppPageCallback($lifeCycle)")
    }
}
