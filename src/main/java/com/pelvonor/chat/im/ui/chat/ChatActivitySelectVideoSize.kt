/*
 * Size callback for a picked video that sends the first item's path, the mapped cover and length,
 * and the cover's width and height to sendLocalVideo. Any missing map entry is sent as an empty
 * string.
 */
package com.pelvonor.chat.im.ui.chat

import com.pelvonor.chatlibrary.widget.imagepicker.bean.ImageItem
import com.pelvonor.common.image.ImageSize

class ChatActivitySelectVideoSize(
    private val listener: ChatActivitySelectVideoListener,
    private val items: MutableList<ImageItem>,
    private val map: Map<String, String>
) : Function1<ImageSize, Unit> {
    override fun invoke(size: ImageSize) {
        listener.activity.viewModel.sendLocalVideo(
            items[0].path,
            map["cover"] ?: "",
            map["length"] ?: "",
            size.width,
            size.height
        )
    }
}
