package com.tencent.qcloud.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.utils.OtherUtils

/**
 * Loads the previewed emotion (an animated WebP on the asset host) with Glide and hands the
 * drawable, or null when it fails, to EmotionPreviewLoadCallback.
 */
class EmotionPreviewLoader(
    private val popup: EmotionPreviewPopupWindow,
    private val emotion: EmotionList.Data.DataList
) : Runnable {

    override fun run() {
        if (!popup.isShowing) return
        val callback = EmotionPreviewLoadCallback(popup)
        Glide.with(popup.contentView).`as`(WebpDrawable::class.java).load(OtherUtils.getFileUrl(emotion.filename))
            .into(object : CustomTarget<WebpDrawable>() {
                override fun onResourceReady(resource: WebpDrawable, transition: Transition<in WebpDrawable>?) = callback(resource)
                override fun onLoadFailed(errorDrawable: Drawable?) = callback(null)
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
