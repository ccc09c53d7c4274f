package com.pelvonor.chat.utils

import android.graphics.Typeface
import com.pelvonor.chat.refactor.util.FontsUtil as Fonts

/** The typefaces of numbers and counters; they are those of refactor.util.FontsUtil. */
object FontsUtil {

    val centuryGothicBold: Typeface
        @JvmName("centuryGothicBold") get() = Fonts.centuryGothicBold

    val centuryGothicRegular: Typeface
        @JvmName("centuryGothicRegular") get() = Fonts.centuryGothicRegular

    fun getCenturyGothicBold(): Typeface = Fonts.centuryGothicBold

    fun getCenturyGothicRegular(): Typeface = Fonts.centuryGothicRegular
}
