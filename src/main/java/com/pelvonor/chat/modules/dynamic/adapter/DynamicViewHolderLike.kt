/*
 * Sends the like toggle for the holder's current moment as a Volley request. LikeResponseListener
 * handles the reply, and errors go to MySingleton.showVolleyError.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.view.View
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils

/** The like button of a moment: likes it, or takes the like back (dynamic/like). */
class DynamicViewHolderLike(val holder: DynamicViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = ApiUtils.getApiMiddle("dynamic/like", "&id=${holder.dynamic.id}")
        val request = JsonObjectRequest(url, null, LikeResponseListener(this)) { error ->
            MySingleton.showVolleyError(holder.activity, error)
        }
        // Uses a 5000 ms timeout, up to 3 retries and a backoff multiplier of 1.0, so each retry
        // waits the same 5000 ms.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().requestQueue.add(request)
    }
}
