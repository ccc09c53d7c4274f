/*
 * Adds the app's common headers to outgoing OkHttp requests: content type, the WebView user agent,
 * the stored user token, a Bearer access token, the user id and a signature over
 * ParamInjectHelper's extra parameters. init must supply a Context before injectHeaderParams runs,
 * because the user agent lookup needs it. setHttpSign is optional, and without it the sign header
 * is empty. userHeaders returns the same user fields as a map.
 */
package com.pelvonor.chat.refactor.troll.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.ArrayMap
import android.webkit.WebSettings
import com.google.gson.Gson
import com.pelvonor.chat.refactor.intface.OnHttpSign
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.troll.BodyMediaType
import okhttp3.Request

object HeaderInjectHelper {
    private var headerInfoMap = ArrayMap<String, String>()
    private var mHttpSign: OnHttpSign? = null

    @SuppressLint("StaticFieldLeak")
    var context: Context? = null
    private var mWebViewUA = ""

    fun init(context: Context) {
        HeaderInjectHelper.context = context
    }

    private fun initMap() {
    }

    fun setHttpSign(httpSign: OnHttpSign) {
        mHttpSign = httpSign
    }

    /**
     * Returns null for a null request, otherwise a copy with the headers added. addHeader appends,
     * so a same-named header already on the request stays alongside the new one.
     */
    fun injectHeaderParams(request: Request?): Request? {
        if (request == null) return null
        var builder = request.newBuilder()
        var uri = Uri.parse(request.url.toString())
        if (!uri?.pathSegments.isNullOrEmpty()) {
            if (headerInfoMap.isEmpty()) {
                initMap()
            }
        }

        toJson(headerInfoMap)

        // uid stays empty unless a token is stored, so a signed-out user sends an empty uid, and
        // the signer receives the same empty uid.
        var uid = ""
        if (PreferenceManager.getInstance().userToken.isNotEmpty()) {
            uid = PreferenceManager.getInstance().userId.toString()
        }

        builder.addHeader("Content-Type", BodyMediaType.JSON.toString())
        builder.addHeader("User-Agent", getWebViewUserAgent(context!!))
        builder.addHeader("token", PreferenceManager.getInstance().userToken)
        val authTokenValue = "Bearer " + PreferenceManager.getInstance().accessToken
        builder.addHeader("Authorization", authTokenValue)
        builder.addHeader("uid", uid)
        var sign = ""
        // The signer gets the live extra-parameter map and a flag for POST; every other method,
        // GET included, passes false.
        mHttpSign?.let { it ->
            sign = it.getSign(
                ParamInjectHelper.getExtraParams(),
                uid,
                "POST" == request.method
            )
        }
        builder.addHeader("sign", sign)
        return builder.build()
    }

    /**
     * The signed-in user's headers (token, uid, Authorization) for the app's other clients, such as
     * the Requester, by the same rule as injectHeaderParams.
     */
    fun userHeaders(): Map<String, String> {
        val preferences = PreferenceManager.getInstance()
        val uid = if (preferences.userToken.isNotEmpty()) preferences.userId.toString() else ""
        return mapOf(
            "token" to preferences.userToken,
            "Authorization" to "Bearer " + preferences.accessToken,
            "uid" to uid
        )
    }

    /**
     * Returns true only when the map changed. A null or blank value removes the key, and any other
     * value is stored unless it is already equal. For example, with a=1: (a,1) gives false, (a,2)
     * gives true, and (a," ") removes the key and gives true.
     */
    private fun addNotNullParamIntoHeaderInfoMap(k: String, v: String?): Boolean {
        if (v == null || v.isBlank()) {
            if (!headerInfoMap.containsKey(k)) return false
            headerInfoMap.remove(k)
        } else {
            if (headerInfoMap[k] == v) return false
            headerInfoMap[k] = v
        }
        return true
    }

    fun toJson(obj: Any?): String {
        return try {
            Gson().toJson(obj)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The first successful read is cached. A failed lookup leaves the cache empty, so the next
     * call tries again.
     */
    fun getWebViewUserAgent(context: Context): String {
        if (TextUtils.isEmpty(mWebViewUA)) {
            try {
                mWebViewUA = WebSettings.getDefaultUserAgent(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mWebViewUA
    }
}
