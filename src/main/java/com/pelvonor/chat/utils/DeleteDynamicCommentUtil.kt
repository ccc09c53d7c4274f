package com.pelvonor.chat.utils

import android.app.Activity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.http.MySingleton

/** Deletes a comment of a moment on the server. */
object DeleteDynamicCommentUtil {

    interface DeleteSuccessCallback {
        fun onSuccess()
    }

    /**
     * Asks the server to delete the comment; the callback runs only when it has. Errors are
     * shown as the app shows request errors.
     */
    @JvmStatic
    fun deleteComment(activity: Activity?, dynamicId: String, commentId: String, callback: DeleteSuccessCallback) {
        val url = ApiUtils.getApiMiddle("dynamic-comment/delete", "&dynamic_id=$dynamicId&id=$commentId")
        val request = JsonObjectRequest(url, null, { response ->
            if (!MySingleton.showErrorCode(activity, response)) {
                callback.onSuccess()
            }
        }, { error ->
            MySingleton.showVolleyError(activity, error)
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }
}
