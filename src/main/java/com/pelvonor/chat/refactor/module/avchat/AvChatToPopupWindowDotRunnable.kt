/*
 * Shows the next entry of outer.dots in tvDot, wrapping the shared index to zero at the end, then
 * posts a follow-up runnable.
 */
package com.pelvonor.chat.refactor.module.avchat

internal class AvChatToPopupWindowDotRunnable(val outer: AvChatToPopupWindow) : Runnable {
    override fun run() {
        if (outer.index == outer.dots.size) {
            outer.index = 0
        }
        val s = outer.dots[outer.index]
        outer.binding.tvDot.text = s
        outer.index++
        outer.binding.tvDot.post(AvChatToPopupWindowDotRunPost(this))
    }
}
