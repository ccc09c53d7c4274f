/*
 * Opens HomepageActivity for the user in a tapped likes entry, with that user's uid as the "uid"
 * extra.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.content.Intent
import android.view.View
import com.pelvonor.chat.model.Likes_info
import com.pelvonor.chat.modules.homepage.HomepageActivity

class LikesItemClickListener(val likesItem: DynamicViewHolderLikesItem, private val likesInfo: Likes_info) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(likesItem.holder.activity, HomepageActivity::class.java)
        intent.putExtra("uid", likesInfo.uid)
        // When the holder has no activity, the tap does nothing.
        likesItem.holder.activity?.startActivity(intent)
    }
}
