package com.pelvonor.common.image

/** The size of an image in px. */
data class ImageSize(val width: Int, val height: Int)
