package com.pelvonor.common.image

/**
 * What to load: an image address and, optionally, the size to decode it at. Built with
 * `ImageLoader.Builder().url(address).build()` and loaded by ImageLoaderUtil.
 */
class ImageLoader private constructor(val url: String, val size: ImageSize?) {

    class Builder {
        private var url: String = ""
        private var size: ImageSize? = null

        fun url(url: String?): Builder = apply { this.url = url ?: "" }

        fun size(width: Int, height: Int): Builder = apply { size = ImageSize(width, height) }

        fun build(): ImageLoader = ImageLoader(url, size)
    }
}
