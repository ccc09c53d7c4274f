package com.pelvonor.chat.modules.dynamic.adapter

import com.android.volley.Response
import com.android.volley.VolleyError
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ToastUtils

/** A moment's delete that did not reach the server: the loading pop closes and says why. */
object DeleteErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        PopLoading.hide()
        ToastUtils.showToast(error?.message ?: error?.toString())
    }
}
