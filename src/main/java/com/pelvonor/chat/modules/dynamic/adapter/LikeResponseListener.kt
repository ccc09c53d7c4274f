package com.pelvonor.chat.modules.dynamic.adapter

import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.Dynamic
import org.json.JSONObject

class LikeResponseListener(private val outer: DynamicViewHolderLike) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        try {
            // The dynamic is updated only when showErrorCode returns false; the three like fields
            // are copied from the reply before updateLickCount redraws them.
            if (!MySingleton.showErrorCode(outer.holder.activity, response)) {
                val res: Dynamic = JSON.parseObject(response.toString(), Dynamic::class.java)
                outer.holder.dynamic.like_at = res.like_at
                outer.holder.dynamic.likes = res.likes
                outer.holder.dynamic.like_count = res.like_count
                outer.holder.updateLickCount()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
