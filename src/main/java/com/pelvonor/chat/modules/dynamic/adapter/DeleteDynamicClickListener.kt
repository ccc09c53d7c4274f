/*
 * Shows a loading popup and sends the delete request for the holder's dynamic through the shared
 * Volley queue. The reply goes to DeleteDynamicResponseListener, which gets this listener to reach
 * the holder, and failures go to DeleteErrorListener.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.view.View
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.PopMenuView
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.resToString

class DeleteDynamicClickListener(val holder: DynamicViewHolder, private val menu: PopMenuView) : View.OnClickListener {
    override fun onClick(v: View?) {
        PopLoading.setText(R.string.is_deleting.resToString()).show(holder.activity)
        val url: String = ApiUtils.getApiDynamicDelete("&id=${holder.dynamic.id}")
        // With a null body, this Volley constructor sends a GET.
        val myReq = JsonObjectRequest(url,
                null,
                DeleteDynamicResponseListener(this),
                DeleteErrorListener)
        // The first timeout is 5000 ms, with up to 3 retries.
        myReq.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().requestQueue.add(myReq)
    }
}
