package com.pelvonor.chat.modules.main

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils

/** Claims a red packet of the main screen's pop-ups through the link (a server path) it came with. */
object RedPacketDraw {

    /** Tells true when the server gave the packet; a packet without a link is already the user's. */
    @JvmStatic
    fun draw(context: Context, link: String?, onResult: (Boolean) -> Unit) {
        if (link.isNullOrEmpty()) {
            onResult(true)
            return
        }
        val request = JsonObjectRequest(ApiUtils.getApiMiddle(link, ""), null,
            { response -> onResult(!MySingleton.showErrorCode(context, response)) },
            { error ->
                MySingleton.showVolleyError(context, error)
                onResult(false)
            })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }
}
