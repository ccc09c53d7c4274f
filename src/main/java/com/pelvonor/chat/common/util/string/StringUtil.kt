package com.pelvonor.chat.common.util.string

/** Text checks. */
object StringUtil {

    /** Whether the text is null or has no characters. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
