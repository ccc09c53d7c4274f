package com.pelvonor.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text that scrolls sideways (marquee, once ellipsize is set to it) while marquee is on,
 * whether or not it has the focus.
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var marquee = false

    init {
        isSingleLine = true
        marqueeRepeatLimit = -1
    }

    fun setText(text: CharSequence?, marquee: Boolean) {
        this.marquee = marquee
        isSelected = marquee
        setText(text)
    }

    override fun isFocused(): Boolean = marquee || super.isFocused()
}
