package com.pelvonor.chat.modules.dynamic.adapter

import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.model.Dynamic

/**
 * Off the main thread: measures the one photo of each moment whose size is not known yet (a
 * single photo is shown at its own proportions), then hands the moments to the adapter on the
 * main thread.
 */
class HandleImageSizeRunnable private constructor(
    private val list: List<Dynamic>,
    private val measure: (Dynamic, String) -> Unit,
    private val done: () -> Unit
) : Runnable {

    constructor(adapter: DynamicAdapter, list: ArrayList<Dynamic>) :
            this(list, adapter::setImageSize, { adapter.addAllReal(list) })

    constructor(adapter: DynamicCommentAdapter, dynamic: Dynamic) :
            this(listOf(dynamic), adapter::setImageSize, { adapter.setDynamicReal(dynamic) })

    override fun run() {
        list.forEach {
            val photos = it.dynamic_photo_list
            if (photos != null && photos.size == 1 && (it.width == 0 || it.height == 0)) {
                try {
                    measure(it, photos[0])
                } catch (e: Exception) {
                    it.width = 0
                    it.height = 0
                }
            }
        }
        AppExecutors.mainThread().execute { done() }
    }
}
