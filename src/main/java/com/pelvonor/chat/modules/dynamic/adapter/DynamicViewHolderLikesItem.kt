/*
 * Builds one 24dp circular avatar for a user who liked a moment, to be placed in the holder's
 * likesLayout. Its click is handled by LikesItemClickListener.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.model.Likes_info
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils

/** One liker's round avatar under a moment; a tap opens their home page. */
class DynamicViewHolderLikesItem(val holder: DynamicViewHolder, likesInfo: Likes_info) {
    val view = SimpleDraweeView(holder.binding.root.context).apply {
        val size = OtherUtils.dpToPx(24)
        // The 4dp end margin spaces the avatars along the horizontal row in which
        // DynamicViewHolder places them.
        layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = OtherUtils.dpToPx(4) }
        hierarchy.roundingParams = RoundingParams.asCircle()
        ImageLoader.displayImage(holder.activity, likesInfo.avatar, this)
        setOnClickListener(LikesItemClickListener(this@DynamicViewHolderLikesItem, likesInfo))
    }
}
