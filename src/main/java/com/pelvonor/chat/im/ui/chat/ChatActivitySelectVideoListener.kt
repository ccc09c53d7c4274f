/*
 * Handles a video pick using only the first item. It extracts a cover frame and length with
 * OtherUtils.getFrameAtTime, measures the cover and hands everything to
 * ChatActivitySelectVideoSize for sending.
 */
package com.pelvonor.chat.im.ui.chat

import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chatlibrary.widget.imagepicker.AndroidImagePicker
import com.pelvonor.chatlibrary.widget.imagepicker.bean.ImageItem
import com.pelvonor.chatlibrary.widget.imagepicker.bean.Photo

class ChatActivitySelectVideoListener(val activity: ChatActivity) :
    AndroidImagePicker.OnImagePickCompleteListener {
    override fun onImagePickComplete(
        items: MutableList<ImageItem>?,
        photos: MutableList<Photo>?
    ) {
        if (items.isNullOrEmpty()) {
            return
        }
        // Any items after the first are ignored, and the map is read later by its cover and length
        // keys.
        val map = OtherUtils.getFrameAtTime(items[0].path)
        OtherUtils.getImageSize(activity, map["cover"], ChatActivitySelectVideoSize(this, items, map))
    }
}
