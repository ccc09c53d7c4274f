/*
 * Turns an ImageLoader request into a Bitmap by asking Fresco's image pipeline for the decoded
 * image and waiting for it on the calling thread. The optional ImageSize becomes Fresco resize
 * options, so the pipeline decodes at about that size. Every path closes both the image reference
 * and the data source, and the caller gets its own copy of the pixels.
 */
package com.pelvonor.common.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.io.IOException

/** Loads images through Fresco's pipeline. */
class ImageLoaderUtil private constructor() {

    /**
     * Decodes the image and returns a copy of it; blocks until it is loaded, so it must run off
     * the main thread. Throws IOException when it cannot be loaded.
     */
    @Throws(IOException::class)
    fun loadImageSync(context: Context?, image: ImageLoader): Bitmap {
        // An empty address comes from Builder.url(null) or from no url call at all, so it fails
        // here before any request is made.
        if (image.url.isEmpty()) throw IOException("no image address")
        val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.url))
        image.size?.let { builder.resizeOptions = ResizeOptions(it.width, it.height) }
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(builder.build(), context)
        try {
            val reference = DataSources.waitForFinalResult(dataSource)
                ?: throw IOException("no image at ${image.url}", dataSource.failureCause)
            try {
                val bitmap = (reference.get() as? CloseableBitmap)?.underlyingBitmap
                    ?: throw IOException("${image.url} is no still image")
                // The pipeline's bitmap belongs to the reference closed below, so a copy is
                // returned; a bitmap with no config is copied as ARGB_8888.
                return bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
            } finally {
                reference.close()
            }
        } catch (e: IOException) {
            // IOExceptions raised above pass through unchanged, and anything else thrown while
            // waiting or decoding is wrapped in one, so callers catch a single type.
            throw e
        } catch (e: Throwable) {
            throw IOException("loading ${image.url} failed", e)
        } finally {
            dataSource.close()
        }
    }

    companion object {
        private val sInstance by lazy { ImageLoaderUtil() }

        @JvmStatic
        fun getInstance(): ImageLoaderUtil = sInstance
    }
}
