package com.pelvonor.chat.im.ui.group.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The chat input's text box. Besides typing, it takes text put in at the cursor (an emoji, an
 * "@name " in a group chat) and deletes one character or emoji before the cursor.
 */
class TEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Puts text in at the cursor (replacing a selection). */
    fun insert(text: CharSequence) {
        val editable = getText() ?: return
        val start = selectionStart.coerceAtLeast(0)
        val end = selectionEnd.coerceAtLeast(0)
        editable.replace(minOf(start, end), maxOf(start, end), text)
    }

    /** Deletes the character (or surrogate pair, as emoji are) before the cursor. */
    fun deleteBackward() {
        val editable = getText() ?: return
        val end = selectionStart
        if (end <= 0) return
        val start = if (end >= 2 && Character.isSurrogatePair(editable[end - 2], editable[end - 1])) end - 2 else end - 1
        editable.delete(start, end)
    }
}
