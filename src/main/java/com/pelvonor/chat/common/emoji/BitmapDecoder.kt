package com.pelvonor.chat.common.emoji

import android.graphics.BitmapFactory
import java.io.File

/** Reads a picture file's size without decoding its pixels. */
object BitmapDecoder {
    /** [width, height] of the picture, or null when the file is not one. */
    @JvmStatic
    fun decodeBound(file: File): IntArray? {
        if (!file.isFile) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        return intArrayOf(options.outWidth, options.outHeight)
    }
}
