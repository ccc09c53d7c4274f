package com.pelvonor.chat.utils

import android.content.res.ColorStateList
import com.pelvonor.chat.refactor.util.ColorTintUtil as Tint

/** Tints for the app's screens; the work is done by refactor.util.ColorTintUtil. */
object ColorTintUtil {

    fun getColorTintFromColor(color: Int): ColorStateList = Tint.getColorTintFromColor(color)
}
