/*
 * Sends each picked image as a local photo once its dimensions are known. OtherUtils.getImageSize
 * hands the size to a ChatActivitySelectPhotoSize callback bound to that image.
 */
package com.pelvonor.chat.im.ui.chat

import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chatlibrary.widget.imagepicker.AndroidImagePicker
import com.pelvonor.chatlibrary.widget.imagepicker.bean.ImageItem
import com.pelvonor.chatlibrary.widget.imagepicker.bean.Photo

class ChatActivitySelectPhotoListener(val activity: ChatActivity) :
    AndroidImagePicker.OnImagePickCompleteListener {
    override fun onImagePickComplete(list: MutableList<ImageItem>?, photos: MutableList<Photo>?) {
        // A null or empty pick sends nothing.
        if (list.isNullOrEmpty()) {
            return
        }
        for (image in list) {
            OtherUtils.getImageSize(activity, image.path, ChatActivitySelectPhotoSize(image, this))
        }
    }
}
