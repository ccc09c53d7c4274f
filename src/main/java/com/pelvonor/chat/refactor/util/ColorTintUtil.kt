package com.pelvonor.chat.refactor.util

import android.content.res.ColorStateList

/** Tints for backgroundTintList and the like; the app's utils.ColorTintUtil is this one. */
object ColorTintUtil {

    /** One colour (ARGB) for every state. */
    @JvmStatic
    fun getColorTintFromColor(color: Int): ColorStateList = ColorStateList.valueOf(color)
}
