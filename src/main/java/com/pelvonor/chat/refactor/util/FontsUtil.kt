package com.pelvonor.chat.refactor.util

import android.graphics.Typeface
import com.pelvonor.chat.refactor.RefactorLibrary

/**
 * The typefaces of numbers and counters (Century Gothic). They are read from the app's assets
 * (fonts/CenturyGothic-Bold.ttf, fonts/CenturyGothic-Regular.ttf) when present; otherwise the
 * system's sans-serif of the same weight stands in. The app's utils.FontsUtil is this one.
 */
object FontsUtil {

    private val bold: Typeface by lazy { load("fonts/CenturyGothic-Bold.ttf", Typeface.BOLD) }

    private val regular: Typeface by lazy { load("fonts/CenturyGothic-Regular.ttf", Typeface.NORMAL) }

    val centuryGothicBold: Typeface
        @JvmName("centuryGothicBold") get() = bold

    val centuryGothicRegular: Typeface
        @JvmName("centuryGothicRegular") get() = regular

    fun getCenturyGothicBold(): Typeface = bold

    fun getCenturyGothicRegular(): Typeface = regular

    private fun load(asset: String, style: Int): Typeface = try {
        Typeface.createFromAsset(RefactorLibrary.application.assets, asset)
    } catch (e: Exception) {
        Typeface.create(Typeface.SANS_SERIF, style)
    }
}
