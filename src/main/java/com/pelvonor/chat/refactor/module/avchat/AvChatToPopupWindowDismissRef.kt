package com.pelvonor.chat.refactor.module.avchat

import android.widget.PopupWindow
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * A mutable property reference to the popupWindow of the given window. get and set read and write
 * that field directly.
 */
internal class AvChatToPopupWindowDismissRef(window: AvChatToPopupWindow) :
    MutablePropertyReference0Impl(
        window, AvChatToPopupWindow::class.java, "popupWindow",
        "getPopupWindow()Landroid/widget/PopupWindow;", 0
    ) {
    override fun get(): PopupWindow? {
        return (receiver as AvChatToPopupWindow).popupWindow
    }

    override fun set(value: Any?) {
        (receiver as AvChatToPopupWindow).popupWindow = (value as PopupWindow?)
    }
}
