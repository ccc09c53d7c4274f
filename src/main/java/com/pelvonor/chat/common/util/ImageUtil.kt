package com.pelvonor.chat.common.util

/** Sizes of pictures shown in the chat. */
object ImageUtil {

    /**
     * The size to show a width x height picture at: scaled so its longer edge is at most maxEdge
     * and its shorter edge at least minEdge (the longer one then kept within maxEdge). Returns
     * [width, height]; an unknown size gives a minEdge square.
     */
    @JvmStatic
    fun getThumbnailDisplaySize(width: Float, height: Float, maxEdge: Float, minEdge: Float): IntArray {
        if (width <= 0 || height <= 0) return intArrayOf(minEdge.toInt(), minEdge.toInt())
        var w = width
        var h = height
        val longer = maxOf(w, h)
        if (longer > maxEdge) {
            val scale = maxEdge / longer
            w *= scale
            h *= scale
        }
        val shorter = minOf(w, h)
        if (shorter < minEdge) {
            val scale = minEdge / shorter
            w = minOf(w * scale, maxEdge)
            h = minOf(h * scale, maxEdge)
        }
        return intArrayOf(w.toInt(), h.toInt())
    }

    @JvmStatic
    fun getThumbnailDisplaySize(width: Int, height: Int, maxEdge: Int, minEdge: Int): IntArray =
        getThumbnailDisplaySize(width.toFloat(), height.toFloat(), maxEdge.toFloat(), minEdge.toFloat())
}
