/*
 * Handles the delete reply by closing the loading popup, then either removing the dynamic from the
 * list or showing the server's error text.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import com.android.volley.Response
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.resToString
import org.json.JSONObject

class DeleteDynamicResponseListener(private val listener: DeleteDynamicClickListener) : Response.Listener<JSONObject> {
    override fun onResponse(jsonObject: JSONObject) {
        try {
            // The popup is hidden first, so it closes on every reply, even if later steps throw.
            PopLoading.hide()
            if (jsonObject.has("status") && jsonObject.getString("status") == "ok") {
                val parent = listener.holder.parent
                // For a LoadMoreRecyclerView the DynamicAdapter is held as externalAdapter, so the
                // item is removed there. Otherwise the RecyclerView's own adapter is cast.
                if (parent is LoadMoreRecyclerView) {
                    (parent.externalAdapter as DynamicAdapter).remove(listener.holder.pos)
                } else {
                    (listener.holder.parent.adapter as DynamicAdapter).remove(listener.holder.pos)
                }
                // A full refresh rebinds every row, so rows after the removed one get their
                // shifted positions.
                listener.holder.parent.adapter?.notifyDataSetChanged()
                ToastUtils.getInstance().showToast(listener.holder.activity, R.string.delete_success.resToString())
            } else if (jsonObject.has("err_msg")) {
                ToastUtils.getInstance().showToast(listener.holder.activity, jsonObject.getString("err_msg"))
            }
        } catch (e: Exception) {
            // Any failure, including a failed adapter cast, is only printed.
            e.printStackTrace()
        }
    }
}
