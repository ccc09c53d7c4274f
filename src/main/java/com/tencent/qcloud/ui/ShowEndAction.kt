package com.tencent.qcloud.ui

/**
 * The end action of the preview's show animation. The preview is fully shown then and nothing is
 * left to do; it stands in place of a hide's end action, which would dismiss the popup.
 */
object ShowEndAction : Runnable {
    override fun run() {}
}
