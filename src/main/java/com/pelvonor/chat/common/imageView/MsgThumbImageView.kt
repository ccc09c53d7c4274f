package com.pelvonor.chat.common.imageView

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * The thumbnail of a picture or video in a chat bubble, framed by a mask drawable (its rounded
 * corners): a resource (the placeholder) or a file or address loaded at the bubble's size.
 */
class MsgThumbImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /** The message the thumbnail shows, so a recycled view can tell a late load from a current one. */
    var key: String? = null
        private set

    fun loadAsResource(@DrawableRes resId: Int, @DrawableRes maskId: Int) {
        key = null
        setBackgroundResource(maskId)
        setImageResource(resId)
    }

    fun loadAsPath(path: String, key: String?, width: Int, height: Int, @DrawableRes maskId: Int, ext: String?) {
        this.key = key
        setBackgroundResource(maskId)
        ImageLoader.displayImage(context, if (ext.isNullOrEmpty()) path else path + ext, this, true, width, height)
    }
}
