/*
 * Shows a loaded WebP preview in the popup's image view and starts its animation, or a failure
 * image when the load returned null.
 */
package com.tencent.qcloud.ui

import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.pelvonor.chat.R

class EmotionPreviewLoadCallback(val popup: EmotionPreviewPopupWindow) : (WebpDrawable?) -> Unit {

    override fun invoke(drawable: WebpDrawable?) {
        if (drawable != null) {
            popup.contentView.setImageDrawable(drawable)
            drawable.start()
        } else {
            popup.contentView.setImageResource(R.drawable.img_loading_fail)
        }
    }

}
