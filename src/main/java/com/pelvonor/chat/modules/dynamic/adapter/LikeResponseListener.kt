package com.pelvonor.chat.modules.dynamic.adapter

import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.Dynamic
import org.json.JSONObject

class LikeResponseListener(private val likeButton: DynamicViewHolderLike) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        try {
            // The dynamic is updated only when showErrorCode returns false; the three like fields
            // are copied from the reply before updateLikeCount redraws them.
            if (!MySingleton.showErrorCode(likeButton.holder.activity, response)) {
                val res: Dynamic = JSON.parseObject(response.toString(), Dynamic::class.java)
                likeButton.holder.dynamic.like_at = res.like_at
                likeButton.holder.dynamic.likes = res.likes
                likeButton.holder.dynamic.like_count = res.like_count
                likeButton.holder.updateLikeCount()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
