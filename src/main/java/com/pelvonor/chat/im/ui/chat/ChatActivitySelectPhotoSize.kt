/*
 * Size callback for one picked image that passes its path, width and height to the view model's
 * sendLocalPhoto.
 */
package com.pelvonor.chat.im.ui.chat

import com.pelvonor.chatlibrary.widget.imagepicker.bean.ImageItem
import com.pelvonor.common.image.ImageSize

class ChatActivitySelectPhotoSize(private val image: ImageItem, private val listener: ChatActivitySelectPhotoListener) :
    Function1<ImageSize, Unit> {
    override fun invoke(size: ImageSize) {
        listener.activity.viewModel.sendLocalPhoto(image.path, size.width, size.height)
    }
}
